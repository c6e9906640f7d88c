/*
 * Process-wide singleton that holds a mutable list of activity classes.
 */
package com.fenvano.ads

import androidx.lifecycle.LifecycleObserver

object OpenAdManager: LifecycleObserver {

    var classes = ArrayList<Class<*>>()

}
