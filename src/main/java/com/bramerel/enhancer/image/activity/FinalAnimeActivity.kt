/*
 * Shows the result of an image job and lets the user save it. onCreate reads the before and after
 * file paths from the intent, starts ResultViewModel.loadImages, and feeds bitmapResult into the
 * result image through BitmapCollector. Saving decodes the after file on an IO coroutine and hands
 * it to ImageSaver, whose callback writes the saved path into viewModel.savedPath, where
 * SaveResultCollector picks it up. Which save buttons appear depends on premium status and the
 * remote flag "save_without_ad", and both onCreate and onResume apply it. Click handling lives in
 * separate listener classes that receive this activity.
 */
package com.bramerel.enhancer.image.activity

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.transition.Explode
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import a9.AnalyticsLogger
import com.bramerel.enhancer.image.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import config.AppConfig
import le.ImageSaver
import le.PermissionBottomSheet
import n3.AddImageClickListener
import qd.BackClickListener
import qd.BaseActivity
import qd.FinalDialogListener
import qd.PermissionCallback
import qd.PremiumClickListener
import qd.ProSaveClickListener
import qd.ReportClickListener
import qd.SaveClickListener
import qd.SaveWithAdsClickListener
import qd.BeforeTouchListener
import qd.loadFinalDialog
import qe.LoadImagesErrorHandler
import qe.ResultViewModel
import qe.loadImages
import rb.RemoteConfigHelper
import vd.FinalDialog
import w4.ActionClickListener
import y5.BeforeClickListener
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class FinalAnimeActivity : BaseActivity() {

    /**
     * One layout serves two states: setLoadingState puts the ads-loading text in it, and
     * startSaving puts the processing text in it, each time hiding saveBtnLayout.
     */
    lateinit var loadingAdsLayout: LinearLayout
    lateinit var saveBtnLayout: TextView

    val isFirstResume = AtomicBoolean(true)

    /**
     * Both paths stay empty when the intent has no extras or lacks the key, and the empty strings
     * are still passed to loadImages and, for afterPath, to File.
     */
    var beforePath: String = ""
    var afterPath: String = ""

    lateinit var binding: Any
    lateinit var viewModel: ResultViewModel

    var viewAction: RelativeLayout? = null
    /**
     * Assigned in onCreate. BitmapCollector dereferences it with !!, so bitmap collection must
     * start after the assignment.
     */
    var imgResult: ImageView? = null

    /**
     * Each call launches a new collection of savedPath in lifecycleScope, which ends when the
     * activity is destroyed. startSaving calls it before saveImage starts the write.
     */
    fun observeSaveFile() {
        lifecycleScope.launch {
            viewModel.savedPath.collect(SaveResultCollector(this@FinalAnimeActivity))
        }
    }

    /**
     * Switches the bottom area to the processing label and hides the save button. Nothing here
     * undoes this; onResume's setLoadingState(false) restores the save button when the user comes
     * back, for example from ShareActivity.
     */
    fun startSaving() {
        loadingAdsLayout.visibility = View.VISIBLE
        loadingAdsLayout.findViewById<TextView>(R.id.loadingAdsOrProcessing).text = resources.getString(R.string.txt_processing)
        saveBtnLayout.visibility = View.INVISIBLE

        observeSaveFile()
        saveImage()
    }

    fun saveImage() {
        // This scope is not tied to the activity lifecycle, so decoding and saving continue even
        // if the activity is destroyed meanwhile.
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(afterPath)
            val options = BitmapFactory.Options()
            // decodeFile returns null when the file is missing or can't be decoded, for example
            // when afterPath is empty, and that null goes to ImageSaver.save as it is. Default
            // options decode at full size.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
            ImageSaver.save(bitmap, this@FinalAnimeActivity, resultCallback)
        }
    }

    /**
     * Initialised with the instance, so it already exists before any save. Writing savedPath here
     * is what triggers SaveResultCollector to show the toast and open the share screen.
     */
    val resultCallback = object : ImageSaver.Callback {
        override fun onSaved(saved: String) {
            viewModel.savedPath.value = saved
        }
    }

    /**
     * true shows the ads-loading text and hides the save button; false hides the loading layout
     * and shows the save button again.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            loadingAdsLayout.visibility = View.VISIBLE
            loadingAdsLayout.findViewById<TextView>(R.id.loadingAdsOrProcessing).text = resources.getString(R.string.loading_ads)
            saveBtnLayout.visibility = View.INVISIBLE
        } else {
            loadingAdsLayout.visibility = View.INVISIBLE
            saveBtnLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Back is consumed in both branches and super is never called: a visible action overlay is
     * hidden first, and otherwise the PermissionBottomSheet is shown.
     */
    override fun onBackPressed() {
        if (viewAction!!.visibility == View.VISIBLE) {
            viewAction!!.visibility = View.GONE
        } else {
            val bottomSheet = PermissionBottomSheet()
            bottomSheet.callback = PermissionCallback(this, bottomSheet)
            bottomSheet.show(supportFragmentManager, "PermissionBottomSheet")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        with(window) {
            // Window features must be requested before any content is added, which is why this
            // runs before super.onCreate and setContentView.
            requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            enterTransition = Explode()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_final_anime)
        val tvNoti = findViewById<TextView>(R.id.tv_note)
        tvNoti.text = Html.fromHtml(resources.getString(R.string.save_note), Html.FROM_HTML_MODE_COMPACT)
        // The final dialog appears only for non-premium users, and only when the stored
        // "ads_prepare_result_dialog" preference is true, using the AppConfig default if it was
        // never stored. loadFinalDialog runs on the main dispatcher after show is called.
        if (!AppConfig.isPremium() && AppConfig.preferences.getBoolean("ads_prepare_result_dialog", AppConfig.prepareResultDialog.defaultValue)) {
            val dialog = FinalDialog()
            dialog.callback = FinalDialogListener(this, dialog)
            dialog.show(supportFragmentManager, "FinalActivity")
            lifecycleScope.launch(Dispatchers.Main) {
                loadFinalDialog(
                    this@FinalAnimeActivity, dialog
                )
            }
        }
        loadingAdsLayout = findViewById(R.id.btn_save_loading)
        saveBtnLayout = findViewById(R.id.btn_save)

        // ViewModelProvider hands back the same ResultViewModel across configuration changes, so
        // bitmapResult and savedPath outlive a rotation.
        viewModel = ViewModelProvider(this)[ResultViewModel::class.java]

        if (intent.extras != null) {
            beforePath = intent.getStringExtra("photoPath") ?: ""
            afterPath = intent.getStringExtra("resultPath") ?: ""
        }

        Log.e("LoadImages", "Before = $beforePath, After = $afterPath")
        val handler = LoadImagesErrorHandler(this)
        // Loading runs in lifecycleScope, so it ends with this activity, and onCreate launches it
        // again after a configuration change. Failures go to LoadImagesErrorHandler.
        lifecycleScope.launch(handler) {
            viewModel.loadImages(this@FinalAnimeActivity, beforePath, afterPath)
        }
        viewAction = findViewById(R.id.view_action)
        imgResult = findViewById(R.id.img_result)

        // btn_save is the same view as saveBtnLayout, so setLoadingState and startSaving also
        // change its visibility.
        findViewById<View>(R.id.btn_save).setOnClickListener(SaveClickListener(this, 0))

        findViewById<View>(R.id.btn_report).setOnClickListener(ReportClickListener(0, this))

        findViewById<View>(R.id.btn_before).setOnClickListener(BeforeClickListener(this, 1))

        // btn_before has both a touch and a click listener. Android delivers the click only when
        // BeforeTouchListener's onTouch returns false. The SuppressLint on onCreate covers this
        // touch listener.
        findViewById<View>(R.id.btn_before).setOnTouchListener(BeforeTouchListener(this))
        findViewById<View>(R.id.btn_save_with_ads)
            .setOnClickListener(SaveWithAdsClickListener(0, this))

        findViewById<View>(R.id.btn_save_action).setOnClickListener(AddImageClickListener(this, 1))

        viewAction!!.setOnClickListener(ActionClickListener(1, this))
        findViewById<View>(R.id.btn_back).setOnClickListener(BackClickListener(0, this))

        findViewById<View>(R.id.btn_premium).setOnClickListener(PremiumClickListener(0, this))

        findViewById<View>(R.id.btn_pro_save).setOnClickListener(ProSaveClickListener(this))

        // Launched after imgResult is assigned, which BitmapCollector's !! requires.
        lifecycleScope.launch {
           viewModel.bitmapResult.collect(BitmapCollector(this@FinalAnimeActivity))
        }

        // Three cases. Premium users see only btn_save. Non-premium users with "save_without_ad"
        // on see only btn_save_with_ads. Everyone else sees premium, pro save, the watch-ads text
        // and btn_save.
        if (AppConfig.isPremium()) {
            findViewById<View>(R.id.btn_premium).visibility = View.GONE
            findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
            findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
            findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
            findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
        } else {
            if (RemoteConfigHelper.instance().getBoolean("save_without_ad")) {
                findViewById<View>(R.id.btn_save_with_ads).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_premium).visibility = View.GONE
                findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
                findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
                findViewById<View>(R.id.btn_save).visibility = View.GONE
            } else {
                findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                findViewById<View>(R.id.btn_premium).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_pro_save).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_watch_ads1).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on every return to the screen. It clears the loading state and reapplies the button
     * rules, so a premium purchase made elsewhere shows up here without recreating the activity.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreen("ResultAnimeScreen", "FinalAnimeActivity")
        setLoadingState(false)
        if (findViewById<View>(R.id.view_action) != null) {
            if (AppConfig.isPremium()) {
                findViewById<View>(R.id.btn_premium).visibility = View.GONE
                findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
                findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
                findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
            } else {
                if (RemoteConfigHelper.instance().getBoolean("save_without_ad")) {
                    findViewById<View>(R.id.btn_save_with_ads).visibility = View.VISIBLE
                    findViewById<View>(R.id.btn_premium).visibility = View.GONE
                    findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
                    findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
                    findViewById<View>(R.id.btn_save).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                    findViewById<View>(R.id.btn_premium).visibility = View.VISIBLE
                    findViewById<View>(R.id.btn_pro_save).visibility = View.VISIBLE
                    findViewById<View>(R.id.tv_watch_ads1).visibility = View.VISIBLE
                    findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
                }
            }
        }
    }
}
