/*
 * Settings screen that routes each settings row to SettingClickListener by its own index and shows
 * a fixed version label. onResume shows or hides the premium banner based on
 * AppPrefs.isAlwaysAllowed(). createBinding inflates activity_setting and throws with the resource
 * name of the first required view it cannot find.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import bindings.SettingBinding
import com.bramerel.enhancer.image.R
import app.extensions.setOnClickAction
import utils.ViewUtils
import app.prefs.AppPrefs
import app.tasks.BaseActivity
import app.tasks.SettingClickListener

class SettingActivity : BaseActivity<SettingBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each of the nine buttons uses its own index from 0 to 8 on a new SettingClickListener,
        // passed as a reference to its invoke method.
        binding.btnBack.setOnClickAction(SettingClickListener(this, 0)::invoke)
        binding.btnPremium.setOnClickAction(SettingClickListener(this, 1)::invoke)
        binding.btnSub.setOnClickAction(SettingClickListener(this, 2)::invoke)
        binding.btnShare.setOnClickAction(SettingClickListener(this, 3)::invoke)
        binding.btnFeedback.setOnClickAction(SettingClickListener(this, 4)::invoke)
        binding.btnRate.setOnClickAction(SettingClickListener(this, 5)::invoke)
        binding.btnLanguage.setOnClickAction(SettingClickListener(this, 6)::invoke)
        binding.btnTerm.setOnClickAction(SettingClickListener(this, 7)::invoke)
        binding.btnPrivacy.setOnClickAction(SettingClickListener(this, 8)::invoke)
        binding.tvVersion.text = "Version 1.5.3-test"
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume, so the premium view hides once the allowed state changes, for
        // example after returning from another screen.
        if (AppPrefs.isAlwaysAllowed()) {
            binding.viewPremium.visibility = View.GONE
        } else {
            binding.viewPremium.visibility = View.VISIBLE
        }
    }

    override fun createBinding(): SettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // Each lookup records its id first, so a missing view can be reported by name
        var id = R.id.btn_back
        run {
            // On success the return inside run exits createBinding with the finished binding, so
            // the resource lookup and throw below run only when a view is missing.
            val btnBack = ViewUtils.findChildViewById(R.id.btn_back, view) as ImageView? ?: return@run
            id = R.id.btn_feedback
            val btnFeedback = ViewUtils.findChildViewById(R.id.btn_feedback, view) as LinearLayout? ?: return@run
            id = R.id.btn_language
            val btnLanguage = ViewUtils.findChildViewById(R.id.btn_language, view) as LinearLayout? ?: return@run
            id = R.id.btn_premium
            val btnPremium = ViewUtils.findChildViewById(R.id.btn_premium, view) as LinearLayout? ?: return@run
            id = R.id.btn_privacy
            val btnPrivacy = ViewUtils.findChildViewById(R.id.btn_privacy, view) as LinearLayout? ?: return@run
            id = R.id.btn_rate
            val btnRate = ViewUtils.findChildViewById(R.id.btn_rate, view) as LinearLayout? ?: return@run
            id = R.id.btn_share
            val btnShare = ViewUtils.findChildViewById(R.id.btn_share, view) as LinearLayout? ?: return@run
            id = R.id.btn_sub
            val btnSub = ViewUtils.findChildViewById(R.id.btn_sub, view) as LinearLayout? ?: return@run
            id = R.id.btn_term
            val btnTerm = ViewUtils.findChildViewById(R.id.btn_term, view) as LinearLayout? ?: return@run
            // Throws ClassCastException if the root of activity_setting is not a LinearLayout;
            // this happens before tv_version is looked up.
            val root = view as LinearLayout
            id = R.id.tv_version
            val tvVersion = ViewUtils.findChildViewById(R.id.tv_version, view) as TextView? ?: return@run
            id = R.id.view_premium
            val viewPremium = ViewUtils.findChildViewById(R.id.view_premium, view) as RelativeLayout? ?: return@run
            return SettingBinding(
                root, btnBack, btnFeedback, btnLanguage, btnPremium, btnPrivacy,
                btnRate, btnShare, btnSub, btnTerm, tvVersion, viewPremium
            )
        }
        // The resource name comes from the id recorded just before the failed lookup. For example,
        // a missing view_premium gives a message ending in "id/view_premium".
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
