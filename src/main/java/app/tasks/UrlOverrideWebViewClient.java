/*
 * Loads each URL this callback receives into the same WebView and returns true, so no other
 * handling occurs; a null URL or view loads nothing but still returns true.
 */
package app.tasks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str != null && webView != null) {
            webView.loadUrl(str);
        }
        return true;
    }
}
