/*
 * Serves as the click callback for the five background buttons of RemoveBgMainFragment, one
 * instance per button. caseIndex chooses the action: store "none" or white in the shared view
 * model, open the colour picker or Christmas fragment in the host activity, or launch the system
 * picker limited to images.
 */
package app.valriren.fragment

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import com.fenvano.ads.openapp.AppOpenManager
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity

/**
 * Implementing (View) -> Unit lets an instance be passed wherever a plain click lambda is
 * expected.
 */
class TabClickHandler(
    val owner: RemoveBgMainFragment,
    val caseIndex: Int
) : (View) -> Unit {

    override fun invoke(view: View) {

        // Any index other than 0 to 3 falls into the else branch, so a new index opens the
        // Christmas fragment unless it gets its own case.
        when (caseIndex) {
            0 -> {
                owner.viewModel!!.setRightImage("none")
            }

            1 -> {
                owner.viewModel!!.setRightImage("color#FFFFFF")
            }

            2 -> {
                // requireActivity throws when the fragment is not attached, so the isAdded check
                // skips the navigation in that case.
                if (owner.isAdded)
                    (owner.requireActivity() as RemoveBackgroundResultActivity).replaceFragment(
                        ColourPickerFragment(),
                        true
                    )
            }

            3 -> {
                AppOpenManager.disableAppOpenResumeOnce()
                val activity = owner.requireActivity() as RemoveBackgroundResultActivity
                val request = PickVisualMediaRequest.Builder().setMediaType(ImageOnly).build()
                // The picked image is delivered to whatever callback the activity registered for
                // resultLauncher.
                activity.resultLauncher.launch(request)
            }

            else -> {
                if (owner.isAdded)
                    (owner.requireActivity() as RemoveBackgroundResultActivity).replaceFragment(
                        ChristmasBgFragment(),
                        true
                    )
            }
        }
    }
}
