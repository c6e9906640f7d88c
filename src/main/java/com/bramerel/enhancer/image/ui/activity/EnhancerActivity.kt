/*
 * The screen shows a chosen photo or a demo image for one processing type, sends the photo off for
 * processing and then fetches the result file. startEnhancing builds a multipart upload with an
 * API key and a signing-certificate hash and hands it to EnhanceImageJob; for "rmbg" it starts
 * BackgroundRemover instead. When a response arrives, downloadResult queues or resumes a download
 * into imageDir, and each download update goes through onDownloadReceived to
 * EnhancerTaskStatusCoroutine. The helper classes read and write the public fields (cancelled,
 * downloadId, progressDialog and the job handles), so cancelProcessing sets cancelled first to
 * make late callbacks return early.
 */
package com.bramerel.enhancer.image.ui.activity

import analytics.FirebaseHolder
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import ads.banner.BannerAd
import app.ads.AdValueLogger
import app.lambdas.KindFunction
import com.bumptech.glide.Glide
import com.bramerel.enhancer.image.EnhancerApplication
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.model.ImageResponse
import config.AppInitializer
import app.dialog.CancelEnhancerDialog
import app.dialog.ProgressDialog
import app.download.work.DownloadCancelTask
import app.download.work.DownloadRequest
import app.download.work.DownloadRequestTask
import app.download.work.DownloadResumeTask
import app.download.work.getUniqueId
import app.extensions.setOnClickAction
import app.utils.RequestParams
import com.bumptech.glide.load.engine.DiskCacheStrategy
import config.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import layout.ActivityEnhancerBinding
import media.MediaPathResolver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.ads.AdPools
import app.prefs.AppPrefs
import app.tasks.BackgroundRemover
import app.tasks.BaseActivity
import app.tasks.EnhanceImageJob
import app.tasks.EnhancerClickHandler
import app.tasks.EnhancerCollectJob
import app.tasks.EnhancerDeferredAction
import app.tasks.EnhancerDownloadsCollector
import app.tasks.EnhancerListenerAdapter
import app.tasks.EnhancerTaskStatusCoroutine
import kotlinx.coroutines.CoroutineScope
import uri.UriConverter
import java.io.File
import java.security.MessageDigest

class EnhancerActivity : BaseActivity<ActivityEnhancerBinding>() {

    companion object {
        @JvmStatic
        fun downloadResult(activity: EnhancerActivity, response: ImageResponse) {
            if (activity.cancelled) return

            val dialog = activity.progressDialog
            if (dialog != null && dialog.isAdded) {
                // The status text is changed only while the dialog is attached, since reading a
                // detached fragment's resources throws.
                dialog.binding.tvStatus.text = dialog.resources.getString(R.string.progress2)
            }

            val file = File(ContextWrapper(activity).getDir("imageDir", Context.MODE_PRIVATE), "cache_enhancer.png")
            // Removes an earlier run's result so the file that ends up in imageDir comes from this
            // download.
            if (file.exists()) file.delete()

            val existingId = activity.downloadId

            if (existingId == -1) {
                val initializer = activity.repository
                activity.downloadId = if (initializer != null) {
                    val url = response.url
                    // Gives the folder without the file name, for example
                    // ".../imageDir/cache_enhancer.png" becomes ".../imageDir/", because the
                    // request takes folder and name separately.
                    val path = file.path.replace("cache_enhancer.png", "")
                    val headers = HashMap<String, String>()
                    // An empty url throws IllegalArgumentException("Missing url") before anything
                    // is queued.
                    require(url.isNotEmpty() && path.isNotEmpty()) {
                        "Missing " + when {
                            url.isEmpty() -> "url"
                            path.isEmpty() -> "path"
                            else -> "fileName"
                        }
                    }
                    val request = DownloadRequest(
                        url,
                        path,
                        "cache_enhancer.png",
                        "",
                        getUniqueId(url, path, "cache_enhancer.png"),
                        headers,
                        ""
                    )
                    val downloadRepository = initializer.downloadRepository
                    // Runs on the download repository's own scope, not lifecycleScope.
                    downloadRepository.scope.launch { DownloadRequestTask(downloadRepository, request).execute() }
                    // The request id becomes downloadId. cancelProcessing() and later resumes rely on
                    // it.
                    request.id
                } else {
                    -1
                }

                // A collector starts only when an id was obtained. Any earlier collector is
                // cancelled first, so one collector at most feeds onDownloadReceived.
                if (activity.downloadId != -1) {
                    activity.resultJob?.cancel()
                    activity.resultJob = activity.lifecycleScope.launch(Dispatchers.IO) { EnhancerDownloadsCollector(activity).collectDownloads() }
                }
            } else {
                // A set id means this run's download already exists, so it is resumed by id and no
                // second collector starts.
                activity.repository?.downloadRepository?.let { downloadRepository ->
                    downloadRepository.scope.launch { DownloadResumeTask(downloadRepository, existingId).execute() }
                }
            }
        }
    }

    /**
     * Created by startEnhancing and read here by downloadResult and dismissLoading. It stays null
     * until the first run.
     */
    @JvmField var progressDialog: ProgressDialog? = null
    /**
     * Set back to false at the start of each non-rmbg run.
     */
    @JvmField val resultState = MutableStateFlow(false)
    @JvmField val premiumState = MutableStateFlow(false)
    /**
     * Starts true when rewardCreate is off or isAlwaysAllowed() holds.
     */
    val showAdsState = MutableStateFlow(!AppPrefs.rewardCreate || AppPrefs.isAlwaysAllowed())
    @JvmField var cancelDialog: CancelEnhancerDialog? = null
    /**
     * Makes downloadResult and onDownloadReceived ignore late events after a cancel.
     */
    @JvmField var cancelled = false
    @JvmField var startTime = 0L
    @JvmField var enhanceJob: Job? = null
    @JvmField var removeBackgroundJob: Job? = null
    @JvmField var resultJob: Job? = null

    @JvmField var repository: AppInitializer? = null
    @JvmField var photoPath: String? = ""
    /**
     * -1 means no download is queued. A set value is reused by downloadResult to resume, and is
     * cleared by cancelProcessing.
     */
    @JvmField var downloadId = -1
    /**
     * 0 or 1 picks a demo image when no photoPath came in. -1 means none.
     */
    @JvmField var tryDemoIndex = -1
    @JvmField var processType: String = "Enhancer"

    override fun createBinding() = ActivityEnhancerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application must be an EnhancerApplication, or this cast throws ClassCastException.
        repository = (applicationContext as EnhancerApplication).initializer

        if (intent.extras != null && intent.extras?.containsKey("type") == true) {
            // A "type" key holding null throws here. An unknown type keeps the layout's title but
            // still becomes processType.
            processType = intent.extras!!.getString("type")!!
            when (processType) {
                "Enhancer"  -> binding.tvTitle.text = resources.getText(R.string.enhancer)
                "Colorize"  -> binding.tvTitle.text = resources.getText(R.string.colorize)
                "Blurry"    -> binding.tvTitle.text = resources.getText(R.string.blurry)
                "Dehaze"    -> binding.tvTitle.text = resources.getText(R.string.dehaze)
                "Brighten"  -> binding.tvTitle.text = resources.getText(R.string.brighten)
                "rmbg"      -> {
                    binding.tvTitle.text = resources.getText(R.string.remove_background)
                    binding.tvAction.text = resources.getText(R.string.process)
                    binding.tvProEnhancer.text = resources.getText(R.string.process_pro)
                    binding.tvEnhancerPremium.text = resources.getText(R.string.process_pro)
                }
            }
        }

        if (intent.extras != null) {
            // Null when the extra is missing, which leads to the demo branch below.
            photoPath = intent.getStringExtra("photoPath")

            val cacheStrategy = DiskCacheStrategy.ALL

            if (photoPath != null) {
                Glide.with(this).asBitmap().diskCacheStrategy(cacheStrategy).skipMemoryCache(false)
                    .load(photoPath).into(binding.imgTemp)
            } else {
                tryDemoIndex = intent.getIntExtra("try_demo", -1)
                // Only demo indexes 0 and 1 load an image. Any other value leaves imgTemp as laid
                // out.
                if (tryDemoIndex == 0) {
                    Glide.with(this).asBitmap().diskCacheStrategy(cacheStrategy)
                        .load(if (processType == "rmbg") R.drawable.rmbg_try1_1 else R.drawable.ic_try1_blur).into(binding.imgTemp)
                } else if (tryDemoIndex == 1) {
                    Glide.with(this).asBitmap().diskCacheStrategy(cacheStrategy)
                        .load(if (processType == "rmbg") R.drawable.rmbg_try2_1 else R.drawable.ic_try2_blur).into(binding.imgTemp)
                }
            }
        }

        // The number given to EnhancerClickHandler picks which action it performs for that button.
        binding.btnBack.setOnClickAction { EnhancerClickHandler(this, 0).invoke(it) }
        binding.btnEnhance.setOnClickAction { EnhancerClickHandler(this, 1).invoke(it) }
        binding.btnEnhancerPro.setOnClickAction { EnhancerClickHandler(this, 2).invoke(it) }
        binding.btnEnhancerPremium.setOnClickAction { EnhancerClickHandler(this, 3).invoke(it) }

        // The collector runs for every type except "rmbg", on the Default dispatcher.
        if (processType != "rmbg") {
            lifecycleScope.launch(Dispatchers.Default) { EnhancerCollectJob(this@EnhancerActivity).run() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only enhanceJob is cancelled by hand. Jobs in lifecycleScope end with the lifecycle
        // anyway.
        enhanceJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (!AppPrefs.isAlwaysAllowed()) {
            // The banner is loaded again on each resume while the "enhancer_banner_ads" preference
            // is true, falling back to enhancerBannerAds' default.
            if (AppPrefs.preferences.getBoolean("enhancer_banner_ads", AppPrefs.enhancerBannerAds.defaultValue)) {
                binding.adsBannerGroup.visibility = View.VISIBLE
                BannerAd("EnhancerBanner").loadBannerAd(
                    this,
                    false,
                    binding.adsContainer,
                    binding.adsContainerShimmer,
                    AdValueLogger(1)
                )
            }
        }
        Log.e("@@@CCC", "APP on resume")

        // Recomputed on every resume, so a change to isAlwaysAllowed() made elsewhere shows on
        // return.
        if (AppPrefs.isAlwaysAllowed()) {
            binding.btnEnhance.visibility = View.GONE
            binding.btnEnhancerPro.visibility = View.GONE
            binding.btnEnhancerPremium.visibility = View.VISIBLE
        } else {
            binding.btnEnhance.visibility = View.VISIBLE
            binding.btnEnhancerPro.visibility = View.VISIBLE
            binding.btnEnhancerPremium.visibility = View.GONE
        }
    }

    fun cancelProcessing() {
        // Set before anything else so callbacks already in flight see it and stop.
        cancelled = true
        removeBackgroundJob?.cancel()
        // Dismissing a DialogFragment after state is saved can throw IllegalStateException, so the
        // error is caught and logged.
        try {
            progressDialog?.dismiss()
            cancelDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (downloadId != -1) {
            repository?.downloadRepository?.let { downloadRepository ->
                val id = downloadId
                downloadRepository.scope.launch { DownloadCancelTask(downloadRepository, id).execute() }
            }
            downloadId = -1
        }
    }

    fun startEnhancing() {
        if (photoPath == null) {
            // With no photo, demo indexes 0 and 1 open the result screen directly with "try_demo"
            // and "type" and upload nothing. Other indexes do nothing.
            if (tryDemoIndex == 0) {
                startActivity(Intent(this, if(processType != "rmbg") SaveActivity::class.java else RemoveBackgroundResultActivity::class.java).apply {
                    putExtra("try_demo", tryDemoIndex)
                    putExtra("type", processType)
                })
            } else if (tryDemoIndex == 1) {
                startActivity(Intent(this, if(processType != "rmbg") SaveActivity::class.java else RemoveBackgroundResultActivity::class.java).apply {
                    putExtra("try_demo", tryDemoIndex)
                    putExtra("type", processType)
                })
            }
            return
        }

        if (processType == "rmbg") {
            // Native ads are preloaded only when nativeFinalizingArt is on and the user is not
            // always allowed.
            if (AppPrefs.nativeFinalizingArt && !AppPrefs.isAlwaysAllowed()) {
                AdPools.nativeFinalizingArtPool.loadAds(this, 120000L, 2)
            }
            try {
                val dialog = ProgressDialog()
                dialog.helper = EnhancerListenerAdapter(this, 1)
                progressDialog = dialog
                dialog.show(supportFragmentManager, "ProgressDialog")
                // EnhancerDeferredAction runs on the main looper 300 ms after the dialog is shown.
                Handler(Looper.getMainLooper()).postDelayed(EnhancerDeferredAction(this, 0), 300L)
                // Any earlier removal is cancelled so only one BackgroundRemover runs at a time.
                removeBackgroundJob?.cancel()
                removeBackgroundJob = lifecycleScope.launch(Dispatchers.IO) { BackgroundRemover(this@EnhancerActivity).removeBackground() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // The resolved path may be null, which is checked after the dialog is shown and closes it.
        photoPath = MediaPathResolver.resolvePath(this, UriConverter.fromPath(photoPath!!))

        val dialog = ProgressDialog()
        dialog.helper = EnhancerListenerAdapter(this, 0)
        progressDialog = dialog
        dialog.show(supportFragmentManager, "ProgressDialog")

        val apiKey = AppPrefs.preferences.getString("api_key", "test") ?: ""
        var signatureHash = ""
        if (photoPath == null) { dialog.dismiss(); return }
        cancelled = false
        // Also cleared: a true left by an earlier run would not re-emit, and this run would never finalize.
        resultState.value = false

        // The photo goes up as form part "image" under its own file name, and the API key as a
        // plain form body.
        val file = File(photoPath!!)
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        val image = MultipartBody.Part.createFormData("image", file.name, requestFile)
        val body = apiKey.toRequestBody(MultipartBody.FORM)

        // SHA-1 of the app's signing certificate, sent along with the request
        try {
            // From API 28 the signer comes from signingInfo, and before that from the old
            // signatures field. In both cases only the first signer's bytes are hashed with SHA-1.
            val info = if (Build.VERSION.SDK_INT >= 28) {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }
            val signatures = if (Build.VERSION.SDK_INT >= 28) {
                info.signingInfo!!.apkContentsSigners
            } else {
                info.signatures!!
            }
            val sha1Hash = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())
            // Each digest byte becomes a string through KindFunction(3), and the pieces are joined
            // without a separator.
            signatureHash = sha1Hash.joinToString("") { KindFunction(3).invoke(it) as String }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val signatureBody = signatureHash.toRequestBody("text/plain".toMediaTypeOrNull())

        if (AppPrefs.isAlwaysAllowed()) {
            FirebaseHolder.analytics?.logEvent("enhancer_start_premium", null)
            Log.d("@@@XXX", "Event: " + "enhancer_start_premium")
        }
        startTime = System.currentTimeMillis()
        // Set before the job launches, with startTime taken just above.
        RequestParams.type = processType
        enhanceJob = lifecycleScope.launch(Dispatchers.IO) { EnhanceImageJob(body, signatureBody, image, this@EnhancerActivity).run() }
    }

    /** Closes the progress and cancel dialogs. */
    fun dismissLoading() {
        progressDialog?.dismissAllowingStateLoss()
        cancelDialog?.dismissAllowingStateLoss()
    }

    /** The server answered busy: the screen stays usable for another try. */
    fun onEnhanceFailed() {
        dismissLoading()
    }

    /** The result's download failed. */
    fun onTaskFailed() {
        dismissLoading()
    }

    /** Each change of the result's download: its status decides the next step. */
    fun onDownloadReceived(model: DownloadTask) {
        if (cancelled) return
        // Each update starts its own coroutine in lifecycleScope, so the status handling stops
        // with the activity.
        lifecycleScope.launch(block = EnhancerTaskStatusCoroutine(this, model, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Writes the bitmap to imageDir as a PNG and returns its path. */
    fun asImageFilePath(bitmap: Bitmap): String {
        // The millisecond timestamp in the name gives each call a new file. The quality value 100
        // has no effect for PNG, which is lossless.
        val file = File(ContextWrapper(this).getDir("imageDir", Context.MODE_PRIVATE), "capture" + System.currentTimeMillis() + ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}
