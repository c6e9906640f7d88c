/*
 * Shows a cancelable dialog at the bottom of the screen with ways to save or leave.
 * AppPrefs.isAlwaysAllowed() decides which buttons are visible, but all four get click actions.
 * Each action calls helper first and then closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.extensions.setOnClickAction
import app.layout.SaveWarningBinding
import app.prefs.AppPrefs
import app.tasks.SaveActivityHolder
import com.bramerel.enhancer.image.ui.activity.MainActivity

class SaveWarningDialog : BaseBindingDialog<SaveWarningBinding>() {
    var helper: SaveActivityHolder? = null
    override fun createBinding() = SaveWarningBinding.inflate(layoutInflater)
    override fun setUpViews() {
        // When this is true, only the premium save button shows; otherwise the plain save and pro
        // buttons show and the premium one is hidden.
        if (AppPrefs.isAlwaysAllowed()) {
            binding.btnSave.visibility = View.GONE
            binding.btnSavePro.visibility = View.GONE
            binding.btnSavePremium.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.VISIBLE
            binding.btnSavePro.visibility = View.VISIBLE
            binding.btnSavePremium.visibility = View.GONE
        }
        binding.btnSave.setOnClickAction { onProSaveClick() }
        // This button and btnSavePremium both lead to goToSubscription; only btnSave asks helper
        // for a save with an ad.
        binding.btnSavePro.setOnClickAction { onProAndPremiumClick() }
        binding.btnSavePremium.setOnClickAction { onPremiumSaveClick() }
        binding.btnStillExit.setOnClickAction { onStillExitClick() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = true
            window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun onProSaveClick() {
        helper?.saveRequestedWithAd()
        dismiss()
    }

    private fun onProAndPremiumClick() {
        helper?.goToSubscription()
        dismiss()
    }

    private fun onPremiumSaveClick() {
        helper?.goToSubscription()
        dismiss()
    }

    private fun onStillExitClick() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity by finishing the activities
        // above it; if helper or its activity is null, the dialog only closes.
        helper?.activity?.let { it.startActivity(Intent(it, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }
        dismiss()
    }

    companion object {
        const val initialValue = 0
    }
}
