/*
 * Shows a picked photo and, on request, sends it to a remote service for either enhancement or an
 * anime-style conversion, then downloads the result. onCreate reads the photo path and mode from
 * the intent, builds the style list and the loading dialog, and registers with Aria so the
 * download listener proxy receives this activity's task events. startEnhancement shrinks, rotates
 * and saves the photo, uploads it and starts a progress timer and a timeout timer. startDownload
 * takes an ImageResponse and has Aria fetch its url into the app's imageDir. viewModel.resultPath,
 * downloadTaskId, loadingDialog, shouldOpenResult and the timing fields are shared with the proxy,
 * which reads and resets them.
 */
package com.bramerel.enhancer.image.activity

import adapter.StyleAnimeAdapter
import ads.BannerAd
import ads.InterstitialAds
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import base.BackClickListener
import base.BaseActivity
import base.CloseDialogClickListener
import base.EnhanceClickListener
import base.InitialUiRunnable
import base.ProClickListener
import base.RequestTimeoutRunnable
import actions.ProgressTickRunnable
import actions.StartupDelayRunnable
import callbacks.EnhanceErrorConsumer
import com.arialyy.aria.core.Aria
import com.bumptech.glide.Glide
import com.facebook.login.o_2
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.model.ImageResponse
import com.bramerel.enhancer.image.utils.RoundCornerLayout
import com.bramerel.enhancer.image.utils.photoview.PhotoView
import common.AnalyticsLogger
import common.ViewModelScopeHelper
import coroutines.CoroutineLauncher
import handlers.EnhanceResultConsumer
import helper.AppConfig
import helper.PermissionBottomSheet
import helper.TimeoutTimer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.itangqi.waveloadingview.WaveLoadingView
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import style.AnimeStyle
import tasks.RequestDelayRunnable
import viewmodel.LoadPreviewTask
import viewmodel.PreviewExceptionHandler
import viewmodel.PreviewViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class PreviewActivity : BaseActivity() {
    /**
     * Used as the default style index, as the getDir mode and as the reset value for the wave
     * progress.
     */
    val ZERO = 0

    var bannerAd: BannerAd? = null
    /**
     * Stamped just before the upload request is subscribed.
     */
    var requestStartTime: Long = 0
    var lastRequestTime: Long = 0
    /**
     * Set when a download starts; the listener proxy subtracts it from the completion or failure
     * time to fill downloadDuration.
     */
    var downloadStartTime: Long = 0
    var downloadDuration: Long = 0
    /**
     * Holds the upload subscription so onDestroy can dispose it; each upload replaces it.
     */
    var disposable: Disposable? = null

    var photoView: PhotoView? = null
    var tempImageView: AppCompatImageView? = null
    var styleRecyclerView: RecyclerView? = null

    var loadingDialog: Dialog? = null

    /**
     * Watchdog restarted with each upload. When it finishes and no result path has been stored in
     * the view model, it posts RequestTimeoutRunnable to the UI thread. startDownload and
     * onDestroy cancel it, so it reaches onFinish only when no response has arrived in time.
     */
    inner class DownloadTimeoutTimer : TimeoutTimer(60000) {
        override fun onFinish() {
            // startEnhancement resets resultPath to null before uploading, so a value here belongs
            // to the current request.
            if (viewModel.resultPath.value == null) {
                runOnUiThread(RequestTimeoutRunnable(this@PreviewActivity))
            }
        }

        override fun onTick() {}
    }

    /**
     * Drives the upload progress animation: each tick posts ProgressTickRunnable to the UI thread,
     * and ticks are skipped once loadingDialog is null. It is started with the timeout timer and
     * cancelled by startDownload.
     */
    inner class ProgressTimer : TimeoutTimer(9000) {
        override fun onFinish() {}

        override fun onTick() {
            if (loadingDialog != null) {
                runOnUiThread(ProgressTickRunnable(1, this@PreviewActivity))
            }
        }
    }

    var downloadTimeoutTimer: DownloadTimeoutTimer? = null
    var progressTimer: ProgressTimer? = null
    /**
     * onResume loads the banner only while this is true; a false value skips loading once and is
     * set back to true.
     */
    var isFirstResume = true

    /**
     * Starts as the intent's photo path; startEnhancement replaces it with the path of the scaled
     * copy, which is then uploaded and passed on to the result screens.
     */
    var photoPath: String? = ""
    /**
     * Cleared when an upload starts; startDownload returns early while it is set.
     */
    var isCancelled = false
    /**
     * Read by the listener proxy: when true, the finished download opens a result screen;
     * otherwise the path is only stored in viewModel.resultPath.
     */
    var shouldOpenResult = false
    var isAnimeMode = false

    var listStyleAnime: ArrayList<AnimeStyle> = ArrayList()
    /**
     * Its key is sent as the style field of the anime request; it defaults to the first list
     * entry.
     */
    lateinit var styleAnimeSelect: AnimeStyle

    lateinit var loadingAdsLayout: LinearLayout
    var roundedLayout: RoundCornerLayout? = null
    lateinit var enhanceLayout: LinearLayout
    lateinit var viewModel: PreviewViewModel
    lateinit var styleAnimeAdapter: StyleAnimeAdapter
    /**
     * -1 means no Aria task exists. startDownload creates a task when the id is -1 and resumes the
     * existing one otherwise; the proxy sets it back to -1 on completion or failure.
     */
    var downloadTaskId: Long = -1
    var styleKey: String = ""
    var zoomX = 1f
    var zoomY = 1f

    @SuppressLint("MissingInflatedId")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)

        val note = findViewById<TextView>(R.id.tv_note)
        note.text = Html.fromHtml(resources.getString(R.string.preview_note), Html.FROM_HTML_MODE_COMPACT)

        viewModel = ViewModelProvider(this).get(PreviewViewModel::class.java)
        // The keys are what the intent's style extra is matched against and what is sent to the
        // anime endpoint.
        listStyleAnime = arrayListOf(
            AnimeStyle(resources.getString(R.string.style_anime), "anime", R.drawable.ic_style_anime),
            AnimeStyle(resources.getString(R.string.style_chinese), "chinese", R.drawable.ic_style_chinese),
            AnimeStyle(resources.getString(R.string.style_3d_art), "3dart", R.drawable.ic_style_3d),
            AnimeStyle(resources.getString(R.string.style_ghibli), "ghibli", R.drawable.ic_style_ghibli)
        )
        styleAnimeSelect = listStyleAnime[ZERO]

        enhanceLayout = findViewById(R.id.btn_enhance)
        loadingAdsLayout = findViewById(R.id.loadingAdsContainer)
        roundedLayout = findViewById(R.id.rounded)
        photoView = findViewById(R.id.img_preview)
        tempImageView = findViewById(R.id.img_temp)

        if (intent.extras != null) {
            photoPath = intent.getStringExtra("photoPath")
            isAnimeMode = intent.getBooleanExtra("isAnime", false)
            styleKey = intent.extras?.getString("style", "") ?: ""
            // A non-empty style extra overrides isAnime: "enhancer" or an unknown key gives
            // enhance mode, and a known key gives anime mode with that style preselected; for
            // example, style "ghibli" selects the fourth entry.
            if (styleKey != "") {
                if (styleKey != "enhancer") {
                    isAnimeMode = false
                    listStyleAnime.forEach {
                        if (it.key == styleKey) {
                            isAnimeMode = true
                            styleAnimeSelect = it
                        }
                    }
                } else {
                    isAnimeMode = false
                }
            }
        }
        // Anime mode relabels the buttons, hides the note and shows a horizontal style picker;
        // enhance mode hides the picker and shows the note.
        if (isAnimeMode) {
            findViewById<TextView>(R.id.tv_action).text = resources.getString(R.string.anime_now)
            findViewById<TextView>(R.id.tv_pro_enhancer).text = resources.getString(R.string.btn_pro_anime)
            findViewById<TextView>(R.id.tv_better_enhancer).text = resources.getString(R.string.better_anime)
            findViewById<TextView>(R.id.tv_note).visibility = View.GONE
            styleRecyclerView = findViewById(R.id.recycle_view_style)
            styleRecyclerView!!.visibility = View.VISIBLE
            styleAnimeAdapter = StyleAnimeAdapter(listStyleAnime, styleAnimeSelect, this)
            styleRecyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            styleRecyclerView!!.adapter = styleAnimeAdapter
            // A click only changes the selection and redraws the list; the new key is used by the
            // next startEnhancement call.
            styleAnimeAdapter.onItemClickListener = object : StyleAnimeAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    styleAnimeSelect = listStyleAnime[position]
                    styleAnimeAdapter.selectedStyle = styleAnimeSelect
                    styleAnimeAdapter.notifyDataSetChanged()
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_action).text = resources.getString(R.string.enhance_now)
            findViewById<TextView>(R.id.tv_pro_enhancer).text = resources.getString(R.string.btn_pro_enhance)
            findViewById<TextView>(R.id.tv_better_enhancer).text = resources.getString(R.string.better_enhance)
            findViewById<TextView>(R.id.tv_better_enhancer).text = resources.getString(R.string.better_enhance)
            findViewById<RecyclerView>(R.id.recycle_view_style).visibility = View.GONE
            findViewById<TextView>(R.id.tv_note).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.btn_back).setOnClickListener(BackClickListener(this, 2))
        findViewById<View>(R.id.btn_enhance).setOnClickListener(EnhanceClickListener(this, 1))
        findViewById<View>(R.id.btn_pro).setOnClickListener(ProClickListener(this, 1))
        // Glide loads the original photo into the temporary image view.
        Glide.with(this).asBitmap().load(photoPath).into(tempImageView!!)

        // The preview load needs a non-null path, so a missing photoPath extra makes this !!
        // throw.
        val path = photoPath!!
        // LoadPreviewTask runs in the view model's scope, and PreviewExceptionHandler receives its
        // failures.
        CoroutineLauncher.launch(
            ViewModelScopeHelper.scopeOf(viewModel),
            PreviewExceptionHandler(this),
            0,
            LoadPreviewTask(this, path, viewModel, null),
            2
        )

        // TimerTask runs on a background thread, so InitialUiRunnable is passed to runOnUiThread
        // about 200 ms after creation.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread(InitialUiRunnable(1, this@PreviewActivity))
            }
        }, 200)

        // The dialog is anchored to the bottom, is full width, has a transparent background and
        // cannot be dismissed by touching outside or by Back. It closes through its close button
        // or through code that dismisses it.
        loadingDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)
        loadingDialog?.setContentView(R.layout.dialog_loading)
        loadingDialog?.window!!.setGravity(Gravity.BOTTOM)
        loadingDialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadingDialog?.findViewById<ImageView>(R.id.btn_close)!!.setOnClickListener(CloseDialogClickListener(this, 1))
        // For non-premium users with interstitials disabled, StartupDelayRunnable runs one second
        // later on the main thread.
        if (!AppConfig.isInterstitialEnabled() && !AppConfig.isPremium()) {
            Handler(Looper.getMainLooper()).postDelayed(StartupDelayRunnable(1, this), 1000)
        }

        // Registering routes this activity's Aria download events to the listener proxy; onDestroy
        // unregisters.
        Aria.download(this).register()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the result and error consumers from running against a destroyed
        // activity; the timers are cancelled for the same reason.
        disposable?.dispose()
        progressTimer?.cancel()
        downloadTimeoutTimer?.cancel()
        Aria.download(this).unRegister()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsLogger.logScreen("PreviewScreen", "PreviewActivity")
        val isPremium = AppConfig.isPremium()

        // Non-premium users get the bottom ad holder and, when banners are enabled, a new
        // BannerAd; both modes do the same thing.
        if (!isPremium) {
            if (!isFirstResume) {
                isFirstResume = true
            } else {
                val bottomAdsLayout = findViewById<FrameLayout>(R.id.bottom_ads_holder)
                bottomAdsLayout.visibility = View.VISIBLE
                if (isAnimeMode) {
                    if (AppConfig.isBannerEnabled()) {
                        bannerAd = BannerAd()
                        bannerAd!!.load(this, bottomAdsLayout)
                    }
                } else {
                    if (AppConfig.isBannerEnabled()) {
                        bannerAd = BannerAd()
                        bannerAd!!.load(this, bottomAdsLayout)
                    }
                }
            }
        }
        // The pro button and its label are hidden for premium users and shown otherwise, on every
        // resume.
        if (AppConfig.isPremium()) {
            findViewById<View>(R.id.btn_pro).visibility = View.GONE
            findViewById<View>(R.id.tv_pro).visibility = View.GONE
        } else {
            findViewById<View>(R.id.btn_pro).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_pro).visibility = View.VISIBLE
        }
        // Each resume returns the bottom bar to the enhance button and hides the loading or
        // processing panel.
        setLoadingState(false)
    }

    /**
     * Prepares and uploads the photo. It clears resultPath so the timeout timer treats the new
     * request as pending, scales the bitmap, applies the EXIF rotation, writes
     * imageDir/cache_scale.png and points photoPath at that file. With no Wi-Fi or cellular
     * transport it shows PermissionBottomSheet instead. Otherwise it shows the loading dialog,
     * possibly an interstitial, subscribes to the anime or enhance endpoint and restarts both
     * timers.
     */
    fun startEnhancement() {
        viewModel.resultPath.value = null
        if (photoPath == null) return
        val file = File(photoPath!!)
        var bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options())
        // Caps the longer side at 768 px and keeps the aspect ratio. For example, 1536x1024
        // becomes 768x512 and 1000x2000 becomes 384x768. A 1000x1000 square takes the second
        // branch and becomes 768x768.
        if (bitmap.width > 768 || bitmap.height > 768) {
            bitmap = if (bitmap.width > 768 && bitmap.width > bitmap.height) {
                Bitmap.createScaledBitmap(bitmap, 768, 768 * bitmap.height / bitmap.width, true)
            } else {
                Bitmap.createScaledBitmap(bitmap, 768 * bitmap.width / bitmap.height, 768, true)
            }
        }
        try {
            // Orientation is read from the file at the original path and applied after scaling. 3,
            // 6 and 8 are the EXIF codes for 180°, 90° and 270° rotations; any other value leaves
            // the matrix as the identity. Any exception here keeps the unrotated bitmap.
            val exifInterface = ExifInterface(file.absolutePath)
            val attribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            val matrix = Matrix()
            when (attribute) {
                3 -> matrix.postRotate(180.0f)
                6 -> matrix.postRotate(90.0f)
                8 -> matrix.postRotate(270.0f)
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {}

        var fos: FileOutputStream? = null
        // Mode 0 is Context.MODE_PRIVATE; every call overwrites cache_scale.png.
        val directory = ContextWrapper(this).getDir("imageDir", 0)
        val mypath = File(directory, "cache_scale.png")
        try {
            fos = FileOutputStream(mypath)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e2: Exception) {
            e2.printStackTrace()
        } finally {
            try {
                fos!!.close()
            } catch (e3: IOException) {
                e3.printStackTrace()
            }
        }
        photoPath = mypath.getAbsolutePath()

        // Only Wi-Fi or cellular transports count as connected. No active network, or any other
        // transport such as Ethernet, is treated as offline.
        val isConnected = run {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val net = cm.activeNetwork
            val nc = if (net != null) cm.getNetworkCapabilities(net) else null
            nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR))
        }
        if (!isConnected) {
            try {
                loadingDialog?.dismiss()
            } catch (e2: Exception) { }
            PermissionBottomSheet().show(supportFragmentManager, "PermissionBottomSheet")
        } else {
            loadingDialog?.show()
            val pref = AppConfig.preferences
            // The stored api_key, or the default given here, is sent as a plain form part with
            // every request.
            val api_key = pref.getString("api_key", "test") ?: ""
            if (photoPath != null) {
                // Non-premium users with interstitials enabled get the anime or the enhance
                // interstitial, chosen by mode.
                if (!AppConfig.isPremium() && AppConfig.isInterstitialEnabled()) {
                    if (isAnimeMode) {
                        if (AppConfig.isInterstitialEnabled()) {
                            InterstitialAds.animeInterstitial.shouldShow = true
                            InterstitialAds.animeInterstitial.show(
                                this,
                                30000,
                                2
                            )
                        }
                    } else {
                        if (AppConfig.isInterstitialEnabled()) {
                            InterstitialAds.enhanceInterstitial.shouldShow = true
                            InterstitialAds.enhanceInterstitial.show(
                                this,
                                30000,
                                2
                            )
                        }
                    }
                }
                if (!AppConfig.isPremium()) {
                    // For non-premium users, RequestDelayRunnable runs one second later on the
                    // main thread.
                    Handler(Looper.getMainLooper()).postDelayed(RequestDelayRunnable(1, this), 1000)
                }
                // Cleared so that startDownload goes ahead for this request's response.
                isCancelled = false
                val file1 = File(photoPath!!)
                val media_type: MediaType? = "image/*".toMediaTypeOrNull()
                val requestBody3 = file1.asRequestBody(media_type)
                val repRequestBody = RequestBody.create(MultipartBody.FORM, api_key)
                val part = MultipartBody.Part.createFormData(
                    "image",
                    file1.name,
                    requestBody3
                )
                AppConfig.isPremium()
                requestStartTime = System.currentTimeMillis()

                if (isAnimeMode) {
                    // Decodes the saved scaled copy, so its sides are at most 768.
                    val bitmapTest = BitmapFactory.decodeFile(file1.absolutePath, BitmapFactory.Options())
                    // Round the size down to a multiple of 8
                    val left = bitmapTest.width - (bitmapTest.width % 8)
                    // For example, 768x512 stays 768x512 and 767x431 is sent as 760x424; these go
                    // as the left and top arguments.
                    val top = bitmapTest.height - (bitmapTest.height % 8)
                    val requestBody2 = RequestBody.create(
                        MultipartBody.FORM,
                        styleAnimeSelect.key
                    )

                    // Both endpoints run on the IO scheduler and deliver their result or error on
                    // the main thread.
                    disposable = ApiClient.getService()
                        .animeImage(repRequestBody, requestBody2, left, top, part, AppConfig.isPremium())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            o_2(this),
                            com.facebook.login.p(this)
                        )

                    val eventName = "anime_" + styleAnimeSelect.key

                } else {
                    // EnhanceResultConsumer receives the response and EnhanceErrorConsumer
                    // receives the error.
                    disposable = ApiClient.getService()
                        .enhanceImage(repRequestBody, part, AppConfig.isPremium())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            EnhanceResultConsumer(this),
                            EnhanceErrorConsumer(this)
                        )
                }

                // Puts the dialog into its upload stage: stage label, upload border and wave
                // progress back at 0.
                loadingDialog!!.findViewById<TextView>(R.id.tv_index_progress).text = resources.getString(if (isAnimeMode) R.string.progress_anime else R.string.progress1)
                loadingDialog!!.findViewById<ImageView>(R.id.border_loading).setImageResource(R.drawable.ic_bg_loading)
                val waveLoadingView = loadingDialog!!.findViewById<WaveLoadingView>(R.id.waveLoadingView)
                waveLoadingView.setBorderColor(Color.parseColor("#FDA758"))
                waveLoadingView.setWaveColor(Color.parseColor("#50FDA758"))
                waveLoadingView.progressValue = 0
                // Timers from an earlier request are cancelled before new ones start, so at most
                // one timer of each kind runs.
                progressTimer?.cancel()
                progressTimer = null
                progressTimer = ProgressTimer().apply { start() }
                downloadTimeoutTimer?.cancel()
                downloadTimeoutTimer = null
                downloadTimeoutTimer = DownloadTimeoutTimer().apply { start() }
            }
        }
    }

    /**
     * Stops both upload timers first, so no progress tick or timeout fires during the download,
     * then returns if the request was cancelled. Otherwise it switches the dialog to the download
     * stage at 0%, deletes any old cache_enhancer.png and has Aria fetch imageResponse.url into
     * it. The listener proxy then handles progress, completion and failure.
     */
    fun startDownload(imageResponse: ImageResponse) {
        progressTimer?.cancel()
        progressTimer = null
        downloadTimeoutTimer?.cancel()
        downloadTimeoutTimer = null
        // The timers above are cancelled even when this returns early.
        if (isCancelled) return
        loadingDialog!!.findViewById<TextView>(R.id.tv_index_progress).text = getResources().getString(R.string.progress2)
        loadingDialog!!.findViewById<TextView>(R.id.tv_progress).text = "0%"
        val waveLoadingView = loadingDialog!!.findViewById<WaveLoadingView>(R.id.waveLoadingView)
        waveLoadingView.setBorderColor(Color.parseColor("#00B300"))
        waveLoadingView.setWaveColor(Color.parseColor("#5000B300"))
        waveLoadingView.progressValue = ZERO
        loadingDialog!!.findViewById<ImageView>(R.id.border_loading).setImageResource(R.drawable.ic_bg_loading_download)
        val file = File(ContextWrapper(this).getDir("imageDir", ZERO), "cache_enhancer.png")
        // Deleting first keeps an earlier result from being taken for this download.
        if (file.exists()) {
            file.delete()
        }
        downloadStartTime = System.currentTimeMillis()

        // An id other than -1 means a task from an earlier call still exists, so that task is
        // resumed instead of creating a second one.
        if (downloadTaskId == -1L) {
            downloadTaskId = Aria.download(this)
                .load(imageResponse.url )
                .setFilePath(file.path, true)
                .ignoreCheckPermissions()
                .create()
        } else {
            Aria.download(this).load(downloadTaskId).resume()
        }
    }

    /**
     * Swaps the bottom bar between the "loading ads" panel and the enhance button.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            loadingAdsLayout.visibility = View.VISIBLE
            loadingAdsLayout.findViewById<TextView>(R.id.loadingAdsOrProcessing).text = resources.getString(R.string.loading_ads)
            enhanceLayout.visibility = View.GONE
        } else {
            loadingAdsLayout.visibility = View.GONE
            enhanceLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the same panel as setLoadingState(true), with the processing text, and hides the
     * enhance button.
     */
    fun showProcessingState() {
        loadingAdsLayout.visibility = View.VISIBLE
        loadingAdsLayout.findViewById<TextView>(R.id.loadingAdsOrProcessing).text = resources.getString(R.string.txt_processing)
        enhanceLayout.visibility = View.GONE
    }
}
