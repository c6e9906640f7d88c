/*
 * Hosts the background-removal result screen: a PhotoEditor built over the layout's
 * PhotoEditorView, a fragment container (rmbgAction) that starts with RemoveBgMainFragment, and an
 * apply button with its progress bar. The launching intent's photoPath, resultPath and try_demo
 * extras seed ImageSelectViewModel. Three coroutines are then launched on the lifecycle scope, and
 * two RemoveBgResultRunnable steps are posted to the editor view. onResume may load a banner ad,
 * depending on stored preferences, and resets the apply button to its idle look. Fragments in the
 * container are swapped through replaceFragment.
 */
package com.bramerel.enhancer.image.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.viewmodel.ImageSelectViewModel
import app.layout.ActivityResultBinding
import app.prefs.AppPrefs
import app.valriren.fragment.RemoveBgMainFragment
import app.tasks.BaseActivity
import app.tasks.RemoveBackgroundLoadCoroutine
import app.tasks.RemoveBgResultClickHandler
import app.tasks.RemoveBgResultRunnable
import app.tasks.ResultCollectJob
import app.tasks.ResultLoadJob
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.lifecycle.lifecycleScope
import app.extensions.setOnClickAction
import app.lambdas.IntRunnable
import ads.banner.BannerAd
import app.ads.AdValueLogger
import kotlinx.coroutines.launch
import com.facebook.shimmer.ShimmerFrameLayout
import com.bramerel.enhancer.image.R
import ja.burhanrashid52.photoeditor.PhotoEditor
import base.BaseFragment
import ja.burhanrashid52.photoeditor.PhotoEditorView
import utils.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

class RemoveBackgroundResultActivity : BaseActivity<ActivityResultBinding>() {
    /**
     * Resolved lazily by the viewModels delegate and scoped to this activity, so it survives
     * configuration changes; it is first accessed in onCreate.
     */
    val viewModel: ImageSelectViewModel by viewModels()
    /**
     * Built in onCreate from the binding's PhotoEditorView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoEditor: PhotoEditor
    /**
     * Starts false; as an AtomicBoolean it can be tested and flipped in one step with
     * compareAndSet, even across threads.
     */
    @JvmField val processing = AtomicBoolean(false)
    /**
     * Registered in a property initializer, during construction, which meets the rule that
     * launchers be registered before the activity is STARTED. PickVisualMedia opens the system
     * photo picker.
     */
    val resultLauncher = registerForActivityResult(PickVisualMedia(), IntRunnable(this, 28))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photoEditorView: PhotoEditorView = binding.photoEditorView

        val builder = PhotoEditor.Builder(this, photoEditorView)
        // Keeps the cut-out free to reach past the background image's bounds.
        builder.clipSourceImage = false
        photoEditor = builder.build()

        // The apply label is made visible here and again in onResume, where the progress bar is
        // also hidden.
        binding.applyText.visibility = View.VISIBLE


        // Read only when the intent has extras. A missing path then becomes an empty string and a
        // missing try_demo becomes -1; with no extras at all, nothing is written to the view
        // model.
        if (intent.extras != null) {
            val photoPath = intent.getStringExtra("photoPath") ?: ""
            val resultPath = intent.getStringExtra("resultPath") ?: ""

            // The source photo path goes into defaultPath and the result path into leftPath.
            viewModel.defaultPath.value=photoPath
            viewModel.leftPath.value=resultPath
            viewModel.selectedIndex = intent.getIntExtra("try_demo", -1)

        }

        binding.btnBack.setOnClickAction(RemoveBgResultClickHandler(this, 0))

        binding.btnApply.setOnClickAction(RemoveBgResultClickHandler(this, 1))
        // Added without the back stack, so back navigation cannot pop this first fragment away.
        replaceFragment(RemoveBgMainFragment(), false)

        // lifecycleScope dispatches on the main thread immediately, so each launched body starts
        // at once and runs up to its first suspension. All three are cancelled when the activity
        // is destroyed.
        lifecycleScope.launch { ResultCollectJob(this@RemoveBackgroundResultActivity).run() }
        lifecycleScope.launch { ResultLoadJob(this@RemoveBackgroundResultActivity).run() }
        lifecycleScope.launch { RemoveBackgroundLoadCoroutine(this@RemoveBackgroundResultActivity) }

        // postInitialSetup queues RemoveBgResultRunnable index 1 and the next line queues index 0.
        // View.post keeps that order, so 1 runs before 0, both once the editor view is attached.
        postInitialSetup()
        binding.photoEditorView.post(RemoveBgResultRunnable(this, 0))
    }

    // Binds the layout's views, failing with the name of the first missing one
    override fun createBinding(): ActivityResultBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_result, null, false)
        // Twelve views are looked up in sequence, with id reassigned before each so the failure
        // path can report the one that came back null.
        var id = R.id.adsBannerGroup
        val adsBannerGroup = ViewUtils.findChildViewById(R.id.adsBannerGroup, view) as LinearLayout?
        if (adsBannerGroup != null) {
            id = R.id.adsContainer
            val adsContainer = ViewUtils.findChildViewById(R.id.adsContainer, view) as FrameLayout?
            if (adsContainer != null) {
                id = R.id.adsContainerShimmer
                val adsContainerShimmer =
                    ViewUtils.findChildViewById(R.id.adsContainerShimmer, view) as ShimmerFrameLayout?
                if (adsContainerShimmer != null) {
                    id = R.id.applyProgressBar
                    val applyProgressBar = ViewUtils.findChildViewById(R.id.applyProgressBar, view) as ProgressBar?
                    if (applyProgressBar != null) {
                        id = R.id.applyText
                        val applyText = ViewUtils.findChildViewById(R.id.applyText, view) as TextView?
                        if (applyText != null) {
                            id = R.id.btnApply
                            val btnApply = ViewUtils.findChildViewById(R.id.btnApply, view) as RelativeLayout?
                            if (btnApply != null) {
                                id = R.id.btnBack
                                val btnBack = ViewUtils.findChildViewById(R.id.btnBack, view) as ImageView?
                                if (btnBack != null) {
                                    id = R.id.imgLoading
                                    val imgLoading = ViewUtils.findChildViewById(R.id.imgLoading, view) as FrameLayout?
                                    if (imgLoading != null) {
                                        id = R.id.photoEditorView
                                        val photoEditorView =
                                            ViewUtils.findChildViewById(R.id.photoEditorView, view) as PhotoEditorView?
                                        if (photoEditorView != null) {
                                            id = R.id.rmbgAction
                                            val rmbgAction =
                                                ViewUtils.findChildViewById(R.id.rmbgAction, view) as FrameLayout?
                                            if (rmbgAction != null) {
                                                id = R.id.transparentBg
                                                val transparentBg =
                                                    ViewUtils.findChildViewById(R.id.transparentBg, view) as ImageView?
                                                if (transparentBg != null) {
                                                    id = R.id.view_d
                                                    // view_d is not cast, so any view type under that id
                                                    // passes the check.
                                                    val viewD: View? = ViewUtils.findChildViewById(R.id.view_d, view)
                                                    if (viewD != null) {
                                                        // Every looked-up view is stored; the root must be a
                                                        // LinearLayout or this cast throws
                                                        // ClassCastException.
                                                        return ActivityResultBinding(
                                                            view as LinearLayout,
                                                            adsBannerGroup,
                                                            adsContainer,
                                                            adsContainerShimmer,
                                                            applyProgressBar,
                                                            applyText,
                                                            btnApply,
                                                            btnBack,
                                                            imgLoading,
                                                            photoEditorView,
                                                            rmbgAction,
                                                            transparentBg,
                                                            viewD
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onResume() {
        super.onResume()
        // Banner ads load only when AppPrefs.isAlwaysAllowed() is false and the save_banner_ads
        // preference is true. If that preference was never stored, the saveBannerAds default
        // decides.
        if (!AppPrefs.isAlwaysAllowed()) {
            if (AppPrefs.preferences.getBoolean(
                    "save_banner_ads",
                    AppPrefs.saveBannerAds.defaultValue
                )
            ) {
                binding.adsBannerGroup.visibility = View.VISIBLE
                // A new BannerAd is created on every resume that passes these checks. The
                // collapse-mode flag comes from its own preference with the same default rule, and
                // AdValueLogger(4) is passed to the load.
                val bannerAd = BannerAd("SaveBanner")
                bannerAd.loadBannerAd(
                    this@RemoveBackgroundResultActivity,
                    AppPrefs.preferences.getBoolean(
                        "save_banner_ads_collapse_mode",
                        AppPrefs.saveBannerAdsCollapseMode.defaultValue
                    ),
                    binding.adsContainer,
                    binding.adsContainerShimmer,
                    AdValueLogger(4)
                )
            }
        }

        // Resets the apply button on every return, so a progress bar left showing before the
        // screen was left is hidden again.
        binding.applyText.visibility = View.VISIBLE
        binding.applyProgressBar.visibility = View.GONE
    }


    /**
     * Swaps whatever fragment sits in rmbgAction for the given one. With ext false, as in
     * onCreate, nothing is kept for back navigation; with ext true, back returns to the replaced
     * fragment. commit schedules the change rather than applying it at once, and throws
     * IllegalStateException if called after the activity's state has been saved.
     */
    fun replaceFragment(fragment: BaseFragment<*>, ext: Boolean) {
        // Get the FragmentManager
        val fragmentManager: FragmentManager = supportFragmentManager
        // Start a FragmentTransaction
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Replace the current fragment in the container with the new fragment
        fragmentTransaction.replace(R.id.rmbgAction, fragment)

        if (ext)
            fragmentTransaction.addToBackStack(null) // Add to back stack to allow returning to previous fragments
        // Commit the transaction
        fragmentTransaction.commit()
    }

    /**
     * Queues RemoveBgResultRunnable index 1 on the editor view, so it runs on the main thread once
     * the view is attached, after anything posted before it.
     */
    fun postInitialSetup() {
        binding.photoEditorView.post(RemoveBgResultRunnable(this, 1))
    }

}
