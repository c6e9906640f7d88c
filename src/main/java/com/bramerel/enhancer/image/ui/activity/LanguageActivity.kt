/*
 * Shows the language picker. onCreate builds a fixed list of eight languages and marks the choice
 * saved in AppPrefs. It hands both to a LanguageAdapter, and the adapter's selection listener and
 * the apply button's listener each receive this activity. On first run the back button is hidden,
 * and when the nativeLanguage flag is on, the ad area is shown and a collector is launched in
 * lifecycleScope. onDestroy treats the hidden back button as its first-run signal, resets that ad
 * pool's loaders, then empties the list.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.bramerel.enhancer.image.R

import app.tasks.LanguageApplyListener
import app.ads.AdUnit
import app.ads.AdPools
import adapter.LanguageAdapter
import app.layout.ActivityLanguageBinding
import app.layout.FramePairBinding
import model.LanguageItem
import app.prefs.AppPrefs
import app.tasks.BaseActivity
import app.tasks.LanguageSelectionListener
import app.tasks.LanguageLifecycleCollector
import utils.ViewUtils
import analytics.FirebaseHolder
import app.extensions.setOnClickAction

import java.util.ArrayList

import kotlinx.coroutines.launch

class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {
    /**
     * Built in onCreate and cleared in onDestroy; its order is the on-screen order of the rows.
     */
    lateinit var dataList: ArrayList<LanguageItem>
    /**
     * Created in onCreate with the list and the saved code; its listener is given this activity so
     * a row tap can reach the activity's state.
     */
    lateinit var adapterLanguage: LanguageAdapter
    var helper: AdUnit? = null
    @JvmField
    var selectedLanguage = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseHolder.logScreenView("LanguageScreen", "LanguageActivity")
        // Each entry pairs a display name, a language code and a flag drawable. Indonesian uses
        // "in", the older code that java.util.Locale still accepts for that language.
        dataList = arrayListOf(
            LanguageItem("English", "en", R.drawable.ic_en),
            LanguageItem("Español", "es", R.drawable.ic_es),
            LanguageItem("Bahasa Indo", "in", R.drawable.ic_in),
            LanguageItem("Français", "fr", R.drawable.ic_fr),
            LanguageItem("Русский", "ru", R.drawable.ic_ru),
            LanguageItem("Português", "pt", R.drawable.ic_pt),
            LanguageItem("Türkçe", "tr", R.drawable.ic_tr),
            LanguageItem("Deutsch", "de", R.drawable.ic_de)
        )
        // A missing saved value becomes an empty string, so neither this field nor the adapter
        // ever sees null.
        selectedLanguage = AppPrefs.getLanguage2() ?: ""

        // Inside apply the adapter is the receiver, so this@LanguageActivity is needed to pass the
        // activity rather than the adapter.
        adapterLanguage = LanguageAdapter(this, dataList, selectedLanguage).apply {
            listener = LanguageSelectionListener(this@LanguageActivity)
        }
        binding.rvLanguageList.adapter = adapterLanguage
        // The list is fixed at eight rows, so the RecyclerView is told its size does not depend on
        // adapter changes.
        binding.rvLanguageList.setHasFixedSize(true)
        binding.rvLanguageList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)

        // Apply is handled by a listener object that receives this activity, in the same way as
        // row taps.
        binding.btnApply.setOnClickListener(LanguageApplyListener(this))
        binding.btnBack.setOnClickAction { onBackPressedDispatcher.onBackPressed() }
        // On first run there is no back button, and the ad block appears only when the
        // nativeLanguage flag is also set.
        if (AppPrefs.isFirstRun) {
            binding.btnBack.visibility = View.GONE
            if (AppPrefs.nativeLanguage) {
                binding.adsGroup.visibility = View.VISIBLE
                // Launched in lifecycleScope, so the collector is cancelled when the activity is
                // destroyed.
                lifecycleScope.launch { LanguageLifecycleCollector(this@LanguageActivity).run() }
            }
        } else {
            binding.btnBack.visibility = View.VISIBLE

        }
    }

    /**
     * Tears down in a set order: ad loaders first, then the list, then the base class.
     */
    override fun onDestroy() {
        // A hidden back button means onCreate took the first-run branch, which is the only path
        // that launched the language ad collector. The same nativeLanguage check must also hold
        // before the pool's loaders are reset.
        if (binding.btnBack.visibility == View.GONE) {
            if (AppPrefs.nativeLanguage) {
                AdPools.nativeLanguagePool.loaders.forEach { it.reset() }
                // This only requests a collection; the runtime may ignore it.
                System.gc()
            }
        }
        // Empties the list that was given to the adapter at creation.
        dataList.clear()
        super.onDestroy()
    }

    // Inflates the layout and looks up every required view, failing on the first one that is missing.
    override fun createBinding(): ActivityLanguageBinding {
        // Inflated without a parent, so the root view comes back unattached.
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)
        val adNativeContainer = ViewUtils.findChildViewById(R.id.adNativeContainer, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adNativeContainer))
        // The ad child views are only checked for presence. Their results are dropped, and only
        // the container itself goes into the binding.
        ViewUtils.findChildViewById(R.id.ad_app_icon, adNativeContainer) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_app_icon))
        ViewUtils.findChildViewById(R.id.ad_body, adNativeContainer) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_body))
        ViewUtils.findChildViewById(R.id.ad_call_to_action, adNativeContainer) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_call_to_action))
        ViewUtils.findChildViewById(R.id.ad_headline, adNativeContainer) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_headline))
        ViewUtils.findChildViewById(R.id.ad_media, adNativeContainer) as MediaView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_media))
        // Unchecked cast: a container that is not a FrameLayout fails here with ClassCastException
        // instead of the missing-view message.
        val nativeAdLayout = adNativeContainer as FrameLayout
        ViewUtils.findChildViewById(R.id.ad_unit_content, adNativeContainer) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_unit_content))
        ViewUtils.findChildViewById(R.id.native_ad_view, adNativeContainer) as NativeAdView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.native_ad_view))
        ViewUtils.findChildViewById(R.id.shimmer_view_container, adNativeContainer) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.shimmer_view_container))
        // The same FrameLayout fills both constructor slots of FramePairBinding.
        val nativeAdBinding = FramePairBinding(nativeAdLayout, nativeAdLayout)
        val adsGroup = ViewUtils.findChildViewById(R.id.adsGroup, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adsGroup))
        val btnApply = ViewUtils.findChildViewById(R.id.btn_apply, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_apply))
        val btnBack = ViewUtils.findChildViewById(R.id.btnBack, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnBack))
        val rvLanguageList = ViewUtils.findChildViewById(R.id.rv_language_list, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_language_list))
        // The root must be a RelativeLayout or this cast throws.
        return ActivityLanguageBinding(view as RelativeLayout, nativeAdBinding, adsGroup, btnApply, btnBack, rvLanguageList)
    }

}
