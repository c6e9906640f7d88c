/*
 * Tracks the most recently started activity through activity lifecycle callbacks. When an observed
 * lifecycle reaches ON_START, it launches an ad-delay coroutine on the main dispatcher, unless the
 * tracked activity's class is listed in classes. onActivityStarted stores the activity and ON_STOP
 * clears it, so the ON_START check only proceeds after a start that followed the last stop. The
 * object does nothing until it is registered both as activity callbacks and as a lifecycle
 * observer.
 */
package com.fenvano.ads.interstitial

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ads.manager.AdDelayCoroutine
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppOpenAdInterManager : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * Held weakly so a finished activity can be collected; it is null between ON_STOP and the next
     * onActivityStarted.
     */
    var currentActivity: WeakReference<Activity?> = WeakReference(null)
    /**
     * Activity classes that suppress the launch, matched by simple name only, so same-named
     * classes in different packages all match.
     */
    val classes = ArrayList<Class<*>>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("ads_AppOpenManager", "onActivityCreated: ${activity.javaClass.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                Log.e("LifeCycleEvent", "on create")
            }
            Lifecycle.Event.ON_START -> {
                Log.e("LifeCycleEvent", "ON_START")
                // Returns early when no activity is tracked, for example when ON_START comes
                // before any activity start, or after the referent was collected.
                if (currentActivity.get() == null) {
                    Log.e("ads_AppOpenManager", "currentActivity = null")
                    return
                }
                if(!enableThisAd){
                    Log.e("ads_AppOpenManager", "enableThisAd = false")
                    return
                }
                // index stays -1 when nothing matches; with classes empty the loop never runs and
                // the coroutine launches.
                var index = -1
                for (i in classes.indices) {
                    if (classes[i].simpleName == currentActivity.get()!!.javaClass.simpleName) {
                        index = i
                        break
                    }
                }
                if (index < 0) {
                    // A new CoroutineScope is built on each start, so the job is bound to no
                    // activity lifecycle and nothing here cancels it.
                    CoroutineScope(Dispatchers.Main).launch(block = AdDelayCoroutine(1, null))
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                Log.e("LifeCycleEvent", "ON_RESUME")
            }
            Lifecycle.Event.ON_PAUSE -> {
                Log.e("LifeCycleEvent", "ON_PAUSE")

            }
            Lifecycle.Event.ON_STOP -> {
                Log.e("LifeCycleEvent", "ON_STOP")
                // After this, the next ON_START returns early unless onActivityStarted has run
                // again in between.
                currentActivity = WeakReference(null)
            }
            Lifecycle.Event.ON_DESTROY -> {
                Log.e("LifeCycleEvent", "ON_DESTROY")
            }
            else -> {

            }
        }
    }

    //Bat quang cao o day
    val enableThisAd = true
}
