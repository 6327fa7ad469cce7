/*
 * Pads each item by half the spacing on both sides.
 */
package com.drabedex.master.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val space: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // Halves meet between neighbours: space 10 gives 5 per side, so 10 between items and 5 at
        // each end.
        outRect.left = (space / 2).toInt()
        outRect.right = (space / 2).toInt()
    }
}
