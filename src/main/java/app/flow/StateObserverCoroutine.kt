/*
 * Registers a listener built from this receiver and scope with a shared tracker while holding its
 * lock. It then passes the receiver and listener to a call on the scope.
 */
package app.flow

import androidx.work.t_2
import com.facebook.appevents.n_2
import app.store.l_2
import app.flow.b_2
import app.flow.d_2
import j3.g_2
import lk.r_2

internal suspend fun d_2.stateObserverCoroutine(scope: r_2) {
    val listener = b_2(this, scope)
    val tracker = a
    synchronized(tracker.c) {
        // If add returns false, the listener was already present, so both the initial read and the
        // callback are skipped.
        if (tracker.d.add(listener)) {
            // The first listener reads the initial state and starts tracking
            if (tracker.d.size == 1) {
                tracker.e = tracker.a()
                t_2.d().a(g_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                tracker.c()
            }
            // Every newly added listener at once receives the state stored in tracker.e.
            listener.a(tracker.e)
        }
    }
    n_2.m(scope, l_2(2, this, listener))
}
