/*
 * Checks one path through the interceptor: a URL it does not block is reported as unblocked, and
 * its request is left to the base client.
 */
package com.drabedex.master

import android.webkit.WebView
import com.sigmob.sdk.mraid2.WebResourceInterceptor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebResourceInterceptorTest {
    @Test
    fun anUrlThatIsNotBlockedIsHandedToTheBase() {
        val interceptor = WebResourceInterceptor()
        val url = "https://example.org/assets/app.js"
        assertFalse(interceptor.isBlockedUrl(url))
        // The base WebViewClient answers null: the WebView loads the resource itself.
        assertNull(interceptor.shouldInterceptRequest(WebView(RuntimeEnvironment.getApplication()), url))
    }
}
