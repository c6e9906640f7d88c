/*
 * Shows a finished image and lets the user share it or pick another action. createBinding looks up
 * every required child view of the inflated layout and throws if any is missing. onCreate reads
 * the intent extras, loads the preview image from resultPath, and gives each button and the back
 * press its own handler object. onResume may show a banner ad. shareImageTo sends resultPath
 * through a FileProvider URI to a single target package, and it relies on onCreate having already
 * set resultPath.
 */
package com.bramerel.enhancer.image.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import app.lambdas.BackCallback

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.bramerel.enhancer.image.R

import ads.banner.BannerAd
import app.tasks.BaseActivity
import app.tasks.ShareClickHandler
import databinding.ShareBinding
import app.ads.AdValueLogger
import app.prefs.AppPrefs
import utils.ViewUtils

import app.extensions.setOnClickAction

import com.bumptech.glide.signature.ObjectKey

import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File

class ShareActivity : BaseActivity<ShareBinding>() {
    /**
     * File path of the image to show and share; stays empty when the intent has no extras or no
     * "resultPath" string.
     */
    var resultPath=""
    /**
     * Replaced by the "type" extra when present, otherwise keeps its default.
     */
    var shareType="Enhancer"

    /**
     * Builds ShareBinding by hand, and the root view must be a LinearLayout or the cast below
     * throws.
     */
    override fun createBinding(): ShareBinding {
        val view = layoutInflater.inflate(R.layout.activity_share, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.adsBannerGroup
        // Each lookup leaves run early with return@run on null, so control falls through to the
        // throw with id still holding the view that failed.
        run {
            val adsBannerGroup = ViewUtils.findChildViewById(R.id.adsBannerGroup, view) as LinearLayout? ?: return@run
            id = R.id.adsContainer
            val adsContainer = ViewUtils.findChildViewById(R.id.adsContainer, view) as FrameLayout? ?: return@run
            id = R.id.adsContainerShimmer
            val adsContainerShimmer = ViewUtils.findChildViewById(R.id.adsContainerShimmer, view) as ShimmerFrameLayout? ?: return@run
            id = R.id.btn_blurry
            val btnBlurry = ViewUtils.findChildViewById(R.id.btn_blurry, view) as RelativeLayout? ?: return@run
            id = R.id.btn_blurry_unused
            // This view is never stored, but a missing one still aborts binding like the others.
            ViewUtils.findChildViewById(R.id.btn_blurry_unused, view) as RelativeLayout? ?: return@run
            id = R.id.btn_brighten
            val btnBrighten = ViewUtils.findChildViewById(R.id.btn_brighten, view) as RelativeLayout? ?: return@run
            id = R.id.btn_colorize
            val btnColorize = ViewUtils.findChildViewById(R.id.btn_colorize, view) as RelativeLayout? ?: return@run
            id = R.id.btn_dehaze
            val btnDehaze = ViewUtils.findChildViewById(R.id.btn_dehaze, view) as RelativeLayout? ?: return@run
            id = R.id.btn_home
            val btnHome = ViewUtils.findChildViewById(R.id.btn_home, view) as TextView? ?: return@run
            id = R.id.btn_next
            val btnNext = ViewUtils.findChildViewById(R.id.btn_next, view) as TextView? ?: return@run
            id = R.id.btn_rmbg
            val btnRmbg = ViewUtils.findChildViewById(R.id.btn_rmbg, view) as RelativeLayout? ?: return@run
            id = R.id.btn_share_gmail
            val btnShareGmail = ViewUtils.findChildViewById(R.id.btn_share_gmail, view) as ImageView? ?: return@run
            id = R.id.btn_share_instagram
            val btnShareInstagram = ViewUtils.findChildViewById(R.id.btn_share_instagram, view) as ImageView? ?: return@run
            id = R.id.btn_share_mess
            val btnShareMess = ViewUtils.findChildViewById(R.id.btn_share_mess, view) as ImageView? ?: return@run
            id = R.id.btn_share_more
            val btnShareMore = ViewUtils.findChildViewById(R.id.btn_share_more, view) as ImageView? ?: return@run
            id = R.id.btn_share_skype
            val btnShareSkype = ViewUtils.findChildViewById(R.id.btn_share_skype, view) as ImageView? ?: return@run
            id = R.id.btn_share_telegram
            val btnShareTelegram = ViewUtils.findChildViewById(R.id.btn_share_telegram, view) as ImageView? ?: return@run
            id = R.id.img_preview
            val imgPreview = ViewUtils.findChildViewById(R.id.img_preview, view) as ImageView? ?: return@run
            val root = view as LinearLayout
            id = R.id.view_d
            val viewD = ViewUtils.findChildViewById(R.id.view_d, view) as View? ?: return@run
            return ShareBinding(root, adsBannerGroup, adsContainer, adsContainerShimmer, btnBlurry, btnBrighten,
                btnColorize, btnDehaze, btnHome, btnNext, btnRmbg, btnShareGmail, btnShareInstagram, btnShareMess,
                btnShareMore, btnShareSkype, btnShareTelegram, imgPreview, viewD)
        }
        // Reached only when some lookup returned null; the message names that view's resource,
        // e.g. the id of btn_next if that lookup failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(intent.extras !=null) {
            resultPath = intent.getStringExtra("resultPath") ?: ""
            // Skipping the disk cache and signing with the current time makes each load read the
            // file again, so a rewritten image at the same path is not shown stale.
            Glide.with(this)
                .asDrawable()
                .load(resultPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(ObjectKey(System.currentTimeMillis()))
                .into(binding.imgPreview)
        }
        if(intent.extras !=null){
            // Runs after the image load, so the preview never depends on the type; a missing
            // "type" leaves "Enhancer".
            intent.extras!!.getString("type")?.let{ shareType = it }
        }
        // The background survives only when "noBackground" is present and true; with no extras the
        // null-safe check is false but the boolean default false still clears it.
        if(intent?.extras?.containsKey("noBackground") == false || !intent.getBooleanExtra("noBackground",false)) binding.imgPreview.background=null
        // Codes 0 through 12 each go to exactly one button, and the back press gets a BackCallback
        // with its own code.
        binding.btnHome.setOnClickAction(ShareClickHandler(this,0))
        onBackPressedDispatcher.addCallback(this, BackCallback(this,4))
        binding.btnShareMore.setOnClickAction(ShareClickHandler(this,4))
        binding.btnShareTelegram.setOnClickAction(ShareClickHandler(this,5))
        binding.btnShareMess.setOnClickAction(ShareClickHandler(this,6))
        binding.btnShareGmail.setOnClickAction(ShareClickHandler(this,7))
        binding.btnShareSkype.setOnClickAction(ShareClickHandler(this,8))
        binding.btnShareInstagram.setOnClickAction(ShareClickHandler(this,9))
        binding.btnRmbg.setOnClickAction(ShareClickHandler(this,10))
        binding.btnColorize.setOnClickAction(ShareClickHandler(this,11))
        binding.btnBlurry.setOnClickAction(ShareClickHandler(this,12))
        binding.btnDehaze.setOnClickAction(ShareClickHandler(this, 1))
        binding.btnBrighten.setOnClickAction(ShareClickHandler(this, 2))
        binding.btnNext.setOnClickAction(ShareClickHandler(this, 3))
    }
    override fun onResume() {
        super.onResume()
        // The banner is shown only when AppPrefs.isAlwaysAllowed() is false and the
        // "share_banner_ads" flag is true. It is loaded again on every resume, with the collapse
        // mode read from its own preference.
        if(!AppPrefs.isAlwaysAllowed())if(AppPrefs.preferences.getBoolean("share_banner_ads",AppPrefs.ShareBannerAds.second as Boolean)) {
            binding.adsBannerGroup.visibility=View.VISIBLE
            BannerAd("ShareBanner").loadBannerAd(this,AppPrefs.preferences.getBoolean("share_banner_ads_collapse_mode",AppPrefs.shareBannerAdsCollapseMode.second),binding.adsContainer,binding.adsContainerShimmer,AdValueLogger(6))
        }
    }

    /**
     * Shares resultPath to the app packg and names it by social in the error toast; the outer
     * catch turns any failure into a short toast.
     */
    fun shareImageTo(packg:String,social:String){try {
        // Authority is this app's package name plus ".provider"; a path the provider cannot map
        // throws and ends in the outer catch.
        val contentUri = FileProvider.getUriForFile(this,this.packageName + ".provider", File(resultPath)).toString()
        val pathUri = Uri.parse(contentUri)
        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_STREAM, pathUri)
        intent.type = "image/png"

        var isAppInstalled = false
        try {
            // Any exception from the lookup, such as the package not being found, leaves
            // isAppInstalled false.
            this.packageManager.getPackageInfo(packg, PackageManager.GET_ACTIVITIES)
            isAppInstalled = true
        } catch (e: Exception) {
        }
        if (isAppInstalled) {
            intent.setPackage(packg)
            // setPackage limits the chooser to the one target app.
            startActivity(Intent.createChooser(intent, "Share Image"))
        } else {
            Toast.makeText(this.applicationContext, "Please Install $social", Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        // Shows the exception's toString, so the toast carries its class and message.
        Toast.makeText(this.application, "Error:$e", Toast.LENGTH_SHORT).show()
    }}


}
