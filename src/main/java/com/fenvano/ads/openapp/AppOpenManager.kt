/*
 * Decides, at each app-level start, whether an app-open ad flow may begin. register creates the ad
 * pool and subscribes this object to the process lifecycle. Activity start callbacks record the
 * foreground activity through a weak reference. The process ON_START handler checks that activity
 * against the exclusion list, the pool's preload flag and a one-shot disable flag before launching
 * a coroutine. ON_STOP clears the stored activity, so a start with no recorded activity returns
 * early.
 */
package com.fenvano.ads.openapp

import app.ads.AdEventListener
import app.ads.AdState
import appopen.AppOpenAdUnit
import app.ads.AdPool
import app.ads.AdValueLogger
import ads.manager.AdDelayCoroutine
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppOpenManager :
        Application.ActivityLifecycleCallbacks,
        LifecycleEventObserver {

    /**
     * Weak, so a stopped activity can still be garbage-collected; it is not replaced while the
     * pool reports an ad as Shown, so the ad's own screen does not overwrite it.
     */
    internal var currentActivity: WeakReference<Activity?> = WeakReference(null)
    /**
     * Matched by simple name, so a class in another package with the same simple name also counts
     * as excluded.
     */
    private val excludedActivities: ArrayList<Class<out Activity>> = arrayListOf()
    private val enableThisAd = true
    internal var adListener: AdEventListener? = null
    var appOpenPool: AdPool? = null
        private set
    /**
     * Skips exactly one ON_START that reaches the non-excluded branch, and that start clears it
     * again.
     */
    private var isDisabledOnce: Boolean = false

    @JvmStatic
    fun disableAppOpenResumeOnce() {
        Log.d("ads_AppOpenManager", "disableAppOpenResumeOnce")
        isDisabledOnce = true
    }

    @JvmStatic
    fun enabledAppOpenResumeOnce() {
        Log.d("ads_AppOpenManager", "enabledAppOpenResumeOnce")
        isDisabledOnce = false
    }

    /**
     * Each call appends to the exclusion list and replaces the pool. AdActivity is always
     * excluded, so the ad screen itself never starts another ad flow.
     */
    fun register(
            preload: Boolean,
            adsListeners: AdValueLogger,
            vararg activityClass: Class<out Activity>
    ) {
        val appOpenAdUnit = AppOpenAdUnit()
        adListener = adsListeners
        excludedActivities.addAll(activityClass)
        excludedActivities.add(AdActivity::class.java)

        appOpenPool = AdPool(arrayOf(appOpenAdUnit), preload)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                Log.e("LifeCycleEvent", "on create")
            }

            Lifecycle.Event.ON_START -> {
                Log.e("LifeCycleEvent", "ON_START")

                if (currentActivity.get() == null) {
                    Log.e("ads_AppOpenManager", "currentActivity = null")
                    return
                }


                // With no pool (register not yet called) the check yields null rather than false,
                // so it passes.
                if (appOpenPool?.preload == false) {
                    Log.e("ads_AppOpenManager", "appOpenPool = false")
                    return
                }

                if (!enableThisAd) {
                    Log.e("ads_AppOpenManager", "enableThisAd = false")
                    return
                }

                val index = excludedActivities.indexOfFirst {
                    it.simpleName == currentActivity.get()!!.javaClass.simpleName
                }
                if (index < 0) {

                    if (isDisabledOnce) {
                        Log.d("ads_AppOpenManager", "onActivityStarted: ad disabled once")
                        isDisabledOnce = false
                        return
                    }


                    CoroutineScope(Dispatchers.Main).launch { AdDelayCoroutine(2) }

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
                currentActivity = WeakReference(null)
            }

            Lifecycle.Event.ON_DESTROY -> {
                Log.e("LifeCycleEvent", "ON_DESTROY")
            }

            else -> {}
        }
    }

    //region Application.ActivityLifecycleCallbacks
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("ads_AppOpenManager", "onActivityCreated: ${activity.javaClass.simpleName}")

    }

    override fun onActivityStarted(activity: Activity) {
        if (appOpenPool?.getCombinedState() != AdState.Shown)
            currentActivity = WeakReference(activity)

    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
