/*
 * Replaces any request whose last path segment matches one of two decoded names with a fixed
 * in-memory response. shouldInterceptRequest checks each URL with isBlockedUrl and builds the
 * substitute through createBlockedResponse.
 */
package com.sigmob.sdk.mraid2;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.sigmob.sdk.base.BaseWebViewClient;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import unnamed.StringResources;

public class WebResourceInterceptor extends BaseWebViewClient {
    private static final String blockedPathOne = StringResources.decode("");
    private static final String blockedPathTwo = StringResources.decode("");
    private static final String blockedBody = StringResources.decode("");

    /**
     * A new stream is built on each call because a response body stream is read only once.
     */
    private WebResourceResponse createBlockedResponse() {

        ByteArrayInputStream inputStream = new ByteArrayInputStream(blockedBody.getBytes());

        // The two decoded strings fill the MIME type and encoding arguments.
        return new WebResourceResponse(
                StringResources.decode(""),
                StringResources.decode(""),
                inputStream);

    }

    @Override
    public boolean isBlockedUrl(final String url) {

        // Matches the last path segment case-insensitively
        Uri uri = Uri.parse(url.toLowerCase(Locale.US));

        // The whole URL is lowercased, so these names match only if they are lowercase; a URL
        // without a path gives a null segment, which equals neither.
        if ((blockedPathOne.equals(uri.getLastPathSegment()) ||
                blockedPathTwo.equals(uri.getLastPathSegment()))) {
            return true;
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        if(isBlockedUrl(url)){
            return createBlockedResponse();
        }
        // Unmatched requests fall through to BaseWebViewClient.
        return super.shouldInterceptRequest(view,url);
    }
}
