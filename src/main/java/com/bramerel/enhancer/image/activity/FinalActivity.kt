/*
 * Shows two images from file paths side by side in a BifacialView and lets the user save the
 * second one. onCreate reads photoPath and resultPath from the launching intent, asks
 * ResultViewModel to load them, and collects its drawables into the preview's left and right
 * sides. Saving decodes the result file on the IO dispatcher and hands the bitmap to ImageSaver.
 * The ImageSaver callback writes the stored path into viewModel.savedPath, and observeSaveFile
 * collects it and opens ShareActivity. Which save and upgrade buttons are visible depends on
 * AppConfig's pro or subscribed state, applied in onCreate and again in onResume.
 */
package com.bramerel.enhancer.image.activity

import analytics.AnalyticsLogger
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.transition.Explode
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.utils.BifacialView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.AppConfig
import common.ImageSaver
import common.PermissionBottomSheet
import ui.BackClickListener
import ui.BaseActivity
import ui.ActionClickListener
import ui.PermissionSheetListener
import ui.PrepareResultDialogListener
import ui.PremiumClickListener
import ui.ReportClickListener
import ui.SaveActionClickListener
import ui.SaveClickListener
import ui.SaveWithAdsClickListener
import viewmodel.ResultViewModel
import viewmodel.runPrepareResult
import dialog.PrepareResultDialog
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import binding.ResultBinding

@Suppress("DEPRECATION")
class FinalActivity : BaseActivity() {
    private var binding: ResultBinding? = null
    private lateinit var viewModel: ResultViewModel
    private lateinit var loadingAdsLayout: LinearLayout
    /**
     * Nullable, but assigned in onCreate and later dereferenced with !!, so it must be set before
     * the drawables collector or onBackPressed uses it.
     */
    private var preview: BifacialView? = null
    /**
     * Also assigned in onCreate; onBackPressed dereferences it with !!, so back handling relies on
     * onCreate having found view_action.
     */
    private var actionView: RelativeLayout? = null
    private lateinit var saveBtnLayout: TextView
    /**
     * Both paths stay empty strings when the intent has no extras or lacks the key; they go to
     * loadImages, and saveImage reads resultPath.
     */
    var photoPath: String = ""
    var resultPath: String = ""

    val processingFlag = AtomicBoolean(true)
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * ImageSaver reports the stored path here, and writing it into savedPath is what wakes the
     * collector started in observeSaveFile.
     */
    private val saveCallback = object : ImageSaver.Callback {
        override fun onSaved(path: String) {
            viewModel.savedPath.value = path
        }
    }

    // Opens the share screen once a saved image path is published, then clears the path, so the
    // collector of a later save does not get it.
    private fun observeSaveFile() {
        lifecycleScope.launch {
            viewModel.savedPath.collect { path ->
                if (path.isEmpty()) return@collect
                Toast.makeText(this@FinalActivity, getString(R.string.save_success), Toast.LENGTH_SHORT).show()
                val intent = Intent(this@FinalActivity, ShareActivity::class.java)
                intent.putExtra("resultPath", path)
                intent.putExtra("isAnime", false)
                startActivity(intent)
                viewModel.savedPath.value = ""

            }
        }
    }

    /**
     * Switches the loading layout to its processing text and hides the save button. It then starts
     * the savedPath collector before saving, so the collector is already running when the callback
     * publishes a path.
     */
    private fun startProcessing() {
        loadingAdsLayout.visibility = View.VISIBLE
        loadingAdsLayout.findViewById<TextView>(R.id.loadingAdsOrProcessing).text =
            resources.getString(R.string.txt_processing)
        saveBtnLayout.visibility = View.INVISIBLE
        observeSaveFile()
        saveImage()
    }
    private fun saveImage() {
        // Decoding runs off the main thread. If the file is missing or cannot be decoded,
        // decodeFile returns null and nothing is saved, so the callback never fires and the
        // processing layout stays visible.
        CoroutineScope(Dispatchers.IO).launch {
            val resultFile = File(resultPath)
            val options = BitmapFactory.Options()
            val bitmap: Bitmap? = BitmapFactory.decodeFile(resultFile.absolutePath, options)
            bitmap?.let {
                ImageSaver.save(it, this@FinalActivity, saveCallback)
            }
        }
    }
    /**
     * true shows the loading layout with the ads text and hides the save button, and false does
     * the reverse. Either way exactly one of the two ends up visible.
     */
    private fun setLoadingVisible(isAds: Boolean) {
        if (isAds) {
            loadingAdsLayout.visibility = View.VISIBLE
            loadingAdsLayout.findViewById<TextView>(R.id.loadingAdsOrProcessing).text =
                resources.getString(R.string.loading_ads)
            saveBtnLayout.visibility = View.INVISIBLE
        } else {
            loadingAdsLayout.visibility = View.INVISIBLE
            saveBtnLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The first back press while the action overlay is visible only hides it. Otherwise a
     * PermissionBottomSheet is shown, and super is not called, so back never closes the activity
     * directly here.
     */
    override fun onBackPressed() {
         if (actionView!!.visibility == View.VISIBLE){
             actionView!!.visibility = View.GONE
         }else{
             val permissionSheet = PermissionBottomSheet()
             permissionSheet.listener = PermissionSheetListener(this,permissionSheet)
             permissionSheet.show(supportFragmentManager, "PermissionBottomSheet")
         }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition feature must be requested before super.onCreate and setContentView add
        // content; Android rejects requestFeature after that.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.enterTransition = Explode()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_final)

        val tvNote = findViewById<TextView>(R.id.tv_note)
        tvNote.text = Html.fromHtml(resources.getString(R.string.save_note), Html.FROM_HTML_MODE_COMPACT)

        // The prepare dialog appears only for non-pro users whose stored preference, defaulting to
        // the remote config value, is true. runPrepareResult then runs on the main dispatcher
        // within the activity's lifecycle.
        if (!AppConfig.isPro() && AppConfig.preferences.getBoolean("ads_prepare_result_dialog", AppConfig.remoteConfig.adsPrepareResultDialog)) {
            val dialog = PrepareResultDialog()
            dialog.listener = PrepareResultDialogListener(this,dialog)
            dialog.show(supportFragmentManager, "FinalActivity")
            lifecycleScope.launch(Dispatchers.Main) {
                runPrepareResult(this@FinalActivity, dialog)
            }
        }

        loadingAdsLayout = findViewById(R.id.btn_save_loading)
        saveBtnLayout = findViewById(R.id.btn_save)
        // ViewModelProvider(this) returns the same ResultViewModel across configuration changes,
        // so the loaded images and savedPath survive rotation.
        viewModel = ViewModelProvider(this).get(ResultViewModel::class.java)

        if(intent.extras != null) {
            photoPath = intent.getStringExtra("photoPath") ?: ""
            resultPath = intent.getStringExtra("resultPath") ?: ""
        }

        viewModel.loadImages(this,photoPath,resultPath)

        actionView = findViewById(R.id.view_action)
        preview = findViewById(R.id.preview)
        findViewById<View>(R.id.btn_save).setOnClickListener(SaveClickListener(this, 0))
        findViewById<View>(R.id.btn_save_with_ads).setOnClickListener(SaveWithAdsClickListener(this, 0))
        findViewById<View>(R.id.btn_report).setOnClickListener(ReportClickListener(this, 0))
        actionView!!.setOnClickListener(ActionClickListener(this, 0))
        findViewById<View>(R.id.btn_back).setOnClickListener(BackClickListener(this, 0))
        findViewById<View>(R.id.btn_premium).setOnClickListener(PremiumClickListener(this, 0))
        findViewById<View>(R.id.btn_pro_save).setOnClickListener(com.facebook.login.g_2(1,this))
        findViewById<View>(R.id.btn_save_action).setOnClickListener(SaveActionClickListener(this))


        // A null pair is ignored. Each non-null pair replaces both sides of the preview at once,
        // left from it.left and right from it.right.
        lifecycleScope.launch {
            viewModel.drawables.collect { pair ->
                pair?.let {
                    preview!!.setDrawableLeft(it.left)
                    preview!!.setDrawableRight(it.right)
                }
            }
        }

        when {
            // Pro is checked before subscribed, so a user who is both gets the pro branch; those
            // two branches set identical visibilities. Only the free branch shows btn_premium,
            // btn_pro_save and tv_watch_ads1, and every branch hides btn_save_with_ads and shows
            // btn_save.
            AppConfig.isPro() -> {
                findViewById<View>(R.id.btn_premium).visibility = View.GONE
                findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
                findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
                findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
            }
            AppConfig.isSubscribed() -> {
                findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                findViewById<View>(R.id.btn_premium).visibility = View.GONE
                findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
                findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
                findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
            }
            else -> {
                findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                findViewById<View>(R.id.btn_premium).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_pro_save).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_watch_ads1).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
            }
        }
    }
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.sendLog("ResultScreen", "FinalActivity")
        // Restores the save button and hides the loading layout each time the screen returns to
        // the foreground, so the loading layout from startProcessing or an ad is cleared.
        setLoadingVisible(false)
        // The same tier rules as onCreate are applied again, so a change in AppConfig's pro or
        // subscribed state while the activity was paused is shown on return; the block runs only
        // when view_action is present in the layout.
        findViewById<View>(R.id.view_action)?.let { v ->
            when {
                AppConfig.isPro() -> {
                    findViewById<View>(R.id.btn_premium).visibility = View.GONE
                    findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                    findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
                    findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
                    findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
                }
                AppConfig.isSubscribed() -> {
                    findViewById<View>(R.id.btn_save_with_ads).visibility = View.GONE
                    findViewById<View>(R.id.btn_premium).visibility = View.GONE
                    findViewById<View>(R.id.btn_pro_save).visibility = View.GONE
                    findViewById<View>(R.id.tv_watch_ads1).visibility = View.GONE
                    findViewById<View>(R.id.btn_save).visibility = View.VISIBLE
                }
                else -> {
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
