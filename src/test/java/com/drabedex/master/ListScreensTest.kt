/*
 * Runs the same checks on each of the five list screens that a tapped group opens. Given a title
 * and a 14-item list, a screen shows the title and 6 rows. Load more grows it to 12, then to 14,
 * and it stops there. Tapping a row opens the detail screen with that item's title, description
 * and image, and back finishes with the left_out_activity exit animation. Without a list, or with
 * no extras at all, the screen shows no rows.
 */
package com.drabedex.master

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabedex.master.entity.Page2Item
import com.drabedex.master.ui.TastePage1PopUp1Activity
import com.drabedex.master.ui.TastePage1PopUp23Activity
import com.drabedex.master.ui.TastePage3PopUpActivity
import com.drabedex.master.ui.TastePage4PopUpActivity
import com.drabedex.master.ui.TastePage5PopUpActivity
import com.drabedex.master.ui.TastePage6PopUpActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {
    private val screens = listOf(
        TastePage1PopUp1Activity::class.java,
        TastePage3PopUpActivity::class.java,
        TastePage4PopUpActivity::class.java,
        TastePage5PopUpActivity::class.java,
        TastePage6PopUpActivity::class.java
    )

    /**
     * Fourteen items give 6, then 12, then 14 rows, so the second load more adds only two and a
     * third adds none; item n has the title Item n, Desc n and image n.jpg.
     */
    private val items = ArrayList((1..14).map { Page2Item("$it", null, null, "Item $it", "Desc $it", "https://cdn.example/$it.jpg") })

    /** Starts [screen] with the extras its page builds from a tapped group. */
    private fun <T : Activity> open(screen: Class<T>, extras: Bundle?): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), screen)
        // Null extras start the screen with a bare intent, the case the empty-list test covers.
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun groupExtras() = Bundle().apply {
        putString("title", "Fruits")
        // The list goes in under itemList as a Serializable, which ArrayList is.
        putSerializable("itemList", items as Serializable)
    }

    /**
     * Counts the adapter's items, not attached views, so rows below the visible area still count.
     */
    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount

    @Test
    fun listScreenShowsSixItemsLoadsMoreOpensDetailAndGoesBack() {
        for (screen in screens) {
            val activity = open(screen, groupExtras())
            idle()
            assertEquals("Fruits", activity.findViewById<TextView>(R.id.title).text)
            assertEquals(6, rows(activity))

            val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            refresh.loadMore()
            assertEquals(12, rows(activity))
            // The layout is back at rest as soon as the load returns.
            assertEquals(RefreshState.None, refresh.state)

            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
            // Position 7 holds Item 8; scrolling and idling give it a view holder, since
            // findViewHolderForAdapterPosition returns null for a row without one.
            list.scrollToPosition(7)
            idle()
            list.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
            val detail = shadowOf(activity).nextStartedActivity
            assertEquals(TastePage1PopUp23Activity::class.java.name, detail.component!!.className)
            assertEquals("Item 8", detail.getStringExtra("title"))
            assertEquals("Desc 8", detail.getStringExtra("desc"))
            assertEquals("https://cdn.example/8.jpg", detail.getStringExtra("image"))

            // Pull-to-refresh ends its indicator one second after it starts.
            assertEquals(1000.0, refresh.refreshDuration().toDouble(), 100.0)

            // The layout's back button calls onBackButtonClick.
            activity.clickBackButton()
            assertTrue(activity.isFinishing)
            assertEquals(R.anim.left_out_activity, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        }
    }

    @Test
    fun loadMoreStopsAtTheLastItem() {
        for (screen in screens) {
            val activity = open(screen, groupExtras())
            val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            refresh.loadMore()
            refresh.loadMore()
            // Two loads take the list from 6 to 12 and then to 14; the third finds nothing left.
            assertEquals(14, rows(activity))
            refresh.loadMore()
            assertEquals(14, rows(activity))
        }
    }

    @Test
    fun listScreenWithoutItemsShowsAnEmptyList() {
        for (screen in screens) {
            val withoutList = open(screen, Bundle().apply { putString("title", "Fruits") })
            withoutList.findViewById<SmartRefreshLayout>(R.id.refresh_layout).loadMore()
            // Load more on an empty list adds nothing.
            assertEquals(0, rows(withoutList))

            assertEquals(0, rows(open(screen, null)))
        }
    }
}
