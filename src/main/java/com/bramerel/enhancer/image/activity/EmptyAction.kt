/*
 * Shared no-argument callback whose invocation does nothing.
 */
package com.bramerel.enhancer.image.activity

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Nothing
    }
}
