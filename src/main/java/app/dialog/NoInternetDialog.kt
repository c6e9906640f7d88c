/*
 * Shows the LinearBinding layout as a centred dialog the user can cancel; setUpViews is empty, so
 * no view in the layout gets a click handler here.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import app.layout.LinearBinding

class NoInternetDialog : BaseBindingDialog<LinearBinding>() {
    override fun createBinding(): LinearBinding {
        return LinearBinding.inflate(layoutInflater)
    }

    override fun setUpViews() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = true
            window!!.setGravity(Gravity.CENTER)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
