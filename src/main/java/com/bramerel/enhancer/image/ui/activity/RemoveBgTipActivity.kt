/*
 * Shows the background-removal tip screen with close and got-it buttons. It reads an isBack flag
 * from the launching intent, wires both buttons to BackClickListener by index and registers a
 * BackCallback for system back.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.setOnClickAction
import app.lambdas.BackCallback
import app.layout.RemoveBgTipBinding
import app.tasks.BackClickListener
import app.tasks.BaseActivity
import com.bramerel.enhancer.image.R
import utils.ViewUtils

class RemoveBgTipActivity : BaseActivity<RemoveBgTipBinding>() {
 /**
  * Stays false when there is no intent, no extras or no isBack key, through the ?. chain and
  * getBoolean's own false default.
  */
 var isBack=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isBack=intent?.extras?.getBoolean("isBack") ?: false

        // Close, got-it and system back are told apart only by the indices 0, 1 and 2 passed to
        // their handlers.
        binding.btnClose.setOnClickAction(BackClickListener(this, 0))
        binding.btnGotIt.setOnClickAction(BackClickListener(this, 1))
        onBackPressedDispatcher.addCallback(this, BackCallback(this, 2))

    }

    // Binds the layout's views, failing with the name of the first missing one
    override fun createBinding(): RemoveBgTipBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_tip_rmbg, null, false)
        var id = R.id.btn_close
        val btnClose = ViewUtils.findChildViewById(R.id.btn_close, view) as ImageView?
        if (btnClose != null) {
            id = R.id.btn_got_it
            val btnGotIt = ViewUtils.findChildViewById(R.id.btn_got_it, view) as TextView?
            if (btnGotIt != null) {
                // The root is cast to LinearLayout once both buttons exist; a different root type
                // throws ClassCastException.
                val root = view as LinearLayout
                id = R.id.tv_title
                // tv_title and tv_title1 must exist but are not stored in the binding.
                if ((ViewUtils.findChildViewById(R.id.tv_title, view) as TextView?) != null) {
                    id = R.id.tv_title1
                    if ((ViewUtils.findChildViewById(R.id.tv_title1, view) as TextView?) != null) {
                        return RemoveBgTipBinding(root, btnClose, btnGotIt)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
