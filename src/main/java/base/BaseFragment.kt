/*
 * Subclasses supply inflateBinding. onCreateView stores its result as the typed binding and
 * returns its root, and onDestroyView drops it. Read binding only between those two calls.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Fragment holding the view binding that [inflateBinding] builds; null after the view is gone. */
abstract class BaseFragment<T : ViewBinding> : Fragment() {
    var binding: T? = null

    abstract fun inflateBinding(): ViewBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast to T is unchecked and erased at runtime, so a binding of the wrong type fails
        // only where a subclass uses it as T.
        binding = inflateBinding() as T
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super stops the fragment, which outlives its view, from holding the old
        // view tree.
        binding = null
    }
}
