package app.tasks

import androidx.activity.ComponentActivity

// Kind 0 supplies the activity's view model factory, any other kind its view model store
class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val kind: Int
) : () -> Any {
    /**
     * The return type is Any, so callers cast the result to ViewModelProvider.Factory or
     * ViewModelStore according to kind.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            else -> activity.viewModelStore
        }
    }
}
