/*
 * Gives every RecyclerView item except the last a right-hand offset of the given spacing, so gaps
 * fall only between items.
 */
package com.drabedex.master.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LastItemDecoration(private val spacing: Float) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = state.itemCount
        val adapterPosition = parent.getChildAdapterPosition(view)
        // With five items, positions 0 to 3 get the gap and position 4 gets none; the float is
        // truncated, so 12.7 becomes 12 pixels.
        if (adapterPosition < itemCount - 1) {
            outRect.right = spacing.toInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The parent must use a LinearLayoutManager, or this cast throws.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val itemCount = state.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (itemCount > 0 && lastVisibleItemPosition == itemCount - 1) {
            val child: View = parent.getChildAt(parent.childCount - 1)
            val left: Float = child.right.toFloat()
            val right = (parent.paddingRight).toFloat()
            val middle = (parent.width + parent.paddingRight) / 2.toFloat()
        }
    }
}
