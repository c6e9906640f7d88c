/*
 * Runs the startup sequence: counts app opens, copies Firebase ids into app preferences, requests
 * consent info, then starts ad setup or navigation once. A state flow holds the wait until the
 * consent request reports success or failure. launchOnce either navigates directly or starts
 * mobile ad initialization off the main thread. navigateNext sets up the ConsentChecker singleton,
 * reports Google DMA consent flags to Adjust from the stored TCF strings, and opens the language,
 * main or purchase screen exactly once. onDestroy tears down the shared AdsState loaders, dialogs
 * and jobs.
 */
package com.bramerel.enhancer.image.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.bramerel.enhancer.image.R

import ads.manager.AdsState
import analytics.FirebaseHolder
import app.tasks.AdsInitListener
import app.tasks.BaseActivity
import billing.BillingManager
import consent.ConsentChecker
import app.layout.SplashBinding
import model.EntryPoint
import app.prefs.AppPrefs
import utils.ViewUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity : BaseActivity<ViewBinding>() {
    companion object{
        /**
         * getAndSet makes only the first call proceed, even if invoked from several coroutines.
         */
        @JvmStatic
        fun launchOnce(activity: SplashActivity) {
            // only start ads init if not already started
            if (activity.started.getAndSet(true).not()) if(AppPrefs.isAlwaysAllowed()) activity.navigateNext() else {
                // Without the always-allowed flag, consent status 1 is set on the MBridge SDK
                // before Google ads are initialized on an IO coroutine.
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(activity, 1)
                val listener = AdsInitListener(activity)
                CoroutineScope(Dispatchers.IO).launch { MobileAds.initialize(activity, listener) }
            }
        }
    }

    /**
     * Cancelled in onDestroy when it is set.
     */
    var launchJob: Job? = null
    var consentInformation: ConsentInformation? = null
    val started = AtomicBoolean(false)
    /**
     * Flips to true from either the success or failure callback, so startup never waits on consent
     * outcome, only on completion.
     */
    val consentFlow = MutableStateFlow(false)
    /**
     * Guards navigateNext so at most one next screen is started.
     */
    var navigated = false
    var billingManager: BillingManager?  = null

    /**
     * Only tv_version is checked; the root must be a RelativeLayout for the cast.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        if (ViewUtils.findChildViewById(R.id.tv_version, view) as TextView? == null) {
            val resourceName = view.resources.getResourceName(R.id.tv_version)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return SplashBinding(view as RelativeLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds one to the stored counter on each onCreate, including recreations.
        AppPrefs.preferences.edit { putInt("open_app_counter", AppPrefs.openAppCounter+1) }
        FirebaseHolder.logScreenView("SplashScreen","SplashActivity")
        // Copies Firebase's stored instance id and session id, defaulting to "" and -1 when
        // absent.
        val firebasePrefs = getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE)
        AppPrefs.preferences.edit { putString("FIREBASE_APP_INS_ID",  firebasePrefs .getString("app_instance_id", "") ?: "") }
        AppPrefs.preferences.edit { putLong("FIREBASE_SES_ID", firebasePrefs .getLong("session_id", -1)) }

        val parameters = ConsentRequestParameters.Builder().build()
        lifecycleScope.launch {
            consentInformation = UserMessagingPlatform.getConsentInformation(this@SplashActivity)
            consentInformation?.requestConsentInfoUpdate(this@SplashActivity, parameters,
                { consentFlow.value = true },
                { consentFlow.value = true })
            // Suspends until the flag turns true, then calls launchOnce on the main dispatcher.
            consentFlow.first { it }
            launchOnce(this@SplashActivity)
        }
        // Builds BillingManager on IO in parallel with the consent wait.
        lifecycleScope.launch(Dispatchers.IO) { billingManager = BillingManager(this@SplashActivity) }
    }

    /**
     * Each AdsState reference is nulled after cleanup; a throw anywhere just prints and skips the
     * rest.
     */
    override fun onDestroy() {
        launchJob?.cancel()
        try {
            AdsState.loadingDialog?.dismiss()
            AdsState.loadingDialog=null
            // Resets every loader before dropping the loader reference.
            AdsState.loader?.apply{loaders.forEach{it.reset()};System.gc()}
            AdsState.loader=null
            AdsState.showJob?.cancel()
            AdsState.loadJob?.cancel()
            AdsState.showJob=null;AdsState.loadJob=null
        }catch (e:Exception){e.printStackTrace()}
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
    }

    fun navigateNext() {
        if(ConsentChecker.instance==null){
            // Double-checked lock: the consent counters are reset only when the singleton is first
            // created.
            synchronized(ConsentChecker){if(ConsentChecker.instance==null){
                val consentChecker = ConsentChecker(this)
                ViewUtils.preferences.edit { putLong("last_denied_consent", -1) }
                ViewUtils.preferences.edit { putInt("retried_consent", 0) }
                ConsentChecker.instance= consentChecker
            }}
        }
        //region Google Consent

        AdjustThirdPartySharing(null).apply{
            // gdprApplies equal to 1 marks EEA; absent or 0 means not EEA, giving "eea" "0" and
            // "1" for both options below.
            var isEEA= PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getInt("IABTCF_gdprApplies", 0) == 1
            addGranularOption("google_dma","eea",if(isEEA)"1" else "0")
            addGranularOption("google_dma","ad_personalization",if(!isEEA)"1"
            else if(!isEEA)"0"
            else{
                // Empty strings stand in for missing TCF keys, so the checks then see no consent.
                val purposeConsents = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_PurposeConsents", "")) ?: ""
                val vendorConsents = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_VendorConsents", "")) ?: ""
                val vendorLegitimateInterests = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_VendorLegitimateInterests", "")) ?: ""
                val purposeLegitimateInterests = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_PurposeLegitimateInterests", "")) ?: ""

                val vendorAllowed= ConsentChecker.isVendorAllowed(vendorConsents, 755)
                val legitimateDataCollectionAllowed= ConsentChecker.isVendorAllowed(vendorLegitimateInterests, 755)
                // In the EEA, vendor 755 consent feeds purposes {1,3,4} and legitimate interests
                // {2,7,9,10}; both must pass for "1".
                if(((ConsentChecker.arePurposesAllowed(purposeConsents,setOf(1,3,4),vendorAllowed))&&(ConsentChecker.areLegitimateInterestsAllowed(purposeConsents,purposeLegitimateInterests,vendorAllowed,setOf(2,7,9,10),legitimateDataCollectionAllowed)))) "1" else "0"})
            addGranularOption("google_dma","ad_user_data",if(!isEEA)"1"
            else if(!isEEA)"0"
            else{
                val purposeConsents = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_PurposeConsents", "")) ?: ""
                val vendorConsents = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_VendorConsents", "")) ?: ""
                val vendorLegitimateInterests = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_VendorLegitimateInterests", "")) ?: ""
                val purposeLegitimateInterests = (PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("IABTCF_PurposeLegitimateInterests", "")) ?: ""

                val vendorAllowed= ConsentChecker.isVendorAllowed(vendorConsents, 755)
                val legitimateDataCollectionAllowed= ConsentChecker.isVendorAllowed(vendorLegitimateInterests, 755)
                // The user-data flag uses the narrower sets {1} and {7} with the same vendor
                // inputs.
                if(((ConsentChecker.arePurposesAllowed(purposeConsents,setOf(1),vendorAllowed))&&(ConsentChecker.areLegitimateInterestsAllowed(purposeConsents,purposeLegitimateInterests,vendorAllowed,setOf(7),legitimateDataCollectionAllowed)))) "1" else "0"})
            // Sent on every navigateNext call, before the navigated guard.
            Adjust.trackThirdPartySharing(this)
        }
        //endregion
        if(navigated.not()){navigated=true
            // The first-open flag routes to LanguageActivity; otherwise always-allowed users go to
            // MainActivity and the rest to IAPActivity tagged APP_LAUNCH, each followed by finish.
            if(AppPrefs.preferences.getBoolean("is_first_open_app",AppPrefs.isFirstOpenApp.second)){
                startActivity(Intent(this@SplashActivity, LanguageActivity::class.java).apply{addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)})
                finish()
            }else{
                if(AppPrefs.isAlwaysAllowed()) {startActivity(Intent(this@SplashActivity, MainActivity::class.java).apply{addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)});finish()}
                else{startActivity(
                    Intent(this@SplashActivity, IAPActivity::class.java).apply { putExtra("iap_from", EntryPoint.APP_LAUNCH);addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                    finish()
                }
            }
        }

    }
}
