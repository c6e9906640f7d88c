/*
 * Acts as one adapter object that implements many unrelated callback and factory interfaces, and
 * picks its behaviour from the wrapped target and the integer kind given at construction. Most
 * methods cast target to the one type they expect and forward to it, so an instance works only for
 * the methods that match its kind and target, and any other call fails at the cast. In
 * getOutputDeviceInfo and getVisibleRootViews, kind 20, kind 21 and any other kind select among
 * three parallel measurement libraries, and the notifyViews methods hand the collected root views
 * to a tree walker. The other groups route ad mediation events, activity lifecycle calls,
 * preference reads, JSON writing, cipher creation and crash handling.
 */
package app.bridge

import android.app.Activity
import android.app.UiModeManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResult

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.internal.api.AudienceNetworkActivityApi
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.components.ComponentDiscoveryService
import com.bramerel.enhancer.image.selectphoto.ui.MatisseActivity

import java.io.FileDescriptor
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.concurrent.TimeoutException

import javax.crypto.NoSuchPaddingException

import org.json.JSONException
import org.json.JSONObject

import accessibility.ViewCommand
import adcache.AdCache
import adload.AdLoadTask
import adunits.AdLoadCallback
import adunits.AdUnit
import analyticsconnector.EventConnectorImpl
import audience.AudienceNativeAd
import categories.TvCategoryDefaults
import configurable.Component
import configurable.DefaultComponent
import crashanalytics.AnalyticsEventSink
import crashlytics.CrashController
import crashlytics.TaskAwait
import crashlytics.UncaughtExceptionTask
import crypto.CipherFactory
import crypto.CipherSource
import device.TvCategoryState
import device.UiModeState
import encoding.JsonEncoderConfig
import encoding.JsonWriterContext
import enums.EnumOrdinals
import inject.InstanceFactory
import loadedad.LoadedAd
import loading.CachedModelLoader
import logging.MeasurementLog
import pangle.PangleFullScreenAd
import pangle.PangleNativeAd
import pendingad.PendingAd
import priority.EventPriority
import provider.ValueProvider
import rewardedad.RewardedAdCallback
import rewardedad.RewardedAdEntry
import scheduling.DelayConfig
import scheduling.SchedulingConfig
import scheduling.SchedulingFlag
import sdk.SdkState
import settings.SettingsSource
import source.ValueSource
import support.ConfigBuilder
import support.TvCategoryHolder
import time.TimeSource
import util.TextUtil

/**
 * Implements every listed interface at once. The primary constructor stores any target with any
 * kind, and the secondary constructors below pair each supported target type with its fixed kind.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "RedundantSuppression")
class MultiAdapter(
    @JvmField var target: Any?,
    // Selects which wrapped object and which behaviour this instance serves.
    @JvmField var kind: Int) : LoaderFactory, FetcherFactory, ValueSource, AudienceNetworkActivityApi,
    MediaViewListener, PAGAppOpenAdInteractionListener, PAGNativeAdInteractionListener, InstanceFactory,
    ViewCommand, com.google.android.material.button.a_2, CipherSource, AnalyticsEventSink,
    omid.first.processor.NodeProcessor, omid.second.processor.NodeProcessor, omid.third.processor.NodeProcessor,
    androidx.activity.result.a_2, AdLoadCallback, OnUserEarnedRewardListener {

    companion object {
        /**
         * A single shared slot, visible to Java as a static field, that starts as null.
         */
        @JvmField
        var instance: MultiAdapter? = null
    }

    /**
     * The no-argument form wraps the ComponentDiscoveryService class object itself, not an
     * instance, under kind 13.
     */
    constructor() : this(ComponentDiscoveryService::class.java, 13)

    /**
     * Creates a fresh LoaderCache as target for every kind except 18, which leaves target null.
     * createFactory later casts this cache for any kind other than 0.
     */
    constructor(kind: Int) : this(if (kind != 18) LoaderCache() else null, kind)

    /**
     * Uses the app-private SharedPreferences file named after the package, which getKey and
     * getSelectorPoint read.
     */
    constructor(context: Context) : this(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE), 25)

    constructor(array: TypedArray) : this(null, 23) {
        // The value at index 9 is read as a fully qualified class name, and a missing attribute
        // yields null.
        val name = array.getString(9)
        // Any failure here falls back to DefaultComponent, so target is never left null after this
        // constructor. Failures include a null name through !!, an unknown class, a class with no
        // public no-argument constructor, or a class that is not a Component.
        target = try {
            Class.forName(name!!).newInstance() as Component
        } catch (exc: Exception) {
            DefaultComponent()
        }
    }

    constructor(group: MaterialButtonToggleGroup) : this(group, 10)

    /**
     * Wraps a CipherFactory for later use by jsonToFile.
     */
    constructor(factory: CipherFactory) : this(factory, 12)

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun jsonToFile(): Any? {
        return (target as CipherFactory).create(null)
    }

    /**
     * Builds a view-state JSON with zero geometry plus a noOutputDevice flag, using the
     * measurement library picked by kind: 20 the first, 21 the second, any other the third.
     */
    override fun getOutputDeviceInfo(view: View): JSONObject {
        // Device type: 1 for a TV, 2 for a normal UI mode, otherwise 3
        var deviceType = 3
        val fallbackCategory = 2
        // Stays true only when the category maps to 1 in the lookup table below.
        var isNoOutputDevice = true
        return when (kind) {
            20 -> {
                val state = omid.first.util.ViewStateJson.create(0, 0, 0, 0)
                val uiModeManager: UiModeManager? = UiModeState.uiModeManager
                if (uiModeManager != null) {
                    val currentModeType = uiModeManager.currentModeType
                    if (currentModeType != Configuration.UI_MODE_TYPE_NORMAL) {
                        if (currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                            deviceType = 1
                        }
                    } else {
                        deviceType = 2
                    }
                }
                // Only a TV mode takes the stored TV category. A normal mode, any other mode or a
                // missing UiModeManager all fall back to category 2. For example, a phone reports
                // UI_MODE_TYPE_NORMAL, so deviceType becomes 2 and the lookup uses category 2.
                val category = if (deviceType == 1) TvCategoryState.tvCategory else fallbackCategory
                // The category is turned into an ordinal, which indexes the mapping table. A
                // mapped value of 1 keeps noOutputDevice true, and every other value sets it
                // false.
                when (omid.first.util.DeviceCategoryMapping.values[EnumOrdinals.ordinal(category)]) {
                    1 -> {}
                    else -> isNoOutputDevice = false
                }
                // A JSONException is logged rather than thrown, and the object is returned without
                // the key.
                try {
                    state.put("noOutputDevice", isNoOutputDevice)
                } catch (exc: JSONException) {
                    MeasurementLog.error("Error with setting output device status", exc)
                }
                state
            }
            21 -> {
                // Same steps as kind 20, but with the second library's state object, UiModeManager
                // holder, TV category and logger.
                val state = omid.second.util.ViewStateJson.create(0, 0, 0, 0)
                val uiModeManager: UiModeManager? = kotlin.jvm.internal.c0_2.c
                if (uiModeManager != null) {
                    val currentModeType = uiModeManager.currentModeType
                    if (currentModeType != Configuration.UI_MODE_TYPE_NORMAL) {
                        if (currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                            deviceType = 1
                        }
                    } else {
                        deviceType = 2
                    }
                }
                val category = if (deviceType == 1) TvCategoryHolder.tvCategory else fallbackCategory
                when (omid.second.util.DeviceCategoryMapping.values[EnumOrdinals.ordinal(category)]) {
                    1 -> {}
                    else -> isNoOutputDevice = false
                }
                try {
                    state.put("noOutputDevice", isNoOutputDevice)
                } catch (exc: JSONException) {
                    com.bumptech.glide.j_2.a("Error with setting output device status", exc)
                }
                state
            }
            else -> {
                // Same steps again, this time for the third library.
                val state = omid.third.util.ViewStateJson.create(0, 0, 0, 0)
                val uiModeManager: UiModeManager? = SdkState.uiModeManager
                if (uiModeManager != null) {
                    val currentModeType = uiModeManager.currentModeType
                    if (currentModeType != Configuration.UI_MODE_TYPE_NORMAL) {
                        if (currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                            deviceType = 1
                        }
                    } else {
                        deviceType = 2
                    }
                }
                val category = if (deviceType == 1) TvCategoryDefaults.tvCategory else fallbackCategory
                when (omid.third.util.DeviceCategoryMapping.values[EnumOrdinals.ordinal(category)]) {
                    1 -> {}
                    else -> isNoOutputDevice = false
                }
                try {
                    state.put("noOutputDevice", isNoOutputDevice)
                } catch (exc: JSONException) {
                    SdkState.logError("Error with setting output device status", exc)
                }
                state
            }
        }
    }

    /**
     * Walks every visible root view, in ascending z order from getVisibleRootViews, with target as
     * the node processor. The walker must be the first library's ViewTreeWalker, and the position
     * object and the because flag pass through to each walk.
     */
    override fun notifyViews(wasme: View, position: JSONObject, analog: omid.first.processor.NodeCallback, message: Boolean, because: Boolean) {
        val view_by = target as omid.first.processor.NodeProcessor
        return getVisibleRootViews().forEach { (analog as omid.first.walker.ViewTreeWalker).walkView(it, view_by, position, because) }
    }

    /**
     * Builds a fetcher over target, which must be a ContentResolver, for the given uri.
     */
    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    /**
     * Handles a returned ActivityResult for a MatisseActivity target.
     */
    override fun d(o: Any?) {
        val result = o as ActivityResult
        val resultCode = result.b
        val data = result.c
        // RESULT_OK hands the returned intent to deliverResult. Result code 111 first stores the
        // pathImage extra as imagePath and then delivers null. Any other code, such as
        // RESULT_CANCELED, does nothing.
        if (resultCode == Activity.RESULT_OK) {
            MatisseActivity.deliverResult(target as MatisseActivity, data)
        } else if (resultCode == 111) {
            (target as MatisseActivity).imagePath = data.extras.getString("pathImage")
            MatisseActivity.deliverResult(target as MatisseActivity, null)
        }
    }

    /**
     * Forwards the dump arguments unchanged to the wrapped AudienceNetworkActivity's bridge. The
     * lifecycle overrides below follow the same pattern, with one bridge per callback.
     */
    override fun dump(str: String?, fd: FileDescriptor?, writer: PrintWriter?, args: Array<String>?) {
        AudienceNetworkActivity.`access$1201`(target as AudienceNetworkActivity, str, fd, writer, args)
    }

    override fun notifyViewsByCount(wasme: View, position: JSONObject, analog: omid.second.processor.NodeCallback, message: Boolean, because: Boolean) {
        val view_by_count = target as omid.second.processor.NodeProcessor
        return getVisibleRootViews().forEach { (analog as omid.second.walker.ViewTreeWalker).walkView(it, view_by_count, position, because) }
    }

    override fun notifyViewsByVisibility(wasme: View, position: JSONObject, analog: omid.third.processor.NodeCallback, message: Boolean, because: Boolean) {
        val view_by_visibility = target as omid.third.processor.NodeProcessor
        return getVisibleRootViews().forEach { (analog as omid.third.walker.ViewTreeWalker).walkView(it, view_by_visibility, position, because) }
    }

    /**
     * The behavior argument is not passed on, because the activity's finish bridge takes only the
     * activity.
     */
    override fun finish(behavior: Int) {
        AudienceNetworkActivity.`access$601`(target as AudienceNetworkActivity)
    }

    /**
     * Logs the bundle to the connector with origin clx under the event name _ae.
     */
    override fun logAdEvent(bundle: Bundle) {
        (target as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    /**
     * Builds a SchedulingConfig from the clock that target supplies, plus three per-priority delay
     * configs.
     */
    override fun get(): Any? {
        val clock = (target as ValueProvider).get() as TimeSource?
        val builder = ConfigBuilder(14)

        // DEFAULT gets c = 30000 and d = 86400000, with no flags.
        val defaultPriority = EventPriority.DEFAULT
        val defaultConfig = androidx.appcompat.app.c_2(25)
        val defaultFlags: Set<Any?>? = Collections.emptySet()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultConfig.f = defaultFlags
        defaultConfig.c = 30000L
        defaultConfig.d = 86400000L
        val defaultValue: DelayConfig = defaultConfig.q()
        (builder.values as MutableMap<Any?, Any?>).put(defaultPriority, defaultValue)

        // HIGHEST gets c = 1000 with the same d and no flags.
        val highestPriority = EventPriority.HIGHEST
        val highestConfig = androidx.appcompat.app.c_2(25)
        val highestFlags: Set<Any?>? = Collections.emptySet()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestConfig.f = highestFlags
        highestConfig.c = 1000L
        highestConfig.d = 86400000L
        val highestValue: DelayConfig = highestConfig.q()
        (builder.values as MutableMap<Any?, Any?>).put(highestPriority, highestValue)

        // VERY_LOW gets both c and d set to 86400000.
        val veryLowPriority = EventPriority.VERY_LOW
        val veryLowConfig = androidx.appcompat.app.c_2(25)
        val emptyFlags: Set<Any?>? = Collections.emptySet()
        if (emptyFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowConfig.f = emptyFlags
        veryLowConfig.c = 86400000L
        veryLowConfig.d = 86400000L
        // This unmodifiable set holding only DEVICE_IDLE replaces the empty set assigned above.
        // VERY_LOW is therefore the one priority built with a flag.
        val idleFlags = arrayOf(SchedulingFlag.DEVICE_IDLE)
        val veryLowFlags: Set<SchedulingFlag>? = Collections.unmodifiableSet(HashSet(Arrays.asList(*idleFlags)))
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowConfig.f = veryLowFlags
        val veryLowValue: DelayConfig = veryLowConfig.q()
        (builder.values as MutableMap<Any?, Any?>).put(veryLowPriority, veryLowValue)

        // The clock is checked only after being stored, so a null clock throws before any config
        // is returned.
        builder.clock = clock
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Fails unless the map holds at least one key per EventPriority value. The three puts
        // above are the only entries added here.
        if ((builder.values as Map<*, *>).keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        // The filled map goes into the result and the builder gets a fresh empty map, so later use
        // of the builder cannot alter the returned config.
        val values = builder.values as Map<*, *>
        builder.values = HashMap<Any?, Any?>()
        val configuredClock = builder.clock as TimeSource
        return SchedulingConfig(configuredClock, values)
    }

    /**
     * Collects the distinct, visibly shown root views of every tracked ad session for the library
     * chosen by kind (20, 21 or any other), sorted by ascending z. Returns an empty list when the
     * registry is null or no ad view is shown.
     */
    fun getVisibleRootViews(): ArrayList<View> {
        val result = ArrayList<View>()
        when (kind) {
            20   -> {
                val trackers: Collection<omid.first.session.AdSessionEntry>
                val allGlobals = omid.first.registry.SessionRegistry.instance

                // Collect the root views of all tracked ad views
                if (allGlobals != null) {
                    trackers = allGlobals.sessions() as Collection<omid.first.session.AdSessionEntry>
                    // Keyed by identity so that each root view is added once, even when several
                    // ads share it. The capacity grows with the number of sessions.
                    val pauseViews = IdentityHashMap<View, View>(trackers.size * 2 + 3)

                    for (tracker in trackers) {
                        // Sessions whose ad view reference returns null are skipped.
                        val trackedView = tracker.adViewRef.get() as View? ?: continue
                        if (isShownInTree(trackedView)) {
                            val rootView = trackedView.rootView
                            if (rootView != null && !pauseViews.containsKey(rootView)) {
                                pauseViews[rootView] = rootView
                                val rootViewZ = rootView.z

                                // Keep result sorted according to z-index as we add views.
                                var index = result.size
                                // Scans back only past entries with a larger z, so equal z values
                                // keep their arrival order. For z values [0, 2], a new root with z
                                // 1 stops at index 1 and gives [0, 1, 2], while a new root with z
                                // 2 is appended after the existing 2.
                                while (index > 0 && result[index - 1].z > rootViewZ) {
                                    index--
                                }
                                result.add(index, rootView)
                            }
                        }
                    }
                }
            }
            // Identical collection, run over the second library's registry and sessions.
            21   -> {
                val trackers: Collection<omid.second.session.AdSessionEntry>
                val allGlobals = omid.second.registry.SessionRegistry.instance

                // Collect the root views of all tracked ad views
                if (allGlobals != null) {
                    trackers = allGlobals.sessions() as Collection<omid.second.session.AdSessionEntry>
                    val pauseViews = IdentityHashMap<View, View>(trackers.size * 2 + 3)

                    for (tracker in trackers) {
                        val trackedView = tracker.adViewRef.get() as View? ?: continue
                        if (isShownInTree(trackedView)) {
                            val rootView = trackedView.rootView
                            if (rootView != null && !pauseViews.containsKey(rootView)) {
                                pauseViews[rootView] = rootView
                                val rootViewZ = rootView.z

                                // Keep result sorted according to z-index as we add views.
                                var index = result.size
                                while (index > 0 && result[index - 1].z > rootViewZ) {
                                    index--
                                }
                                result.add(index, rootView)
                            }
                        }
                    }
                }
            }
            else -> {
                // Identical collection, run over the third library's registry and sessions.
                val trackers: Collection<omid.third.session.AdSessionEntry>
                val allGlobals = omid.third.registry.SessionRegistry.instance

                // Collect the root views of all tracked ad views
                if (allGlobals != null) {
                    trackers = allGlobals.sessions() as Collection<omid.third.session.AdSessionEntry>
                    val pauseViews = IdentityHashMap<View, View>(trackers.size * 2 + 3)

                    for (tracker in trackers) {
                        val trackedView = tracker.adViewRef.get() as View? ?: continue
                        if (isShownInTree(trackedView)) {
                            val rootView = trackedView.rootView
                            if (rootView != null && !pauseViews.containsKey(rootView)) {
                                pauseViews[rootView] = rootView
                                val rootViewZ = rootView.z

                                // Keep result sorted according to z-index as we add views.
                                var index = result.size
                                while (index > 0 && result[index - 1].z > rootViewZ) {
                                    index--
                                }
                                result.add(index, rootView)
                            }
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * A view counts as shown only when it is attached to a window and visible along with its
     * ancestors per isShown. In addition, no view from it up to its last View parent may have an
     * alpha of exactly 0.
     */
    private fun isShownInTree(view: View): Boolean {
        if (!view.isAttachedToWindow || !view.isShown()) {
            return false
        }

        // Check that neither the view nor any of its ancestors is fully transparent.
        var current: View? = view
        while (current != null) {
            if (current.alpha == 0f) {
                return false
            }
            val parent = current.parent
            // The walk stops at the first parent that is not a View.
            current = if (parent is View) parent else null
        }
        return true
    }

    /**
     * Returns the JSON text of obj by way of writeJson. An IOException is caught, so the result
     * holds whatever was written before the failure.
     */
    fun toJsonString(obj: Any?): String {
        val sw = StringWriter()
        try {
            writeJson(obj, sw)
        } catch (e: IOException) {
        }
        return sw.toString()
    }

    @Throws(IOException::class)
    fun writeJson(obj: Any?, writer: Writer) {
        // target supplies the mode, indent, lenient and serializeNulls settings for a new writer
        // context on each call.
        val e = target as JsonEncoderConfig
        val jsonWriter = e.run { JsonWriterContext(writer, mode, indent, lenient, serializeNulls) }
        // After obj is added, the context is unnested and the underlying writer is flushed before
        // returning. The writer is not closed.
        jsonWriter.add(obj)
        jsonWriter.unnest()
        jsonWriter.writer.flush()
    }

    /**
     * Dismisses child only when the SwipeDismissBehavior target accepts it through u, and returns
     * whether it did so.
     */
    override fun dismissView(child: View): Boolean {
        val behavior = target as SwipeDismissBehavior<View>
        return if (behavior.u(child)) {
            val isRtl = child.layoutDirection == View.LAYOUT_DIRECTION_RTL
            with (behavior) {
                // c holds the swipe direction. START_TO_END in a right-to-left layout, or
                // END_TO_START in a left-to-right layout, moves the child left by its width, and
                // anything else moves it right. For example, a 300-pixel child in LTR with
                // END_TO_START is offset by -300.
                val isSwipeToEnd = (c == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) || (c == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl)
                child.offsetLeftAndRight(if (isSwipeToEnd) -child.width else child.width)
            }
            // The child stays in its layout after the offset but becomes fully transparent.
            child.alpha = 0f
            true
        } else {
            false
        }
    }

    /**
     * Kind 0 returns a UriModelLoader wrapping this adapter. Every other kind wraps target, which
     * must be a LoaderCache. The factory argument is not used.
     */
    override fun createFactory(factory: MultiLoaderFactory): Loader = when (kind) {
        0 -> UriModelLoader(this)
        else -> CachedModelLoader(target as LoaderCache)
    }

    /**
     * Reads the int stored under the color name plus _COLOR, so "TEXT" reads TEXT_COLOR. Returns
     * Color.WHITE when the key is absent.
     */
    fun getKey(color: String): Int {
        return (target as SharedPreferences).getInt("${color}_COLOR", Color.WHITE)
    }

    /**
     * Reads the two coordinates from the keys s_SELECTOR_X and s_SELECTOR_Y, falling back to the
     * matching coordinate of point. The result is a new Point, and point itself is not changed.
     */
    fun getSelectorPoint(s: String, point: Point): Point {
        return Point(
            (target as SharedPreferences).getInt(
                TextUtil.concat(s, "_SELECTOR_X"),
                point.x
            ), (target as SharedPreferences).getInt(
                TextUtil.concat(s, "_SELECTOR_Y"),
                point.y
            )
        )
    }

    /**
     * Records an uncaught exception through the CrashController target, and blocks until the
     * background task finishes.
     */
    fun handleUncaughtException(settingsProvider: SettingsSource, thread: Thread, ex: Throwable) {
        val crashlytics = target as CrashController
        // Locking on the controller makes concurrent crashes from different threads run one at a
        // time.
        synchronized(crashlytics) {
            val message = "Handling uncaught exception \"$ex\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            // The timestamp is taken before submission, so it reflects when handling began rather
            // than when the worker runs.
            val currentTimeMillis = System.currentTimeMillis()
            // The task is queued on the controller's background worker, together with the settings
            // source, the thread and the throwable.
            val result: Task<*> = crashlytics.backgroundWorker.submitTask(UncaughtExceptionTask(crashlytics, currentTimeMillis, ex, thread, settingsProvider))
            try {
                // Waiting here keeps the crashing thread alive until the report work ends. A
                // timeout or any other exception is only logged, so this method never rethrows.
                TaskAwait.await(result)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (error: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", error)
            }
        }
    }

    /**
     * Forwards activity results unchanged to the wrapped activity's bridge.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        AudienceNetworkActivity.`access$1101`(target as AudienceNetworkActivity, requestCode, resultCode, data)
    }

    /**
     * Kind 6 reports the click for a full-screen Pangle ad, and any other kind treats target as a
     * native Pangle ad. A null mediation callback makes the call a no-op.
     */
    override fun onAdClicked() {
        when (kind) {
            6    -> (target as PangleFullScreenAd).mediationCallback?.reportAdClicked()
            else -> (target as PangleNativeAd).mediationCallback?.reportAdClicked()
        }
    }

    /**
     * Only kind 6 reports that the ad closed; every other kind ignores dismissal.
     */
    override fun onAdDismissed() {
        when (kind) {
            6    -> (target as PangleFullScreenAd).mediationCallback?.onAdClosed()
        }
    }

    /**
     * Stores the task's ad in its cache's loadedAds under the ad unit id. The cast checks the ad's
     * type before it is stored: PendingAd for kind 26, RewardedAdEntry for kind 27, or LoadedAd
     * otherwise.
     */
    override fun onAdLoaded() {
        val task = target as AdLoadTask
        when (kind) {
            26   -> (task.adCache as AdCache).loadedAds.put((task.adUnit as AdUnit).id, task.ad as PendingAd)
            27   -> (task.adCache as AdCache).loadedAds.put((task.adUnit as AdUnit).id, task.ad as RewardedAdEntry)
            else -> (task.adCache as AdCache).loadedAds.put((task.adUnit as AdUnit).id, task.ad as LoadedAd)
        }
    }

    /**
     * Kind 6 reports the ad as opened before reporting the impression. Other kinds report only the
     * impression, on the native ad.
     */
    override fun onAdShowed() {
        when (kind) {
            6    -> with (target as PangleFullScreenAd) { mediationCallback?.onAdOpened(); mediationCallback?.reportAdImpression() }
            else -> (target as PangleNativeAd).mediationCallback?.reportAdImpression()
        }
    }

    override fun onBackPressed() {
        AudienceNetworkActivity.`access$801`(target as AudienceNetworkActivity)
    }

    /**
     * Tells the native ad's mediation callback, if there is one, that video playback finished. The
     * view argument is not used.
     */
    override fun onComplete(view: MediaView?) {
        val nativeAd = target as AudienceNativeAd
        nativeAd.mediationCallback?.onVideoComplete()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        AudienceNetworkActivity.`access$901`(target as AudienceNetworkActivity, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AudienceNetworkActivity.`access$001`(target as AudienceNetworkActivity, savedInstanceState)
    }

    override fun onDestroy() {
        AudienceNetworkActivity.`access$701`(target as AudienceNetworkActivity)
    }

    /**
     * These fullscreen, pause, play and volume MediaView events have no effect here; only
     * onComplete is forwarded.
     */
    override fun onEnterFullscreen(view: MediaView?) {

    }

    override fun onExitFullscreen(view: MediaView?) {

    }

    override fun onFullscreenBackground(view: MediaView?) {

    }

    override fun onFullscreenForeground(view: MediaView?) {

    }

    override fun onPause() {
        AudienceNetworkActivity.`access$201`(target as AudienceNetworkActivity)
    }

    /**
     * Told apart from the lifecycle onPause above by its MediaView parameter, and it does nothing.
     */
    override fun onPause(view: MediaView?) {

    }

    override fun onPlay(view: MediaView?) {

    }

    override fun onResume() {
        AudienceNetworkActivity.`access$301`(target as AudienceNetworkActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AudienceNetworkActivity.`access$501`(target as AudienceNetworkActivity, outState)
    }

    override fun onStart() {
        AudienceNetworkActivity.`access$101`(target as AudienceNetworkActivity)
    }

    override fun onStop() {
        AudienceNetworkActivity.`access$401`(target as AudienceNetworkActivity)
    }

    /**
     * Returns the activity's own touch result, taken from its bridge.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return AudienceNetworkActivity.`access$1001`(target as AudienceNetworkActivity, event)
    }

    /**
     * The reward item is not passed on; the listener is told only that a reward was earned.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdCallback).rewardListener.onUserEarnedReward()
    }

    /**
     * Volume changes are ignored.
     */
    override fun onVolumeChange(view: MediaView?, volumeRatio: Float) {

    }
}
