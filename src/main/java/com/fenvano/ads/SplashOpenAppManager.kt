/*
 * Process-wide singleton that exposes a mutable list of activity classes and holds a private
 * main-thread Handler.
 */
package com.fenvano.ads

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver

object SplashOpenAppManager : LifecycleObserver{

    private val handler: Handler = Handler(Looper.getMainLooper())

    val classes = ArrayList<Class<*>>()
}
