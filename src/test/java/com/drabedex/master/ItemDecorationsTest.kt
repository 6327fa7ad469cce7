/*
 * Measures each item decoration on a real RecyclerView. layOut builds, measures and lays out a
 * list so its children carry their insets, and offsets reads one inset per attached child through
 * the layout manager. SpacesItemDecoration halves its value onto both sides, LastItemDecoration
 * spaces every child but the last, and MyItemDecoration puts its value below each child only.
 */
package com.drabedex.master

import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabedex.master.utils.LastItemDecoration
import com.drabedex.master.utils.MyItemDecoration
import com.drabedex.master.utils.SpacesItemDecoration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemDecorationsTest {
    /** A real RecyclerView of [rows] rows with [decoration], laid out so that the offsets apply. */
    private fun layOut(decoration: RecyclerView.ItemDecoration, orientation: Int, rows: Int = 3): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, orientation, false)
        list.addItemDecoration(decoration)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rows
            // Rows are a fixed 100 by 100, which fits many times into the 1000-pixel square, so
            // every row is attached and offsets sees all of them.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Both dimensions are EXACTLY 1000, and layout has to follow measure: a RecyclerView
        // attaches children only when it lays out, so without it the offset lists would be empty.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        return list
    }

    /**
     * Only attached children are read, so this relies on layOut having placed every row; the
     * layout manager is the one layOut set, which makes the !! hold.
     */
    private fun RecyclerView.offsets(read: (RecyclerView.LayoutManager, View) -> Int) =
        (0 until childCount).map { read(layoutManager!!, getChildAt(it)) }

    @Test
    fun spacesItemDecorationSplitsTheSpaceBetweenBothSides() {
        val list = layOut(SpacesItemDecoration(11f), RecyclerView.HORIZONTAL)
        // 11 split between two sides is 5.5, and each side shows 5.
        assertEquals(listOf(5, 5, 5), list.offsets { lm, v -> lm.getLeftDecorationWidth(v) })
        assertEquals(listOf(5, 5, 5), list.offsets { lm, v -> lm.getRightDecorationWidth(v) })
    }

    @Test
    fun lastItemDecorationSpacesEveryItemButTheLast() {
        val list = layOut(LastItemDecoration(8f), RecyclerView.HORIZONTAL)
        // Three rows: the first two get 8 on the right, the last gets 0.
        assertEquals(listOf(8, 8, 0), list.offsets { lm, v -> lm.getRightDecorationWidth(v) })

        // An empty list draws too: it has no last child to look at.
        layOut(LastItemDecoration(8f), RecyclerView.HORIZONTAL, rows = 0).draw(Canvas())
    }

    @Test
    fun myItemDecorationPutsTheSpacingBelowEachItem() {
        val list = layOut(MyItemDecoration(6), RecyclerView.VERTICAL)
        assertEquals(listOf(6, 6, 6), list.offsets { lm, v -> lm.getBottomDecorationHeight(v) })
        // The top inset stays 0, so the whole value sits below each item rather than being split.
        assertEquals(listOf(0, 0, 0), list.offsets { lm, v -> lm.getTopDecorationHeight(v) })
    }
}
