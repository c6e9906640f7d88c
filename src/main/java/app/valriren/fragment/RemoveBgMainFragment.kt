/*
 * Shows the five background choices of the remove-background result screen: none, white, colour
 * picker, photo and Christmas theme. inflateBinding builds the binding by hand. onViewCreated
 * fetches the activity-scoped ImageSelectViewModel and gives each choice a TabClickHandler whose
 * index selects its action. It then calls the host's postInitialSetup and, if the stored selection
 * is empty or "none", posts a SelectNoneBackgroundRunnable.
 */
package app.valriren.fragment

import analytics.FirebaseHolder
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.ImageSelectViewModel
import app.layout.RemoveBgMainBinding
import base.BaseFragment
import androidx.viewbinding.ViewBinding
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import app.extensions.setOnClickAction
import task.SelectNoneBackgroundRunnable
import utils.ViewUtils as ViewLookup

class RemoveBgMainFragment : BaseFragment<RemoveBgMainBinding>() {
    var viewModel: ImageSelectViewModel? = null


    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_rmbg_main_action,
            null,
            false
        )
        // Remembers which required child was missing for the error message
        var missingId = R.id.christmasTheme
        // missingId tracks the lookup in progress, so the exception below names the first child
        // that is absent.
        val christmasTheme = ViewLookup.findChildViewById(R.id.christmasTheme, view) as ImageView?
        if (christmasTheme != null) {
            missingId = R.id.colorPickerBackground
            val colorPickerBackground = ViewLookup.findChildViewById(R.id.colorPickerBackground, view) as ImageView?
            if (colorPickerBackground != null) {
                missingId = R.id.newBgOptions
                // newBgOptions only has to be present and is not stored in the binding.
                if (ViewLookup.findChildViewById(R.id.newBgOptions, view) as LinearLayout? != null) {
                    missingId = R.id.noneBackground
                    val noneBackground = ViewLookup.findChildViewById(R.id.noneBackground, view) as ImageView?
                    if (noneBackground != null) {
                        missingId = R.id.photoBackground
                        val photoBackground = ViewLookup.findChildViewById(R.id.photoBackground, view) as ImageView?
                        if (photoBackground != null) {
                            missingId = R.id.whiteColorBackground
                            val whiteColorBackground =
                                ViewLookup.findChildViewById(R.id.whiteColorBackground, view) as ImageView?
                            if (whiteColorBackground != null) {
                                return RemoveBgMainBinding(
                                    view as LinearLayout, christmasTheme, colorPickerBackground,
                                    noneBackground, photoBackground, whiteColorBackground
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs it again.
        FirebaseHolder.logScreenView(
            "RmBgResult",
            "RemoveBackgroundResultActivity"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before any button is tapped, because TabClickHandler reads owner.viewModel
        // with !!.
        viewModel =
            ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(
                ImageSelectViewModel::class.java
            )

        //region Handle selection events
        binding?.noneBackground?.let { it.setOnClickAction(TabClickHandler(this, 0)) }
        // Indices must match TabClickHandler's cases: 0 is none, 1 white, 2 colour picker, 3 photo
        // and 4 Christmas. Index 4 reaches its else branch.
        binding?.whiteColorBackground?.let { it.setOnClickAction(TabClickHandler(this, 1)) }
        binding?.colorPickerBackground?.let { it.setOnClickAction(TabClickHandler(this, 2)) }
        binding?.photoBackground?.let { it.setOnClickAction(TabClickHandler(this, 3)) }
        binding?.christmasTheme?.let { it.setOnClickAction(TabClickHandler(this, 4)) }
        //endregion

        (requireActivity() as RemoveBackgroundResultActivity).postInitialSetup()

        // Only "none" or an empty string triggers the post. A null value fails both tests, since
        // null?.isEmpty() is null and not true, so nothing is posted.
        if (viewModel?.rightState?.value == "none" || (viewModel?.rightState?.value as String?)?.isEmpty() == true) {
            // view.post defers the runnable until the main thread reaches it, which is after this
            // method and the setup call above have returned.
            view.post(SelectNoneBackgroundRunnable(this, 7))
        }
    }

    companion object {
        const val mainTabIndex = 0
    }
}
