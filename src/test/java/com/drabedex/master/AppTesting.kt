package com.drabedex.master

import android.app.Activity
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.drabedex.master.ui.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

private val tabIds = intArrayOf(R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab6)

/** Starts the app as its launcher does and shows page [index] (0 to 5) with its tab button. */
fun openPage(index: Int): Fragment {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.showTab(index)
    return activity.supportFragmentManager.fragments.single { it.isResumed }
}

/**
 * Shows page [index] (0 to 5) with its tab button. Robolectric draws no frames, so the window is
 * drawn by hand until the pager's scroll settles; two tabs away the pager then destroys a page's view.
 */
fun Activity.showTab(index: Int) {
    findViewById<Button>(tabIds[index]).performClick()
    repeat(2) {
        idle(1)
        window.decorView.draw(Canvas())
    }
    idle()
}

fun idle(seconds: Long = 0) {
    val looper = shadowOf(Looper.getMainLooper())
    if (seconds == 0L) looper.idle() else looper.idleFor(Duration.ofSeconds(seconds))
}

/** Clicks the screen's only button labelled Back (its layout wires it to onBackButtonClick). */
fun Activity.clickBackButton() {
    val back = ArrayList<View>()
    window.decorView.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT)
    back.single().performClick()
}

/** Pulls up to load more through the real layout and waits for the screen's listener to finish. */
fun SmartRefreshLayout.loadMore() {
    autoLoadMore()
    idle(5)
}

/**
 * Pulls down to refresh through the real layout and returns how many milliseconds the indicator
 * stayed in Refreshing, or a negative number if it never left it.
 */
fun SmartRefreshLayout.refreshDuration(): Long {
    var start = 0L
    var end = -1L
    setOnMultiListener(object : SimpleMultiListener() {
        override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            if (newState == RefreshState.Refreshing) start = SystemClock.uptimeMillis()
            if (oldState == RefreshState.Refreshing) end = SystemClock.uptimeMillis()
        }
    })
    autoRefresh()
    idle(5)
    return end - start
}
