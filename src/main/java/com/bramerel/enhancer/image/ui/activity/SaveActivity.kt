/*
 * Shows the result of an image edit, lets the user save it to the gallery, and shows banner and
 * native ads. onCreate reads the intent extras and picks one of three previews: a single
 * background-removal image loaded with Glide, a before/after pair loaded through the view model,
 * or a bundled demo pair chosen by try_demo. The save buttons lead to startPrimaryTask or
 * startSecondaryTask, and both paths end in dismissLoading. dismissLoading checks storage
 * permissions for the running API level and either launches SaveImageLoadCoroutine on the IO
 * dispatcher or asks for the permission. When the permission is granted later,
 * onAllPermissionsGranted launches the same coroutine.
 */
package com.bramerel.enhancer.image.ui.activity

import adloading.AdLoader
import app.ads.AdPools
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.lambdas.BackCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ads.banner.BannerAd
import bindings.SaveBinding
import app.ads.AdEventListener
import app.ads.AdValueLogger
import com.fenvano.ads.openapp.AppOpenManager
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.view.BifacialView
import errors.SaveExceptionHandler
import model.EntryPoint
import app.extensions.setOnClickAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.ViewUtils
import app.prefs.AppPrefs
import app.tasks.BaseActivity
import app.tasks.SaveActivityHolder
import app.tasks.SaveClickListener
import app.tasks.SaveImageLoadCoroutine
import app.tasks.SaveStateCollectJob
import app.viewmodel.ImagePairLoadJob
import app.viewmodel.ImagePairLoaderViewModel
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SaveActivity : BaseActivity<SaveBinding>() {
    /**
     * Read from the noBackground extra only when that key is present. Otherwise it stays false, so
     * the rmbg preview has its background cleared.
     */
    var noBackground: Boolean = false
    /**
     * The before image. An empty value here means there is no pair to load, so the try_demo extra
     * decides the preview instead.
     */
    var photoPath: String = ""
    var resultPath: String = ""
    /**
     * Taken from the "type" extra when present. The value "rmbg" switches the preview to a single
     * image, and the value also prefixes outputName.
     */
    var type: String = "Enhancer"
    /**
     * Stays -1 unless a demo is requested. Only 0 and 1 load a bundled pair; any other value loads
     * no images.
     */
    var tryDemo: Int = -1
    /**
     * Set at the start of onCreate, before any other code in this class reads it.
     */
    lateinit var viewModel: ImagePairLoaderViewModel
    val holder = SaveActivityHolder(this)
    /** The gallery name of the image being saved. */
    val outputName: String get() = "${type}_${System.currentTimeMillis()}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ImagePairLoaderViewModel::class.java)
        if (intent.extras != null) {
            if (intent.extras?.containsKey("type") == true)
                type = intent.extras!!.getString("type")!!
            photoPath = intent.getStringExtra("photoPath") ?: ""
            resultPath = intent.getStringExtra("resultPath") ?: ""
            if (intent?.extras?.containsKey("noBackground") == true)
                noBackground = intent.getBooleanExtra("noBackground", false)

            if (type == "rmbg") {
                binding.previewImage.visibility = View.GONE
                binding.rmbgResult.visibility = View.VISIBLE
                // When noBackground is false the view's background drawable is removed; when true,
                // the layout's background is kept behind the image.
                if (!noBackground) binding.rmbgResult.background = null
                // Both disk and memory caching are skipped, so the file at resultPath is decoded
                // again instead of served from an earlier cached copy.
                Glide.with(this)
                    .asBitmap()
                    .load(resultPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.rmbgResult);
            } else {
                if (photoPath != "") {
                    val model = viewModel
                    val beforeUrl = photoPath
                    val afterUrl = resultPath
                    Log.e("LoadImages", "Before = $beforeUrl, After = $afterUrl")
                    // Runs in the view model's scope rather than the activity's, and
                    // SaveExceptionHandler receives any exception the load throws.
                    model.viewModelScope.launch(SaveExceptionHandler(this)) {
                        ImagePairLoadJob(this@SaveActivity, beforeUrl, afterUrl, model).collect(this)
                    }
                } else {
                    tryDemo = intent.getIntExtra("try_demo", -1)
                    if (tryDemo == 0) {
                        viewModel.loadImages(
                            this@SaveActivity,
                            R.drawable.ic_try1_blur,
                            R.drawable.ic_try1_enhancer
                        )
                    } else if (tryDemo == 1) {
                        viewModel.loadImages(
                            this@SaveActivity,
                            R.drawable.ic_try2_blur,
                            R.drawable.ic_try2_enhancer
                        )
                    }
                }
            }
        }
        // This runs whether or not extras were present: the before/after pair goes to the slider as
        // it is published.
        lifecycleScope.launch { SaveStateCollectJob(this@SaveActivity).run() }

        // Each button passes its own index to SaveClickListener; the same class serves all five
        // buttons.
        binding.btnBack.setOnClickAction(SaveClickListener(this, 0))
        binding.btnSave.setOnClickAction(SaveClickListener(this, 1))
        binding.btnSavePro.setOnClickAction(SaveClickListener(this, 2))
        binding.btnSavePremium.setOnClickAction(SaveClickListener(this, 3))
        binding.btnFeedback.setOnClickAction(SaveClickListener(this, 4))
        // Registered with this activity as the lifecycle owner, so the callback is active only
        // while the activity is.
        onBackPressedDispatcher.addCallback(this, BackCallback(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // The banner appears only for users who are not always allowed and only when the
        // save_banner_ads preference is on. That preference falls back to the shareBannerAds
        // default when unset.
        if (!AppPrefs.isAlwaysAllowed() && AppPrefs.preferences
                .getBoolean("save_banner_ads", AppPrefs.shareBannerAds.defaultValue)
        ) {
            binding.adsBannerGroup.visibility = View.VISIBLE;
            BannerAd("SaveBanner").loadBannerAd(
                this,
                AppPrefs.preferences.getBoolean(
                    "save_banner_ads_collapse_mode",
                    AppPrefs.shareSaveBannerAdsCollapseMode.defaultValue
                ), binding.adsContainer, binding.adsContainerShimmer, AdValueLogger(5)
            )
        }
        // Checked on every resume, so the button set follows any change to the allowed state made
        // while the activity was in the background.
        if (AppPrefs.isAlwaysAllowed()) {
            binding.btnSave.visibility = View.GONE
            binding.btnSavePro.visibility = View.GONE
            binding.btnSavePremium.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.VISIBLE
            binding.btnSavePro.visibility = View.VISIBLE
            binding.btnSavePremium.visibility = View.GONE
        }
    }

    override fun createBinding(): SaveBinding {
        val view = layoutInflater.inflate(R.layout.activity_save, null, false)
        // Each lookup records its id first, so a missing view can be reported by name
        var id = R.id.adsBannerGroup
        // Every lookup returns from run on null. When all views are found, the return inside run
        // leaves createBinding itself, so the lines after the block run only on a failed lookup.
        run {
            val adsBannerGroup = ViewUtils.findChildViewById(R.id.adsBannerGroup, view) as LinearLayout? ?: return@run
            id = R.id.adsContainer
            val adsContainer = ViewUtils.findChildViewById(R.id.adsContainer, view) as FrameLayout? ?: return@run
            id = R.id.adsContainerShimmer
            val adsContainerShimmer =
                ViewUtils.findChildViewById(R.id.adsContainerShimmer, view) as ShimmerFrameLayout? ?: return@run
            id = R.id.btnBack
            val btnBack = ViewUtils.findChildViewById(R.id.btnBack, view) as ImageView? ?: return@run
            id = R.id.btn_feedback
            val btnFeedback = ViewUtils.findChildViewById(R.id.btn_feedback, view) as ImageView? ?: return@run
            id = R.id.btn_save
            val btnSave = ViewUtils.findChildViewById(R.id.btn_save, view) as LinearLayout? ?: return@run
            id = R.id.btn_save_premium
            val btnSavePremium =
                ViewUtils.findChildViewById(R.id.btn_save_premium, view) as LinearLayout? ?: return@run
            id = R.id.btn_save_pro
            val btnSavePro = ViewUtils.findChildViewById(R.id.btn_save_pro, view) as LinearLayout? ?: return@run
            id = R.id.enhanceContainer
            // Several views are looked up only to confirm they exist; they are not passed to
            // SaveBinding.
            ViewUtils.findChildViewById(R.id.enhanceContainer, view) as LinearLayout? ?: return@run
            id = R.id.loading_animation
            ViewUtils.findChildViewById(R.id.loading_animation, view) as ProgressBar? ?: return@run
            // Casts the inflated root and throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            val root = view as RelativeLayout
            id = R.id.preview_image
            val previewImage = ViewUtils.findChildViewById(R.id.preview_image, view) as BifacialView? ?: return@run
            id = R.id.rmbgResult
            val rmbgResult = ViewUtils.findChildViewById(R.id.rmbgResult, view) as ImageView? ?: return@run
            id = R.id.tv_action
            ViewUtils.findChildViewById(R.id.tv_action, view) as TextView? ?: return@run
            id = R.id.tv_better_enhancer
            ViewUtils.findChildViewById(R.id.tv_better_enhancer, view) as TextView? ?: return@run
            id = R.id.tv_note
            ViewUtils.findChildViewById(R.id.tv_note, view) as TextView? ?: return@run
            id = R.id.tv_pro
            ViewUtils.findChildViewById(R.id.tv_pro, view) as TextView? ?: return@run
            id = R.id.tv_pro_enhancer
            ViewUtils.findChildViewById(R.id.tv_pro_enhancer, view) as TextView? ?: return@run
            id = R.id.view_d
            val viewD = ViewUtils.findChildViewById(R.id.view_d, view) ?: return@run
            id = R.id.view_loading
            val viewLoading = ViewUtils.findChildViewById(R.id.view_loading, view) as RelativeLayout? ?: return@run
            return SaveBinding(
                root, adsBannerGroup, adsContainer, adsContainerShimmer, btnBack, btnFeedback, btnSave,
                btnSavePremium, btnSavePro, previewImage, rmbgResult, viewD, viewLoading
            )
        }
        // Names the last id recorded before the failed lookup. For example, a missing btn_save
        // gives a message ending in "id/btn_save".
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAllPermissionsGranted() {
        // Starts the save on a new IO-dispatcher scope that is not tied to the activity's
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch(block = SaveImageLoadCoroutine(this@SaveActivity, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The reward-save ad is done: the save goes on. */
    fun finishSave() = dismissLoading()

    /**
     * On API 33 and above only READ_MEDIA_IMAGES is checked; below that, both external-storage
     * permissions must be granted.
     */
    fun dismissLoading() {
        val permissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arePermissionsGranted(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arePermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (permissionsGranted) {
            CoroutineScope(Dispatchers.IO).launch(block = SaveImageLoadCoroutine(this@SaveActivity, null) as suspend CoroutineScope.() -> Unit)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Called just before the permission request, so that returning from the permission
                // dialog or settings screen does not show the app-open ad that one time.
                AppOpenManager.disableAppOpenResumeOnce()
                requestPermissionOrOpenSettings(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                AppOpenManager.disableAppOpenResumeOnce()
                // On older API levels only the write permission is requested, although both read
                // and write were checked above.
                requestPermissionOrOpenSettings(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    fun startPrimaryTask() {
        // On first run a native ad from nativeHomePool comes first, the save going on once it is
        // closed; other runs go straight to dismissLoading.
        if (AppPrefs.isFirstRun) {
            // finishSave is passed as the Runnable. It leads to dismissLoading, so the permission
            // check and the save still happen after the ad.
            AdLoader.loadAd(AdPools.nativeHomePool, this@SaveActivity, null, Runnable { finishSave() })
        } else {
            dismissLoading()
        }
    }

    fun startSecondaryTask() {
        // Always-allowed users save directly. Everyone else is sent to IAPActivity with the
        // FEATURE entry point and feature 2, and no save starts from this call.
        if (AppPrefs.isAlwaysAllowed()) {
            dismissLoading()
        } else {
            val intent = Intent(this@SaveActivity, IAPActivity::class.java)
            intent.putExtra("iap_from", EntryPoint.FEATURE)
            intent.putExtra("back_action", true)
            intent.putExtra("feature", 2)
            startActivity(intent)
        }
    }
}
