/*
 * Shows the subscription paywall with formatted monthly and yearly prices, links for privacy and
 * terms, and a restore button, and connects to the billing service for the two subscription
 * products. onCreate reads where the paywall was opened from, attaches the click listeners, styles
 * the price and link text with spans, creates and connects a BillingManager, then logs the entry
 * point to analytics. A purchase is completed through dismissLoading, which marks the user premium
 * only while the loading flag is set and then leaves through goNext. onDestroy ends the billing
 * connection if it is ready.
 */
package com.bramerel.enhancer.image.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import android.content.Intent
import android.view.View

import com.bramerel.enhancer.image.R

import app.layout.IapBinding
import app.prefs.AppPrefs
import app.tasks.BaseActivity
import app.tasks.IapOptionClickListener
import app.tasks.IapPurchaseListener
import app.tasks.IapRestoreClickListener
import app.extensions.setOnClickAction

import utils.ViewUtils

import analytics.FirebaseHolder

import billing.BillingManager

import model.EntryPoint
import model.FeatureType

class IAPActivity : BaseActivity<IapBinding>(){

    companion object {
        const val noneCode = 0
    }

    /**
     * Public JVM fields so the option, restore and purchase listeners, which are given this
     * activity, can read and change them.
     */
    @JvmField var retryCount = 0
    /**
     * dismissLoading does nothing unless this is true.
     */
    @JvmField var loading = false
    /**
     * Created once in onCreate and released in onDestroy.
     */
    @JvmField var billingConnector: BillingManager? = null

    /**
     * Defaults to FIRST_OPEN when the launching intent carries no extras at all.
     */
    var iapFrom: EntryPoint = EntryPoint.FIRST_OPEN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Whenever the intent has any extras, iap_from must be one of them and must be an
        // EntryPoint; a missing value reaches the non-null cast as null and throws.
        if (intent != null && intent.extras != null) {
            // From API 33 the typed getSerializableExtra overload is used; older releases use the
            // untyped one and cast the result.
            iapFrom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("iap_from", EntryPoint::class.java) as EntryPoint
            } else {
                intent.getSerializableExtra("iap_from") as EntryPoint
            }
        }
        // Back and restore share one listener class, told apart by index 0 and 1; the pricing
        // options, continue, privacy and terms below use indices 0 to 4 of another.
        binding.btnBack.setOnClickAction { IapRestoreClickListener(this,0).invoke(it) }

        binding.btnRestore.setOnClickAction { IapRestoreClickListener(this,1).invoke(it) }

        binding.viewMonthly.setOnClickListener(IapOptionClickListener(this,0))

        binding.viewYearly.setOnClickListener(IapOptionClickListener(this,1))

        binding.btnContinue.setOnClickListener(IapOptionClickListener(this,2))

        binding.tvPrivacy.setOnClickListener(IapOptionClickListener(this,3))
        binding.tvTerm.setOnClickListener(IapOptionClickListener(this,4))

        // A single pixel size, read from a dimension resource, is applied to the price part of
        // both price texts.
        val sizeTotal = resources.getDimensionPixelSize(R.dimen.text_iap_height)

        // The price literal is substituted into the string resource's format placeholder, so the
        // final length depends on that resource's wording.
        var monthlyPrice: String = resources.getString(R.string.monthly_price2).format("$4.99")
        val spannable = SpannableStringBuilder(monthlyPrice)
        // Colors the first five characters of the formatted monthly text, whatever they are; the
        // text must be at least five characters long.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#F6CC07")),
            0, // Start index
            5, // End index
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Resizes the last five characters. For a text that ends in the substituted price, this
        // covers the five characters of "$4.99" exactly. SPAN_EXCLUSIVE_INCLUSIVE lets text
        // inserted at the end pick up the size.
        spannable.setSpan(
            AbsoluteSizeSpan(sizeTotal),
            monthlyPrice.length - 5, // Start index
            monthlyPrice.length, // End index
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvPriceMonthly.text = spannable

        var yearlyPrice: String = resources.getString(R.string.yearly_price2).format("$30.99")
        val spannable2 = SpannableStringBuilder(yearlyPrice)
        // The yearly span is placed by searching for the literal rather than by a fixed offset.
        // The formatted string must contain "$30.99"; if it does not, indexOf returns -1 and
        // setSpan throws for the negative start.
        val startIndex = yearlyPrice.indexOf("$30.99")
        // The end is exclusive, so the span covers exactly the six characters of the literal.
        val endIndex = startIndex + "$30.99".length
        spannable2.setSpan(
            ForegroundColorSpan(Color.parseColor("#F6CC07")),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable2.setSpan(
            AbsoluteSizeSpan(sizeTotal),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvPriceYearly.text = spannable2

        try {
            // The null check means the manager is only created the first time onCreate runs on
            // this instance.
            if (billingConnector == null){
                billingConnector = BillingManager(this,getString(R.string.gg_service_key))
                    .also {
                        // Product IDs, auto-connect, single-time-payment and logging are set on
                        // the manager before connect() is called.
                        it.productIds = listOf(getString(R.string.pro_monthly_key), getString(R.string.pro_yearly_key))
                        it.autoConnect = true
                        it.isSingleTimePayment = true
                        it.showLogs = true
                        it.connect()
                        // Purchase results are delivered to IapPurchaseListener, which receives
                        // this activity.
                        it.purchaseListener = IapPurchaseListener(this)
                    }

            }

        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }



        // Underlines the whole current text of each link view, taken from the layout; flags 0
        // applies the span with default behaviour.
        val spannable1 = SpannableString(binding.tvPrivacy.text)
        spannable1.setSpan(UnderlineSpan(), 0, spannable1.length, 0)
        binding.tvPrivacy.text = spannable1

        val spannable3 = SpannableString(binding.tvTerm.text)
        spannable3.setSpan(UnderlineSpan(), 0, spannable3.length, 0)
        binding.tvTerm.text = spannable3


        // Nothing is logged for NONE.
        if (iapFrom != EntryPoint.NONE) {
            if (iapFrom == EntryPoint.FEATURE) {
                // For FEATURE, the feature extra is an ordinal into FeatureType and must be in
                // range or the array lookup throws; without the extra, an empty name is logged.
                val feature = if (intent.hasExtra("feature")) {
                    val featureIndex = intent.extras!!.getInt("feature")
                    FeatureType.values()[featureIndex].name
                } else ""
                FirebaseHolder.logEntryPoint(iapFrom, feature = feature)
            } else {
               FirebaseHolder.logEntryPoint(iapFrom)
            }
        }
    }

     /**
      * Releases the billing connection when the activity is destroyed.
      */
     override fun onDestroy() {
        super.onDestroy()
        try {
            billingConnector?.let {
                // Comparing with true treats a null client the same as a client that is not ready,
                // so no disconnect is attempted in either case.
                if (it.billingClient?.isReady == true){
                    it.log("BillingConnector instance release: ending connection...")
                    it.billingClient?.endConnection()
                }
            }
        }catch (e: Exception)
        {
            e.printStackTrace()
        }
    }


    /**
     * Called from outside this class as the final step of a purchase. The loading flag makes it a
     * no-op unless a purchase flow set it.
     */
    public fun dismissLoading() {
        if (loading) {
            AppPrefs.isPremium = true
            // Hiding the loading overlay and navigating both touch views, so they are posted to
            // the UI thread; the premium flag is written first, on the calling thread.
            runOnUiThread { binding.viewLoading.visibility = View.GONE; goNext() }

        }
    }

    /** Leaves the paywall: back where it was opened from (back_action), else on to Home. */
    fun goNext() {
        // A missing extra counts as false, so by default the paywall opens MainActivity before
        // finishing.
        if (!intent.getBooleanExtra("back_action", false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

     // Inflates the layout and binds its required child views
     override fun createBinding(): IapBinding {
         // Each lookup stores its ID in id first, so the exception at the end names the first
         // missing view.
         val view = layoutInflater.inflate(R.layout.activity_iapactivity, null, false)
         var id = R.id.btn_back
         val btnBack = ViewUtils.findChildViewById(R.id.btn_back, view) as ImageView?
         if (btnBack != null) {
             id = R.id.btn_continue
             val btnContinue = ViewUtils.findChildViewById(R.id.btn_continue, view) as TextView?
             if (btnContinue != null) {
                 id = R.id.btn_restore
                 val btnRestore = ViewUtils.findChildViewById(R.id.btn_restore, view) as TextView?
                 if (btnRestore != null) {
                     id = R.id.img_select_monthly
                     val imgSelectMonthly = ViewUtils.findChildViewById(R.id.img_select_monthly, view) as ImageView?
                     if (imgSelectMonthly != null) {
                         id = R.id.img_select_yearly
                         val imgSelectYearly = ViewUtils.findChildViewById(R.id.img_select_yearly, view) as ImageView?
                         if (imgSelectYearly != null) {
                             id = R.id.loading_animation
                             // The progress bar must exist but is not stored in the binding.
                             if (ViewUtils.findChildViewById(R.id.loading_animation, view) as ProgressBar? != null) {
                                 // The layout root must be a RelativeLayout, or this cast throws
                                 // ClassCastException.
                                 val root = view as RelativeLayout
                                 id = R.id.tv_price_monthly
                                 val tvPriceMonthly = ViewUtils.findChildViewById(R.id.tv_price_monthly, view) as TextView?
                                 if (tvPriceMonthly != null) {
                                     id = R.id.tv_price_yearly
                                     val tvPriceYearly = ViewUtils.findChildViewById(R.id.tv_price_yearly, view) as TextView?
                                     if (tvPriceYearly != null) {
                                         id = R.id.tv_privacy
                                         val tvPrivacy = ViewUtils.findChildViewById(R.id.tv_privacy, view) as TextView?
                                         if (tvPrivacy != null) {
                                             id = R.id.tv_term
                                             val tvTerm = ViewUtils.findChildViewById(R.id.tv_term, view) as TextView?
                                             if (tvTerm != null) {
                                                 id = R.id.view_loading
                                                 val viewLoading =
                                                     ViewUtils.findChildViewById(R.id.view_loading, view) as RelativeLayout?
                                                 if (viewLoading != null) {
                                                     id = R.id.view_monthly
                                                     val viewMonthly =
                                                         ViewUtils.findChildViewById(R.id.view_monthly, view) as LinearLayout?
                                                     if (viewMonthly != null) {
                                                         id = R.id.view_sale
                                                         val viewSale =
                                                             ViewUtils.findChildViewById(R.id.view_sale, view) as LinearLayout?
                                                         if (viewSale != null) {
                                                             id = R.id.view_sale1
                                                             val viewSale1 =
                                                                 ViewUtils.findChildViewById(R.id.view_sale1, view) as LinearLayout?
                                                             if (viewSale1 != null) {
                                                                 id = R.id.view_yearly
                                                                 val viewYearly =
                                                                     ViewUtils.findChildViewById(R.id.view_yearly, view) as LinearLayout?
                                                                 if (viewYearly != null) {
                                                                     return IapBinding(
                                                                         root, btnBack, btnContinue, btnRestore,
                                                                         imgSelectMonthly, imgSelectYearly,
                                                                         tvPriceMonthly, tvPriceYearly, tvPrivacy,
                                                                         tvTerm, viewLoading, viewMonthly, viewSale,
                                                                         viewSale1, viewYearly
                                                                     )
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 }
                                             }
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
         }
         // Reached only when a lookup returned null; the message carries that view's resource
         // name.
         val resourceName = view.resources.getResourceName(id)
         throw NullPointerException("Missing required view with ID: " + resourceName)
     }
}
