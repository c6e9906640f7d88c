/*
 * Shows a horizontal strip of seventeen bundled Christmas background images and stores the tapped
 * one in the activity-scoped ImageSelectViewModel. inflateBinding builds the view binding by hand
 * and checks each required child. onViewCreated then fetches the shared view model, wires the
 * adapter, spacing and layout manager, and finally calls the host's postInitialSetup. The host
 * must be a RemoveBackgroundResultActivity, because the last call casts requireActivity() to that
 * type.
 */
package app.valriren.fragment

import adapter.BackgroundAdapter
import analytics.FirebaseHolder
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ImageSelectViewModel
import app.layout.LinearRecyclerBinding
import base.BaseFragment
import androidx.viewbinding.ViewBinding
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import decoration.SpacingItemDecoration
import model.BackgroundItem
import utils.ViewUtils as ViewLookup

class ChristmasBgFragment : BaseFragment<LinearRecyclerBinding>() {
    var viewModel: ImageSelectViewModel? = null


    override fun inflateBinding(): ViewBinding {
        // The layout is inflated without a parent and not attached, so the view comes back
        // detached.
        val view = layoutInflater.inflate(
            R.layout.fragment_rmbg_christmas_action,
            null,
            false
        )
        // Remembers which required child was missing for the error message
        var missingId = R.id.christmasBgs
        // Each lookup is preceded by moving missingId forward, so the exception names the first
        // child that is absent.
        val christmasBgs = ViewLookup.findChildViewById(R.id.christmasBgs, view) as RecyclerView?
        if (christmasBgs != null) {
            // newBgOptions only has to be present; it is not passed into the binding.
            missingId = R.id.newBgOptions
            if (ViewLookup.findChildViewById(R.id.newBgOptions, view) as LinearLayout? != null) {
                return LinearRecyclerBinding(view as LinearLayout, christmasBgs)
            }
        }
        // Reached only when a lookup failed. For example, missingId is christmasBgs if the list is
        // absent, or newBgOptions if only that container is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this tab logs the screen view again.
        FirebaseHolder.logScreenView(
            "RmBgChristmasTemplate", "RemoveBackgroundResultActivity"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment here that does the same lookup shares one
        // ImageSelectViewModel and sees the same selection.
        viewModel =
            ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(
                ImageSelectViewModel::class.java
            )

        val christmasBgFiles = arrayListOf(
            BackgroundItem("file:///android_asset/bg/christmas_1.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_2.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_3.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_4.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_5.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_6.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_7.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_8.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_9.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_10.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_11.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_12.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_13.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_14.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_15.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_16.webp"),
            BackgroundItem("file:///android_asset/bg/christmas_17.webp"),
        )

        // The value the adapter returns for a tapped item goes into the same setRightImage slot
        // that the colour screen fills with "color#…" strings and the main tab fills with "none".
        binding?.recyclerView?.adapter =
            BackgroundAdapter(
                requireActivity(),
                christmasBgFiles
            ) { selectedFile ->
                viewModel!!.setRightImage(selectedFile)
            }
        binding?.recyclerView?.setHasFixedSize(true)
        // Converts 12 dp to pixels. At a density of 2.75 this gives 33 px, and toInt drops any
        // fraction.
        binding?.recyclerView?.addItemDecoration(
            SpacingItemDecoration(
                (12 * requireActivity().resources.displayMetrics.density).toInt()
            )
        )
        // Horizontal and not reversed, so the strip scrolls sideways from left to right.
        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)

        (requireActivity() as RemoveBackgroundResultActivity).postInitialSetup()
    }

    companion object {
        const val christmasTabIndex = 0
    }
}
