/*
 * Checks that WebViewActivity.start builds an intent that opens a screen with the given title.
 * That screen loads the given URL with mixed content never allowed and finishes when the back
 * image is tapped. Also checks that singleClick drops a second tap that follows right after the
 * first.
 */
package com.drabedex.master

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.drabedex.master.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.singleClick

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun startShowsTitleLoadsUrlAndBackFinishes() {
        // A plain activity serves as the caller, so the intent that start sends can be read back
        // from its shadow.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(caller, "Help", "https://example.org/help.html")
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertEquals("Help", activity.findViewById<TextView>(R.id.tv_title).text)
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("https://example.org/help.html", shadowOf(webView).lastLoadedUrl)
        // A secure page gets no plain-http scripts or resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun singleClickIgnoresRepeatTapsWithinItsInterval() {
        val view = View(RuntimeEnvironment.getApplication())
        var runs = 0
        view.singleClick { runs++ }
        view.performClick()
        view.performClick()
        assertEquals(1, runs)

        // After 500 ms a third tap runs again, so the interval is no longer than 500 ms.
        SystemClock.sleep(500)
        view.performClick()
        assertEquals(2, runs)
    }
}
