/*
 * Exposes BuiltInsImpl's lazily created shared instance as a callable function-typed provider.
 */
package app.provider

import builtins.loader.BuiltInsImpl

class LazyValueProvider : () -> BuiltInsImpl {
    override fun invoke() = BuiltInsImpl.lazyInstance.value
    companion object {
        val instance = LazyValueProvider()
    }
}
