/*
 * Holds a kind tag and two untyped objects, and each constructor picks what the primary and
 * secondary objects are. As a bitmap store, put, get and removeLast key bitmaps by width, height
 * and config through a key pool and a grouped map. Other kinds wrap a database for preference
 * reads and inserts, a cache and digest pool for hex cache keys, a file channel and its lock, a
 * photo editor view, a native ad loader, or a pair of analytics receivers. Each method casts
 * primary or secondary to the type its own kind stored. Calling a method on a holder of another
 * kind therefore fails at the cast, and only toString looks at kind.
 */
package app.image.util

import android.content.Context
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebMessagePort
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.c_2
import androidx.appcompat.app.u0_2
import androidx.work.impl.WorkDatabase

import ads.NativeAdLoader
import analytics.EventReceiver
import async.Resumable
import boundary.BoundaryCasts
import collect.KeyMap

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.bramerel.enhancer.image.R

import data.Database
import data.InsertAdapter
import data.SqlQuery
import decode.HeaderListener
import digest.DigestHolder
import factory.ObjectFactory
import filters.AreaFilter

import ja.burhanrashid52.photoeditor.PhotoEditorView

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

import keys.KeyPool
import links.LinkSource
import links.LinkTarget
import load.CacheKey
import load.DecodeOptions
import load.HeaderParser
import load.LoadDefaults
import load.OrientationReader
import misc.TaggedAction
import pool.BitmapKey
import pool.BitmapStrategy
import pool.BytePool
import app.util.ObjectPool
import resource.BufferedStream
import resource.DrawableResource
import selection.FilteredRule
import selection.Ratio
import selection.SizeRule
import shared.ReportController
import shared.ViewState
import sizes.SizeRules
import tasks.TaggedCallable
import tracking.Tracker
import utils.SizedCache
import utils.Utils

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * A holder made of a kind tag and two objects whose meaning depends on that kind
 */
class TaggedHolder : NativeAd.OnNativeAdLoadedListener, OrientationReader, BitmapStrategy, SuccessContinuation<Any?, Any?>, ObjectFactory {
  /**
   * Set by every constructor; inside this class only toString reads it, so callers must match
   * methods to the kind they built.
   */
  var kind: Int
  /**
   * Its type depends on kind: the key pool for kind 8, the FileChannel for kind 16, the editor
   * view for kind 20, the ad loader for native ads.
   */
  var primary: Any? = null
  /**
   * Its type depends on kind: the grouped map for kind 8, the FileLock for kind 16, the ViewState
   * for kind 20, the continuation for native ads.
   */
  var secondary: Any? = null

  /** Returns a TaggedHolder of kind 13 copied from the shared template */
  constructor() {
    // The long array is copied into a new array, so later writes here leave the template alone;
    // copyOf with length 10 truncates or zero-pads the template's array to ten entries.
    val template = LoadDefaults.template
    kind = 13
    primary = c_2(template.primary as c_2)
    secondary = Arrays.copyOf(template.secondary as LongArray, 10)
  }

  /**
   * Returns a TaggedHolder whose contents are chosen by its kind
   * @param kind the type of holder we're constructing
   */
  constructor(kind: Int) {
    this.kind = kind
    // Kinds 12 and 14 leave both objects null, so any method that casts them fails on such a
    // holder.
    when (kind) {
      8 -> {
        // Kind 8 is the bitmap store used by put, get, removeLast and toString.
        primary = KeyPool(0)
        secondary = GroupedMap(9)
      }
      9 -> {
        primary = SizedCache(1_000L)
        secondary = (com.facebook.appevents.i_2.P(10, u0_2(this, 25)))
      }
      12 -> {}
      13 -> {
        kind = 13
        primary = c_2(28)
        secondary = LongArray(10)
      }
      14 -> {}
      else -> {
        // Any kind not listed above gets these default objects.
        primary = TaggedAction(25)
        secondary = KeyMap()
      }
    }
  }

  /**
   * Returns a TaggedHolder with the given kind and objects
   * @param main the primary object
   */
  constructor(kind: Int, main: Any?, secondary: Any?) {
    this.kind = kind
    this.primary = main
    this.secondary = secondary
  }

  /**
   * Returns a TaggedHolder with the given kind and objects
   * @param secondary the secondary object
   * @param primary the primary object
   */
  constructor(secondary: Any?, primary: Any?, kind: Int) {
    this.kind = kind
    this.primary = primary
    this.secondary = secondary
  }

  /**
   * Builds the two size rules from the styled attributes; each falls back to the biggest size
   * when no attribute for it is set
   */
  constructor(array: TypedArray) {
    // Two lists are built the same way from two separate sets of attribute indices; the first
    // result becomes primary, the second secondary.
    kind = 19
    // Three is only the starting capacity; the list grows when more attributes are present.
    val list = ArrayList<SizeRule>(3)
    if (array.hasValue(34)) {
      list.add(SizeRules.minWidth(array.getInteger(34, 0)))
    }
    if (array.hasValue(31)) {
      list.add(SizeRules.maxWidth(array.getInteger(31, 0)))
    }
    if (array.hasValue(33)) {
      list.add(SizeRules.minHeight(array.getInteger(33, 0)))
    }
    if (array.hasValue(30)) {
      list.add(SizeRules.maxHeight(array.getInteger(30, 0)))
    }
    if (array.hasValue(32)) {
      val integer = array.getInteger(32, 0)
      val filter = AreaFilter(integer, 9)
      list.add(FilteredRule(filter))
    }
    if (array.hasValue(29)) {
      val integer = array.getInteger(29, 0)
      val filter = AreaFilter(integer, 8)
      list.add(FilteredRule(filter))
    }
    if (array.hasValue(27)) {
      list.add(SizeRules.aspectRatio(Ratio.parse(array.getString(27))))
    }
    // Both flags default to false, so absent attributes add nothing; if both are true, both rules
    // are added and joined by allOf.
    if (array.getBoolean(35, false)) {
      list.add(SizeRules.smallest())
    }
    if (array.getBoolean(28, false)) {
      list.add(SizeRules.biggest())
    }
    // With none of these attributes set, primary is the biggest-size rule alone; otherwise every
    // collected rule is combined with allOf.
    primary = if (!list.isEmpty()) SizeRules.allOf(*list.toTypedArray()) else SizeRules.biggest()
    val list1 = ArrayList<SizeRule>(3)
    if (array.hasValue(56)) {
      list1.add(SizeRules.minWidth(array.getInteger(56, 0)))
    }
    if (array.hasValue(53)) {
      list1.add(SizeRules.maxWidth(array.getInteger(53, 0)))
    }
    if (array.hasValue(55)) {
      list1.add(SizeRules.minHeight(array.getInteger(55, 0)))
    }
    if (array.hasValue(52)) {
      list1.add(SizeRules.maxHeight(array.getInteger(52, 0)))
    }
    if (array.hasValue(54)) {
      val integer = array.getInteger(54, 0)
      val filter = AreaFilter(integer, 9)
      list1.add(FilteredRule(filter))
    }
    if (array.hasValue(51)) {
      val integer = array.getInteger(51, 0)
      val filter = AreaFilter(integer, 8)
      list1.add(FilteredRule(filter))
    }
    if (array.hasValue(49)) {
      list1.add(SizeRules.aspectRatio(Ratio.parse(array.getString(49))))
    }
    if (array.getBoolean(57, false)) {
      list1.add(SizeRules.smallest())
    }
    if (array.getBoolean(50, false)) {
      list1.add(SizeRules.biggest())
    }
    // Same fallback as primary: no matching attribute leaves only the biggest-size rule.
    secondary = if (!list1.isEmpty()) SizeRules.allOf(*list1.toTypedArray()) else SizeRules.biggest()
  }

  constructor(context: TextView) {
    kind = 1
    primary = context
  }

  constructor(context: WorkDatabase) {
    kind = 0
    primary = context
    // Kind 0 pairs the database with an adapter built from this holder and that same database.
    secondary = EntityAdapter(this, context, 1)
  }

  constructor(ID: WebMessagePort) {
    kind = 4
    primary = ID
  }

  constructor(JSON: PhotoEditorView, preferences: ViewState) : super() {
    kind = 20
    primary = JSON
    secondary = preferences
  }

  constructor(currency: com.facebook.j_2) : super() {
    kind = 11
    // The latch is created before the task is submitted, so the task can count it down even if it
    // runs at once.
    secondary = CountDownLatch(1)
    com.facebook.k_2.c().execute(FutureTask(com.airbnb.lottie.f_2(2, this, currency)))
  }

  /**
   * Wraps the given invocation handler as a web message port boundary interface.
   */
  constructor(invocationHandler: InvocationHandler) : super() {
    kind = 4
    // The WebMessagePort constructor also uses kind 4, but stores the port in primary; here the
    // boundary proxy goes into secondary and primary stays null.
    secondary = BoundaryCasts.castTo(WebMessagePortBoundaryInterface::class.java, invocationHandler) as WebMessagePortBoundaryInterface
  }

  constructor(cls: Payload) : super() {
    kind = 18
    this.secondary = cls
  }

  constructor(c: LinkSource, d: LinkTarget) {
    kind = 21
    primary = c
    secondary = d
  }

  override fun put(bitmap: Bitmap) {
    // A key is taken from the pool and all three fields are overwritten, so values left from
    // earlier use do not matter; a 100x50 ARGB_8888 bitmap is filed under (100, 50, ARGB_8888).
    val key = (this.primary as KeyPool).obtain() as BitmapKey
    val width = bitmap.width
    val height = bitmap.height
    val config = bitmap.config
    key.width = width
    key.height = height
    key.config = config
    (this.secondary as GroupedMap).put(key, bitmap)
  }

  override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
    // The key is built the same way as in put, so get(100, 50, ARGB_8888) matches a bitmap stored
    // from a 100x50 ARGB_8888 bitmap; it returns null when the map has no match.
    val key = (this.primary as KeyPool).obtain() as BitmapKey
    key.width = width
    key.height = height
    key.config = config
    return (this.secondary as GroupedMap).get(key) as Bitmap?
  }

  override fun describe(bitmap: Bitmap): String {
    return describeBitmap(bitmap.width, bitmap.height, bitmap.config)
  }

  /**
   * Reflection failures become unchecked errors: InstantiationException and
   * InvocationTargetException become RuntimeException, the latter carrying the exception the
   * constructor itself threw, and IllegalAccessException becomes AssertionError.
   */
  override fun construct(): Any? {
    return try {
      (this.primary as Constructor<*>).newInstance()
    } catch (e: InstantiationException) {
      throw RuntimeException(
        "Failed to invoke " + (this.primary as Constructor<*>) + " with no args", e
      )
    } catch (e: InvocationTargetException) {
      val targetException = e.targetException
      throw RuntimeException(
        "Failed to invoke " + (this.primary as Constructor<*>) + " with no args", targetException
      )
    } catch (e: IllegalAccessException) {
      throw AssertionError(e)
    }
  }

  @Throws(IOException::class)
  override fun readOrientation(height: HeaderParser): Int {
    // The stream stays null until it is opened, so the finally block releases it only if opening
    // succeeded.
    var width: BufferedStream? = null
    return try {
      val fileDescriptor = (this.primary as com.bumptech.glide.load.data.n_2).c()
      // The same byte pool backs the stream's buffer and is passed to the header parser.
      width = BufferedStream(FileInputStream(fileDescriptor.fileDescriptor), this.secondary as BytePool)
      height.getOrientation(width, this.secondary as BytePool)
    } finally {
      width?.release()
      (this.primary as com.bumptech.glide.load.data.n_2).c()
    }
  }

  override fun describe(width: Int, height: Int, config: Bitmap.Config?): String {
    return describeBitmap(width, height, config)
  }

  override fun getSize(bitmap: Bitmap): Int {
    return Utils.bitmapByteSize(bitmap)
  }

  /**
   * Clear the editor backgrounds and borders
   */
  fun clearEditorBorders() {
    // Only direct children of the editor are visited; in each, a frmBorder frame loses its
    // background and an imgPhotoEditorClose image is hidden.
    val photoEditorView = primary as PhotoEditorView
    val childCount = photoEditorView.childCount
    for (i in 0 until childCount) {
      val childView = photoEditorView.getChildAt(i)
      val imgPhotoEditorClose = childView.findViewById<FrameLayout>(R.id.frmBorder)
      // findViewById returns null for children that lack these views, so each lookup is checked
      // before use.
      if (imgPhotoEditorClose != null) {
        imgPhotoEditorClose.setBackgroundResource(0)
      }
      val frmBorder = childView.findViewById<ImageView>(R.id.imgPhotoEditorClose)
      if (frmBorder != null) {
        frmBorder.visibility = View.GONE
      }
    }
    (this.secondary as ViewState).selectedView = null
  }

  /**
   * @return The long value of a preference or null if there is no preference for the given key
   */
  fun getLongPreference(key: String): Long? {
    // The key is bound as the query's only argument, at index 1 because SQLite binding counts from
    // 1.
    val _statement = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
    _statement.bindString(1, key)
    (primary as Database).assertNotMainThread()
    // The cursor and the statement are both released in finally, even when reading the row throws.
    val _cursor: Cursor = kotlin.jvm.internal.j_2.h(primary as Database, _statement, false)
    try {
      // No row and a row whose long_value is SQL NULL both give null, so a caller cannot tell them
      // apart.
      return if (!_cursor.moveToFirst()) {
        null
      } else {
        if (_cursor.isNull(0)) null else _cursor.getLong(0)
      }
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns a filename that uniquely identifies this object
   */
  fun getCacheKey(key: CacheKey): String {
    // The cache is read under its own lock, and that lock is released before the digest work
    // starts.
    var safeKey: String? = synchronized(primary as SizedCache) {
      (primary as SizedCache).get(key) as String?
    }

    if (safeKey == null) {
      // A cache miss borrows a digest holder from the pool; the finally block returns it even if
      // hashing throws.
      val messageDigest = (this.secondary as ObjectPool).acquire()

      com.bumptech.glide.j_2.j(messageDigest)

      val instanceDigest = messageDigest as DigestHolder
      safeKey = try {
        key.updateDigest(instanceDigest.messageDigest)
        val bytes = instanceDigest.messageDigest.digest()
        // Hex-encodes the digest into the shared buffer
        val buffer = Utils.HEX_BUFFER
        // The shared buffer is locked so concurrent callers do not interleave writes; the String
        // is built inside the lock so it holds this call's characters.
        synchronized(buffer) {
          for (i in bytes.indices) {
            // Each byte becomes two characters: byte -85 masks to 171 (0xAB), giving hexChars[10]
            // for the high nibble and hexChars[11] for the low one.
            val value = bytes[i].toInt() and 0xff
            val index = i * 2
            val hexChars = Utils.HEX_CHARS
            buffer[index] = hexChars[value ushr 4]
            buffer[index + 1] = hexChars[value and 0xf]
          }
          String(buffer)
        }
      } finally {
        (this.secondary as ObjectPool).release(instanceDigest)
      }
    }
    synchronized(primary as SizedCache) {
      (primary as SizedCache).put(key, safeKey)
    }

    return safeKey
  }

  /**
   * Inserts the given preference inside a transaction.
   */
  fun runInTransaction(block: Preference) {
    (primary as Database).assertNotMainThread()
    (primary as Database).beginTransaction()
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction ends a transaction
    // that was never marked successful.
    try {
      (secondary as InsertAdapter).insert(block)
      (primary as Database).setTransactionSuccessful()
    } finally {
      (primary as Database).endTransaction()
    }
  }

  fun releaseLock() {
    // The lock is released before its channel is closed; an IOException from either call is logged
    // and swallowed.
    try {
      (secondary as FileLock).release()
      (primary as FileChannel).close()
    } catch (e: IOException) {
      Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
    }
  }

  override fun removeLast(): Bitmap? {
    return (this.secondary as GroupedMap).removeLast() as Bitmap?
  }

  /**
   * A callback that's invoked when a new Firebase Analytics message occurs.
   */
  fun onAnalyticsMessage(type: Int, data: Bundle) {
    // Locale.US keeps the %d output from varying with the device locale.
    val message = String.format(
      Locale.US, "Analytics listener received message. ID: %d, Extras: %s", type, data
    )
    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
      Log.v("FirebaseCrashlytics", message, null)
    }
    val event = data.getString("name")
    // A bundle with no name is dropped. Missing params become an empty Bundle, whose _o origin is
    // then null and routes the event to secondary.
    if (event == null) {
      return
    }
    var params = data.getBundle("params")
    if (params == null) {
      params = Bundle()
    }
    val origin = params.getString("_o")

    // Events with the "clx" origin go to the primary receiver, all others to the secondary one.
    val target = if ("clx" == origin) {
      primary as EventReceiver?
    } else {
      secondary as EventReceiver?
    }
    // Either receiver may be null, and then the event is discarded.
    target?.onEvent(params, event)
  }

  override fun onNativeAdLoaded(ad: NativeAd) {
    Log.i((this.primary as NativeAdLoader).logTag, (this.primary as NativeAdLoader).adName + " onNativeAdLoaded")
    // The paid-event listener is attached before the continuation resumes, so it is in place when
    // the waiting code gets the ad.
    ad.setOnPaidEventListener(AdPaidListener(ad, this.primary as NativeAdLoader))
    Tracker.logEvent((this.primary as NativeAdLoader).adName + "_loaded")
    val cont = this.secondary as Resumable
    // Resumes whoever waits on this continuation with the loaded ad.
    cont.resumeWith(ad)
  }

  @Suppress("UNCHECKED_CAST")
  override fun then(task: Any?): Task<Any?> {

    // The incoming result is cast to Boolean and, with this holder, wrapped in a callable
    // submitted on the report controller's worker; a non-Boolean value fails the cast.
    return ((this.secondary as ReportController).worker).submitTask(TaggedCallable(4, this, task as Boolean?)) as Task<Any?>
  }

  override fun toString(): String {
    // Only kind 8 prints its grouped map; every other kind falls back to Object.toString.
    return if (this.kind != 8) {
      super.toString()
    } else "AttributeStrategy:\n  ${this.secondary as GroupedMap}"
  }

  companion object {

    /**
     * Acquires an exclusive lock on the "generatefid.lock" file.
     *
     * @param context for use in constructing the file to be locked.
     * @return a holder of the channel and its lock, or null if the lock could not be acquired.
     */
    @JvmStatic
    fun acquireLock(context: Context): TaggedHolder? {
      // Both are declared outside try so the catch block can close whatever was opened before the
      // failure.
      var channel: FileChannel? = null
      var fileLock: FileLock? = null
      try {
        channel = RandomAccessFile(
          File(context.filesDir, "generatefid.lock"), "rw"
        ).channel
        // lock() blocks while another process holds the lock; an overlapping lock held in this
        // same JVM throws OverlappingFileLockException instead.
        fileLock = channel.lock()
        // Kind 16 puts the channel in primary and the lock in secondary, the layout releaseLock
        // casts to.
        return TaggedHolder(16, channel, fileLock)
      } catch (throwable: Throwable) {
        // Only IOException, Error and OverlappingFileLockException are logged and swallowed; any
        // other throwable, such as a RuntimeException, is rethrown.
        if (throwable !is IOException && throwable !is Error && throwable !is OverlappingFileLockException) {
          throw throwable
        }
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", throwable)
        if (fileLock != null) {
          try {
            fileLock.release()
          } catch (ignored: IOException) {
          }
        }
        if (channel != null) {
          try {
            channel.close()
          } catch (ignored: IOException) {
          }
        }
      }
      // Null means no lock is held; callers must check it before calling releaseLock.
      return null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeAnimatedDrawable(bitmap: ImageDecoder.Source, desiredWidth: Int, desiredHeight: Int, desiredSize: DecodeOptions): DrawableResource {
      // decodeDrawable can return a static drawable for a non-animated source, and the check below
      // turns that into an IOException.
      val drawable: Drawable = ImageDecoder.decodeDrawable(bitmap, HeaderListener(desiredWidth, desiredHeight, desiredSize))
      if (drawable !is AnimatedImageDrawable) {
        throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
      }
      return DrawableResource(drawable, 2)
    }

    /** Returns a description of a Bitmap's dimensions. */
    @JvmStatic
    fun describeBitmap(width: Int, height: Int, config: Bitmap.Config?): String {
      // For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888"; a null config prints as
      // null.
      return "[" + width + "x" + height + "], " + config
    }
  }

}
