/*
 * Shows a web page, taken from the "url" intent extra, full screen in a WebView, and tracks which
 * page is on screen so that back walks the page history before it leaves the screen. onCreate
 * removes one trailing slash from the start address, stores it in both url and currentUrl, sets up
 * the WebView through initWebView and loads it. UrlOverrideClient updates currentUrl on each link
 * navigation it intercepts. onBackPressed compares currentUrl with url to decide between going
 * back in the page history and closing the activity, so every stored address must drop its
 * trailing slash the same way.
 */
package cn.lormetro.qingli.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.lormetro.qingli.databinding.WebViewActivityBinding

import com.lagk.cleanking.R

import mymkmp.lib.ui.BaseSimpleBindingActivity

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {

    private class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }
    }

    /**
     * The start address, without a trailing slash; back closes the screen only when currentUrl
     * equals this value.
     */
    private var url: String = ""
    private var currentUrl: String = ""

    private val webViewClient = UrlOverrideClient()
    private val chromeClient = ProgressChromeClient()

    override fun getLayoutId() = R.layout.web_view_activity

    override fun useFullScreenMode(): Boolean = true

    override fun useLightMode(): Boolean = false

    override fun onBackPressed() {
        // A different address means the user has left the start page, so back goes there instead
        // of closing.
        if (currentUrl != url) {
            if (binding.webView.canGoBack()) {
                // goBack passes no client call, so the page it returns to is tracked here.
                binding.webView.copyBackForwardList().let {
                    // currentIndex - 1 is the entry that goBack will show, and canGoBack keeps
                    // that index at 0 or above.
                    currentUrl = it.getItemAtIndex(it.currentIndex - 1).url.removeSuffix("/")
                }
                binding.webView.goBack()
            } else {
                // With no history left but a different page on screen, the start page is loaded
                // again and the tracking is reset to match.
                currentUrl = url
                binding.webView.loadUrl(currentUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which the check below treats as "no page" and
        // closes the screen.
        url = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(url)) {
            finish()
            // Returning here keeps a finishing activity from touching the WebView.
            return
        }
        // Only one trailing slash is removed, the same normalisation that onBackPressed and
        // UrlOverrideClient apply.
        if (url.endsWith("/"))
            url = url.substring(0, url.length - 1)
        currentUrl = url
        binding.titleBar.tvTitle.text = intent.getStringExtra("title")

        // The settings and clients are applied before the first load, so that load already uses
        // them.
        initWebView(binding.webView, webViewClient, chromeClient)
        binding.webView.loadUrl(url)

        // The title-bar arrow closes the screen at once and does not walk the page history the way
        // onBackPressed does.
        binding.titleBar.ivBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    /**
     * This class is inner so that it can write the activity's currentUrl.
     */
    private inner class UrlOverrideClient : WebViewClient() {
        /**
         * 新版本调用的方法
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // On API 24 and above, only this request-based overload records the new address.
            if (Build.VERSION.SDK_INT >= 24) {
                currentUrl = request?.url.toString()
                if (currentUrl.endsWith("/"))
                    currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            }
            // The base WebViewClient returns false here, so the WebView goes on to load the
            // request itself.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        /**
         * 旧版本调用的方法
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // The string overload does its own loading: it normalises the address, loads that
            // address and returns true to cancel the original load.
            currentUrl = url ?: ""
            if (currentUrl.endsWith("/"))
                currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            view?.loadUrl(currentUrl)
            return true
        }
    }

    companion object {
        /**
         * This function is in the companion, so a WebView can be configured without an instance of
         * this activity.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient
        ) {
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            // File access stays on, but pages loaded from file URLs may not read other files or
            // content from other origins.
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE                  //加载模式
            webView.settings.setSupportZoom(true)                                   //支持缩放
            webView.settings.useWideViewPort = true                                 //将图片调整到适合webview的大小
            webView.settings.domStorageEnabled = true                               //启用DOM存储
            webView.settings.loadWithOverviewMode = true                            //支持放大缩小的画面比例

            webView.settings.builtInZoomControls = true                             //支持手势缩放
            webView.settings.displayZoomControls = false                            //隐藏缩放控件

            webView.settings.javaScriptCanOpenWindowsAutomatically = true           //支持通过JS打开新窗口
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW  //设置 https 页面引用http 请求的处理策略
            webView.settings.setSupportMultipleWindows(true)                        //支持多开

            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

}
