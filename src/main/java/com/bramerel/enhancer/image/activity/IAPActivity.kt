/*
 * Subscription purchase screen. It holds the monthly and yearly plan views, their selection images
 * and price texts as fields so the separate listener classes can update them. onCreate wires those
 * listeners, sets up one BillingHelper for the two subscription product ids and connects it, then
 * starts observing PremiumHelper state. navigateToMain resets AppConfig and restarts MainActivity
 * as a fresh task.
 */
package com.bramerel.enhancer.image.activity

import a9.AnalyticsLogger
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import config.AppConfig
import le.PremiumHelper
import le.PremiumObserver
import com.bramerel.enhancer.image.R
import me.BillingHelper
import qd.ContinueClickListener
import qd.IAPBackListener
import qd.MonthlySelectListener
import qd.PrivacyClickListener
import qd.PurchaseListener
import qd.TermClickListener
import qd.YearlySelectListener

class IAPActivity : AppCompatActivity() {

    var billingClient: BillingHelper? = null

    lateinit var monthlyView: LinearLayout
    lateinit var yearlyView: LinearLayout

    lateinit var monthlyPrice: TextView
    lateinit var yearlyPrice: TextView

    lateinit var monthlySelector: ImageView
    lateinit var yearlySelector: ImageView

    /**
     * Resets AppConfig state first, then starts MainActivity with CLEAR_TASK and NEW_TASK, which
     * removes every activity in the task, so back can't return to this screen.
     */
    fun navigateToMain() {
        AppConfig.resetState()
        val navigate = Intent(this, MainActivity::class.java)
        navigate.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(navigate)
    }

    var selectedIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iapactivity)

        with(window) {
            // Together these let the layout draw under a transparent status bar;
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }

        monthlyView = findViewById(R.id.view_monthly)
        yearlyView = findViewById(R.id.view_yearly)

        monthlySelector = findViewById(R.id.img_select_monthly)
        yearlySelector = findViewById(R.id.img_select_yearly)

        monthlyPrice = findViewById(R.id.tv_price_monthly)
        yearlyPrice = findViewById(R.id.tv_price_yearly)

        findViewById<View>(R.id.btn_back).setOnClickListener(IAPBackListener(this, 0))

        findViewById<View>(R.id.view_monthly).setOnClickListener(MonthlySelectListener(this, 0))

        findViewById<View>(R.id.view_yearly).setOnClickListener(YearlySelectListener(this, 0))

        findViewById<View>(R.id.btn_continue).setOnClickListener(ContinueClickListener(this, 0))

        findViewById<View>(R.id.tv_privacy).setOnClickListener(PrivacyClickListener(this, 0))

        findViewById<View>(R.id.tv_term).setOnClickListener(TermClickListener(this, 1))

        // If the constructor or connect throws, the exception is dropped and billingClient stays
        // null, because the assignment only happens after apply finishes. The screen then stays
        // usable without billing.
        try {
            if (billingClient == null) {
                billingClient = BillingHelper(this, getString(R.string.gg_service_key)).apply {
                    // Product ids, acknowledgement and query flags are set inside apply before
                    // connect is called.
                    productIds = listOf(
                        getString(R.string.pro_monthly_key),
                        getString(R.string.pro_yearly_key)
                    )
                    autoAcknowledge = true
                    queryPurchases = true
                    isSubscriptions = true

                    connect()
                    listener = PurchaseListener(this@IAPActivity)
                }
            }
        } catch (e: Exception) {
        }

        val premiumHelper = PremiumHelper(this)
        val observer = PremiumObserver(premiumHelper)
        // observeForever delivers state changes whatever this activity's lifecycle state is.
        premiumHelper.state.observeForever(observer)
    }
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreen("IAPScreen", "IAPActivity")
    }
}
