package app.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base for the app's dialogs. Each one is an AlertDialog whose content is a ViewBinding root.
 * Subclasses supply the binding and wire their views in setUpViews().
 */
abstract class BaseBindingDialog<VBinding : ViewBinding> : DialogFragment() {

    // Stores ViewBinding for the dialog
    lateinit var binding: VBinding

    // Function to create and return the ViewBinding instance (must be implemented in subclasses)
    abstract fun createBinding(): VBinding

    // Sets up the dialog's views (empty implementation, can be overridden)
    open fun setUpViews() {
        // To be implemented in subclass if needed
    }

    // Lifecycle: Called when the fragment is first created
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState) // Call superclass implementation
    }

    // Lifecycle: Creates the dialog and binds the custom layout using ViewBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       
        // Must run before setUpViews(), which reads binding in every subclass.
        binding=createBinding()             // Initialize binding
        setUpViews()                        // Initialize dialog-related data
        // Default value. Subclasses reset it after calling super.
        isCancelable = true                 // Dialog is cancelable (can be changed as needed)
        // requireActivity() throws if the fragment is not attached.
        return AlertDialog.Builder(requireActivity()).apply {
            setView(binding.root)            // Set the dialog's content view
        }.create()                          // Create the dialog instance
    }

    // Lifecycle: Called when the fragment's view is destroyed
    final override fun onDestroyView() {
        super.onDestroyView() // Call superclass implementation
    }

    // Lifecycle: Called when the fragment is resumed and visible to the user
    final override fun onResume() {
        super.onResume() // Call superclass implementation
    }

    // Lifecycle: Called when the fragment is started and visible each time
    final override fun onStart() {
        super.onStart() // Call superclass implementation
        // Clears the window background on every start, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    // Lifecycle: Called immediately after the fragment's view is created
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState) // Call superclass implementation
    }
}
