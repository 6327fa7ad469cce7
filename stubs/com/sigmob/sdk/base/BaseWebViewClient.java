// Stand-in for the Sigmob ad SDK's web view client (not served by any registry): blocks no url and
// leaves every request to WebViewClient.
package com.sigmob.sdk.base;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    public boolean isBlockedUrl(String url) {
        return false;
    }
}
