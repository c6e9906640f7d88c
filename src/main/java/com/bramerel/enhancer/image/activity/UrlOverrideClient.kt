/*
 * Keeps navigation inside the same WebView by loading each requested URL there and returning true.
 */
package com.bramerel.enhancer.image.activity

import android.webkit.WebView
import android.webkit.WebViewClient

class UrlOverrideClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        if (url != null && webView != null) webView.loadUrl(url)
        return true
    }
}
