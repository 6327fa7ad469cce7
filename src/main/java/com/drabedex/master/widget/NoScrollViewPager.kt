/*
 * A ViewPager whose swiping can be turned off with setScroll; when off, it neither intercepts nor
 * handles touches, so they stay with child views.
 */
package com.drabedex.master.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 自定义是否可以滑动的ViewPager
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ViewPager(context, attrs) {
    /**
     * 是否能滑动
     */
    private var isScroll: Boolean = true

    fun setScroll(scroll: Boolean) {
        isScroll = scroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Intercepts only when scrolling is on and ViewPager itself wants the gesture.
            if (!isScroll || !super.onInterceptTouchEvent(ev)) {
                false
            } else {
                true
            }
        } catch (e: Exception) {
            // Exceptions from ViewPager's intercept are printed and treated as no intercept.
            e.printStackTrace()
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed.
        return if (!isScroll) {
            false
        } else {
            isScroll && super.onTouchEvent(ev)
        }
    }

}
