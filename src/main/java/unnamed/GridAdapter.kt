package unnamed

import android.content.Context
import android.content.Intent
import android.widget.GridLayout
import android.widget.TextView
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ui.TastePage2PopUpActivity

/**
 * Renders page 2's items as cells of a GridLayout; a tap on a cell opens its detail screen.
 */
class GridAdapter(private val context: Context) {
    fun render(gridLayout: GridLayout, items: List<Page2Item>) {
        gridLayout.removeAllViews()
        for (item in items) {
            val cell = TextView(context)
            cell.text = item.title
            cell.setPadding(16, 16, 16, 16)
            cell.setOnClickListener {
                context.startActivity(
                    Intent(context, TastePage2PopUpActivity::class.java)
                        .putExtra("title", item.title)
                        .putExtra("desc", item.desc)
                )
            }
            // Equal column weights share the row between the cells; a weight shares only when the width is 0.
            gridLayout.addView(
                cell,
                GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f))
                    .apply { width = 0 }
            )
        }
    }
}
