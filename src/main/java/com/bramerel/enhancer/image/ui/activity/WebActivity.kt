/*
 * Shows a web page under a toolbar with a back button and a title. The "type" string extra picks
 * the title text and the address for the two known values, "policy" and "term". Any other value,
 * or a missing extra, leaves the title as the layout sets it and loads nothing. createBinding
 * resolves each required child view by id and throws with the name of the first one that is
 * missing.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.webkit.WebView
import app.extensions.setOnClickAction
import app.layout.ActivityWebBinding
import app.tasks.BaseActivity
import app.tasks.UrlOverrideWebViewClient
import utils.ViewUtils as ViewLookup
import com.bramerel.enhancer.image.R

class WebActivity : BaseActivity<ActivityWebBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishes directly; it does not go through the back-press dispatcher.
        binding.btnBack.setOnClickAction { finish() }
        binding.webView.settings.javaScriptEnabled = true
        // Set before loadUrl so that the first load and its redirects already use this client.
        binding.webView.webViewClient = UrlOverrideWebViewClient()
        // orEmpty turns a missing extra into a string that matches neither branch.
        when (intent.getStringExtra("type").orEmpty()) {
            "policy" -> {
                binding.tvTitle.text = this.resources.getString(R.string.setting_privacy)
                binding.webView.loadUrl("https://legal.example/statement")
            }

            "term" -> {
                binding.tvTitle.text = resources.getString(R.string.setting_term)
                binding.webView.loadUrl("https://legal.example/conditions")
            }
        }
    }

    override fun createBinding(): ActivityWebBinding {
        val view = layoutInflater.inflate(R.layout.activity_web, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.btn_back
        // Each lookup runs only if the previous one succeeded, and id keeps the one that failed.
        val btnBack = ViewLookup.findChildViewById(R.id.btn_back, view) as ImageView?
        if (btnBack != null) {
            id = R.id.toolBar
            val toolBar = ViewLookup.findChildViewById(R.id.toolBar, view) as FrameLayout?
            if (toolBar != null) {
                id = R.id.tv_title
                val tvTitle = ViewLookup.findChildViewById(R.id.tv_title, view) as TextView?
                if (tvTitle != null) {
                    id = R.id.web_view
                    val webView = ViewLookup.findChildViewById(R.id.web_view, view) as WebView?
                    if (webView != null) {
                        // The root must be a RelativeLayout or this cast throws.
                        return ActivityWebBinding(view as RelativeLayout, btnBack, toolBar, tvTitle, webView)
                    }
                }
            }
        }
        // Only reached after a null lookup, and it reports that view's full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
