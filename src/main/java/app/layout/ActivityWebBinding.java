/*
 * Keeps the web screen's five views in final fields, set once by the constructor. getRoot returns
 * the RelativeLayout root.
 */
package app.layout;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_web.
 */
public final class ActivityWebBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView btnBack;
    /**
     * toolBar is a FrameLayout, not a Toolbar widget.
     */
    public final FrameLayout toolBar;
    public final TextView tvTitle;
    /**
     * The WebView is exposed directly, so whoever holds the binding configures its loading,
     * settings and clients.
     */
    public final WebView webView;

    public ActivityWebBinding(RelativeLayout rootView, ImageView btnBack, FrameLayout toolBar, TextView tvTitle, WebView webView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.toolBar = toolBar;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
