// Written by hand in the shape of the view binding class that Android's build generates for
// res/layout/activity_webview.xml; this Maven build has no generator.
package com.drabedex.master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.drabedex.master.R;

/**
 * References to the back icon, title text and web view of activity_webview, all checked non-null
 * by bind before construction.
 */
public final class ActivityWebviewBinding {
    private final LinearLayout rootView;

    public final ImageView ivBack;
    public final TextView tvTitle;
    public final WebView webView;

    private ActivityWebviewBinding(LinearLayout rootView, ImageView ivBack, TextView tvTitle, WebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    /**
     * Returns the same root reference that bind received.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and its own layout attributes go
     * unresolved.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent true with a null parent throws at addView. Otherwise the parent is
     * passed only so the inflater can build layout params.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks iv_back, tv_title and web_view in that order. The exception names only the first one
     * missing.
     */
    public static ActivityWebviewBinding bind(View rootView) {
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
        }
        WebView webView = rootView.findViewById(R.id.web_view);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.web_view));
        }
        // Requires a LinearLayout root; a root of another type throws ClassCastException here.
        return new ActivityWebviewBinding((LinearLayout) rootView, ivBack, tvTitle, webView);
    }
}
