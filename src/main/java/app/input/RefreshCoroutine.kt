/*
 * Returns the Int produced by a.k without any further handling.
 */
package app.input

import app.input.d_2

internal suspend fun d_2.refreshCoroutine(): Int {
    return a.k()
}
