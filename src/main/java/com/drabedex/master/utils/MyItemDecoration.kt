/*
 * Spaces a RecyclerView's items apart by giving each item a bottom inset of spacing pixels; the
 * other sides stay 0.
 */
package com.drabedex.master.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MyItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Vertical lists: a gap below every item.
        outRect.bottom = spacing
    }
}
