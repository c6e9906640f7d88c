/*
 * Builds the settings screen, wiring each row to a ClickAction whose perform opens another screen
 * or an external intent. Premium rows open IAPActivity, language opens SelectLanguageActivity
 * flagged as coming from settings, and terms and privacy both open WebActivity, distinguished by a
 * "type" extra. onResume swaps between the upgrade banner and the subscription-management row
 * based on premium state, so the screen updates after returning from a purchase.
 */
package com.bramerel.enhancer.image.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fenvano.baseapp.ui.rate_us.feedback.FeedbackActivity
import com.bramerel.enhancer.image.R
import config.AppConfig
import config.ClickAction
import ui.BackClickListener

class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<View>(R.id.ivBack).setOnClickListener(BackClickListener(this@SettingActivity, 1))
        // The button and the banner both lead to the same purchase screen.
        findViewById<View>(R.id.btn_premium).setOnClickListener(object : ClickAction {
            override fun perform() {
                startActivity(Intent(this@SettingActivity, IAPActivity::class.java))
            }
        })
        findViewById<View>(R.id.view_premium).setOnClickListener(object : ClickAction{
            override fun perform() {
                startActivity(Intent(this@SettingActivity, IAPActivity::class.java))
            }
        })
        findViewById<View>(R.id.btn_sub).setOnClickListener(object : ClickAction{
            override fun perform() {
                // Without an app that handles the view intent, startActivity throws
                // ActivityNotFoundException, which becomes a short toast instead of a crash.
                try {
                    val url =
                        "https://play.google.com/store/account/subscriptions?sku=your-sub-product-id&package=com.bramerel.enhancer.image"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this@SettingActivity, getString(R.string.no_app), Toast.LENGTH_SHORT).show()
                }
            }
        })
        findViewById<View>(R.id.btn_share).setOnClickListener(object : ClickAction{
            override fun perform() {
                val strSubject = this@SettingActivity.getString(R.string.description_to_share_app)
                // Plain-text send intent carrying the store page for this package; the chooser
                // lets the user pick the target app.
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, strSubject)
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?"
                    + "id=com.bramerel.enhancer.image"
                )
                startActivity(Intent.createChooser(sharingIntent, ""))
            }
        })
        findViewById<View>(R.id.btn_feedback).setOnClickListener(object : ClickAction{
            override fun perform() {
                startActivity(Intent(this@SettingActivity, FeedbackActivity::class.java))
            }
        })
        findViewById<View>(R.id.btn_language).setOnClickListener(object : ClickAction{
            override fun perform() {
                val it = Intent(this@SettingActivity, SelectLanguageActivity::class.java)
                // This extra makes SelectLanguageActivity show its back arrow.
                it.putExtra("from_setting", true);
                startActivity(it)
            }
        })
        findViewById<View>(R.id.btn_term).setOnClickListener(object : ClickAction{
            override fun perform() {
                val it = Intent(this@SettingActivity, WebActivity::class.java)
                // WebActivity receives "term" here and "policy" for the privacy row.
                it.putExtra("type", "term")
                startActivity(it)
            }
        })
        findViewById<View>(R.id.btn_privacy).setOnClickListener(object : ClickAction{
            override fun perform() {
                val it = Intent(this@SettingActivity, WebActivity::class.java)
                it.putExtra("type", "policy")
                startActivity(it)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume; premium users see only the subscription row, others only the
        // upgrade banner.
        if(AppConfig.isPremium()){
            findViewById<View>(R.id.view_premium).setVisibility(View.GONE)
            findViewById<View>(R.id.btn_sub).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.view_premium).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.btn_sub).setVisibility(View.GONE)
        }
    }
}
