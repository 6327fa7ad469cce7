/*
 * Hosts a single WebView that shows an address passed through the start helper, with a title in a
 * header bar. onCreate reads both extras and configures the WebView's settings. It then hands the
 * WebView and address to the analytics SDK's JavaScript bridge hook before loading the address. On
 * destroy the WebView is stopped, detached from its clients and child views, and destroyed.
 */
package com.drabedex.master.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.drabedex.master.databinding.ActivityWebviewBinding
import unnamed.singleClick

class WebViewActivity : AppCompatActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityWebviewBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    companion object {
        private const val TITLE_KEY = "title"
        private const val LOAD_DATA_KEY = "load_data"
        /**
         * Stores title and path under the same keys that onCreate reads back, so launching through
         * here is how both values arrive.
         */
        fun start(context: Context, title: String, path: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).apply {
                    putExtra(TITLE_KEY, title)
                    putExtra(LOAD_DATA_KEY, path)
                }
            )
        }
    }

    private fun destroyWebView() {
        val webView = binding.webView
        webView.stopLoading()
        webView.clearHistory()
        webView.webChromeClient = null
        webView.webViewClient = WebViewClient() // use a empty WebViewClient, instead of null
        webView.removeAllViews()
        webView.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(webView: WebView) {
        webView.settings.apply {
            allowFileAccess = true // 启用或禁止WebView访问文件数据
            setGeolocationEnabled(true) // 启用定位
            javaScriptEnabled = true // 指定WebView是否需要支持javascript
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true // 是否自动加载图片
            domStorageEnabled = true
            // Under this mode, pages served over HTTPS will not load HTTP sub-resources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.isVerticalScrollBarEnabled = false // 隐藏滚动条
        webView.isHorizontalScrollBarEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests dark status bar icons for a light background.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.apply {
            binding.ivBack.singleClick { finish() }
            tvTitle.text = intent.getStringExtra(TITLE_KEY) ?: ""

            // 初始化WebView设置
            initWebView(webView)

            val loadData = intent.getStringExtra(LOAD_DATA_KEY) ?: ""
            JSHookAop.loadUrl(webView, loadData)
            webView.loadUrl(loadData)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the WebView after the superclass teardown, while binding still refers to it.
        destroyWebView()
    }
}
