// Stand-in for the SensorsData analytics SDK (not served by any registry): the JS bridge hook is a no-op.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
    }
}
