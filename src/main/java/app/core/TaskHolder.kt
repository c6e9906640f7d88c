/*
 * TaskHolder is one class whose four untyped slots (primary, secondary, tertiary, current) take a
 * different meaning for each kind, and the constructor that is called sets both the kind and the
 * slots. Each method casts the slots to the types it needs, so a method only works on a holder
 * built for that role. The roles include: serial task queues on a one-thread executor, a serial
 * Task chain on an executor, a channel-fed actor, SystemIdInfo reads and writes on a database,
 * checked builders for OS and process info, and cached permission checks. The companion keeps one
 * lazily created shared holder.
 */
package app.core

import actors.ActorCompletion
import actors.ActorMessage
import actors.ConsumeBlock
import actors.MessageConsumer
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.emoji2.text.b0_2
import androidx.emoji2.text.e0_2
import app.image.util.BoxHelper
import app.image.util.ChangeListener
import app.image.util.EntityAdapter
import app.image.util.GenerationalId
import app.image.util.Metrics
import app.image.util.SharedStatement
import app.image.util.SystemIdInfo
import app.image.util.SystemIdLookup
import background.BackgroundTask
import callbacks.CompletionCallback
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel
import checks.Checks
import collections.CollectionUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import coroutines.Scope
import coroutines.ScopeJob
import cursors.ColumnLookup
import dispatch.Database
import dispatch.InsertionAdapter
import dispatch.SqlQuery
import descriptors.DeserializedClass
import events.EventRepository
import factories.InstanceFactory
import functions.BoundFunction
import glyphs.GlyphList
import handlers.MessageCallback
import initializers.BoundInitializer
import ja.burhanrashid52.photoeditor.PhotoEditorView
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import keys.ContextKeys
import kotlinx.coroutines.channels.ClosedSendChannelException
import loading.LoadingTask
import names.NameTable
import naming.NameLookup
import pools.ObjectPool
import pools.PooledVariable
import proto.EnumEntryRecord
import providers.InstanceProvider
import remote.RemoteClient
import report.OsInfo
import report.ProcessInfo
import runtime.RuntimeUtils
import scheduling.InfoJobScheduler
import scheduling.ScheduleConfig
import settings.SaveSettings
import storage.LazyValue
import storage.LockedStorage
import text.Strings
import time.TimeSource

/**
 * SystemIdLookup is served by getSystemIdInfo and InstanceFactory by get(); both expect the slots
 * to hold a database or providers.
 */
class TaskHolder : SystemIdLookup, InstanceFactory {
  /**
   * Set once by every constructor. executeNext reads it to choose whether queued items are
   * LoadingTask (kind 13) or BackgroundTask (every other kind).
   */
  @JvmField
  val kind: Int

  @JvmField
  var primary: Any? = null

  @JvmField
  var secondary: Any? = null

  @JvmField
  var tertiary: Any? = null

  @JvmField
  var current: Any? = null

  /**
   * Only kinds 2, 8, 10, 11, 13 and 14 have their own branch; any other number, such as the 0 used
   * by getInstance, leaves current as an empty deque and the other slots null.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      2 -> {
        primary = ObjectPool(256, 0)
        secondary = ObjectPool(256, 0)
        tertiary = ObjectPool(256, 0)
        current = arrayOfNulls<PooledVariable>(32)
      }
      8 -> {
        primary = Any()
        secondary = Handler(Looper.getMainLooper(), MessageCallback(this, 1))
      }
      10, 11 -> {
      }
      13, 14 -> {
        tertiary = ArrayDeque<Any>()
        current = null
        val queue = LinkedBlockingQueue<Runnable>()
        primary = queue
        // Core and maximum size are both 1, so queued runnables run one at a time in queue order.
        // The same queue object stays reachable through primary.
        secondary = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
      }
      else -> {
        primary = null
        secondary = null
        tertiary = null
        current = ArrayDeque<Any>()
      }
    }
  }

  /**
   * Leaves every slot null, which the null checks in the builders and in the permission caches
   * depend on; the marker argument is ignored.
   */
  constructor(kind: Int, marker: Int) {
    this.kind = kind
  }

  /**
   * For kind 4, secondary has room for two chars per glyph, so glyph i writes its codepoint
   * starting at index 2*i. For example, glyph 3 fills positions 6 and 7 when the codepoint needs a
   * surrogate pair. Any glyph whose b() is not positive makes checkArgument throw before that
   * glyph is added to tertiary.
   */
  constructor(typeface: Typeface, glyphs: GlyphList) {
    kind = 4
    current = typeface
    primary = glyphs
    tertiary = b0_2(1024)
    secondary = CharArray((primary as GlyphList).count() * 2)
    val count = (primary as GlyphList).count()
    // index every glyph by its codepoint
    for (index in 0 until count) {
      val glyph = e0_2(this, index)
      Character.toChars(glyph.c(), secondary as CharArray, index * 2)
      Checks.checkArgument(glyph.b() > 0, "invalid metadata codepoint length")
      (tertiary as b0_2).a(glyph, 0, glyph.b() - 1)
    }
  }

  constructor(client: RemoteClient, listener: ChangeListener, scheduler: ScheduledExecutorService) {
    kind = 12
    // A set backed by ConcurrentHashMap, so several threads can add and remove entries without
    // outside locking.
    current = Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
    primary = client
    secondary = listener
    tertiary = scheduler
  }

  // drawingView is internal to the photo editor library
  @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
  constructor(photoEditorView: PhotoEditorView, boxHelper: BoxHelper, saveSettings: SaveSettings) {
    kind = 15
    primary = photoEditorView
    secondary = boxHelper
    tertiary = saveSettings
    // drawingView is read once here, so current keeps this view even if the editor view later
    // replaces it.
    current = photoEditorView.drawingView
  }

  /**
   * Copies each argument into its slot as given, with no checks and no casts.
   */
  constructor(primary: Any?, secondary: Any?, tertiary: Any?, current: Any?, kind: Int) {
    this.kind = kind
    this.primary = primary
    this.secondary = secondary
    this.tertiary = tertiary
    this.current = current
  }

  constructor(executor: Executor) {
    kind = 9
    // The chain starts with a Task that has already completed with null, so the first enqueueTask
    // call can run its callable right away; tertiary is the lock that enqueueTask and
    // enqueueTaskWithTask share.
    secondary = Tasks.forResult<Any?>(null)
    tertiary = Any()
    current = ThreadLocal<Any?>()
    primary = executor
    executor.execute(androidx.activity.i_2(this, 23))
  }

  constructor(scope: Scope, onComplete: CompletionCallback, consumer: MessageConsumer) {
    val elementHandler = androidx.compose.ui.platform.m_2.c
    kind = 3
    primary = scope
    secondary = consumer
    tertiary = com.facebook.internal.i_2.b(Int.MAX_VALUE, null, 6)
    // Counts sendAndCheck calls, starting from 0; only sendAndCheck increments it.
    current = AtomicInteger(0)
    // A scope without a job in its context yields null, and then no completion hook is registered.
    val job = (primary as Scope).coroutineContext.get(ContextKeys.job) as ScopeJob?
    job?.onCompletion(ActorCompletion(onComplete, this, elementHandler, 0))
  }

  constructor(database: Database) {
    kind = 5
    primary = database
    // The adapter and both statements are built with this holder and the same database that
    // primary holds.
    secondary = EntityAdapter(this, database, 2)
    tertiary = SharedStatement(this, database, 0)
    current = SharedStatement(this, database, 1)
  }

  constructor(deserializedClass: DeserializedClass) {
    kind = 17
    current = deserializedClass
    val entryList = deserializedClass.classProto.enumEntryList
    val iterable = entryList as Iterable<*>
    val owner = current as DeserializedClass
    val expected = RuntimeUtils.mapCapacity(CollectionUtils.sizeOrDefault(iterable, 10))
    // The capacity is clamped to at least 16, so a class with three entries still starts with 16
    // buckets.
    val capacity = if (expected < 16) 16 else expected
    // enum entries keyed by their resolved names
    val map = LinkedHashMap<Any?, Any?>(capacity)
    for (entry in iterable) {
      val record = entry as EnumEntryRecord
      // Entries are keyed by resolved name in proto order. If two entries resolve to the same
      // name, the later entry replaces the earlier one but keeps the first one's position.
      map[NameLookup.nameOf(owner.context.nameResolver as NameTable, record.nameIndex)] = entry
    }
    primary = map
    val storage = (current as DeserializedClass).context.storageManager
    val lookup = BoundFunction(13, this, current as DeserializedClass)
    // secondary is the storage manager's memoized function and tertiary is a LazyValue on the same
    // storage.
    secondary = (storage as LockedStorage).memoize(lookup)
    val lazyStorage = (current as DeserializedClass).context.storageManager
    val initializer = BoundInitializer(this, 2)
    tertiary = LazyValue(lazyStorage as LockedStorage, initializer)
  }

  /**
   * Adds the task to the end of the deque. The task starts at once only if nothing is recorded as
   * running; otherwise it waits until executeNext is called again.
   */
  fun enqueueBackgroundTask(task: BackgroundTask) {
    task.owner = this
    (tertiary as ArrayDeque<Any>).add(task)
    if ((current as BackgroundTask?) == null) this.executeNext()
  }

  fun enqueueLoadingTask(task: LoadingTask) {
    task.owner = this
    (tertiary as ArrayDeque<Any>).add(task)
    if ((current as LoadingTask?) == null) this.executeNext()
  }

  /**
   * The next task starts only through this method. When the deque is empty, poll returns null,
   * current becomes null, and the next enqueue starts its task immediately.
   */
  fun executeNext() {
    when (this.kind) {
      13 -> {
        val currentEvent = (tertiary as ArrayDeque<*>).poll() as LoadingTask?
        this.current = currentEvent
        currentEvent?.executeOnExecutor(secondary as ThreadPoolExecutor)
      }
      else -> {
        val currentEvent = (tertiary as ArrayDeque<*>).poll() as BackgroundTask?
        this.current = currentEvent
        currentEvent?.executeOnExecutor(secondary as ThreadPoolExecutor)
      }
    }
  }

  /**
   * Each call asks all four providers again and returns a new InfoJobScheduler. The fourth
   * provider's result is cast to TimeSource but is not passed on.
   */
  override fun get(): Any {
    val context = (this.primary as InstanceProvider).get() as Context
    val eventRepository = (this.secondary as InstanceProvider).get() as EventRepository
    val scheduleConfig = (this.tertiary as InstanceProvider).get() as ScheduleConfig
    (this.current as InstanceProvider).get() as TimeSource
    return InfoJobScheduler(context, eventRepository, scheduleConfig)
  }

  /**
   * A null workSpecId is bound as SQL NULL. The query is released and the cursor closed in the
   * finally block, even when a column lookup throws.
   */
  fun getSystemIdInfo(id: GenerationalId): SystemIdInfo? {
    val query =
      SqlQuery.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
    val workSpecId = id.workSpecId
    if (workSpecId == null) query.bindNull(1) else query.bindString(1, workSpecId)
    query.bindLong(2, id.generation.toLong())
    (primary as Database).assertNotMainThread()
    val cursor: Cursor = kotlin.jvm.internal.j_2.h(primary as Database, query, false)
    val info = try {
      val workSpecIdIndex = ColumnLookup.indexOrThrow(cursor, "work_spec_id")
      val generationIndex = ColumnLookup.indexOrThrow(cursor, "generation")
      val systemIdIndex = ColumnLookup.indexOrThrow(cursor, "system_id")
      // Only the first matching row is read; the result is null when no row matches.
      if (cursor.moveToFirst()) {
        val specId =
          if (cursor.isNull(workSpecIdIndex)) null else cursor.getString(workSpecIdIndex)
        val generation = cursor.getInt(generationIndex)
        val systemId = cursor.getInt(systemIdIndex)
        SystemIdInfo(specId, generation, systemId)
      } else null
    } finally {
      cursor.close()
      query.release()
    }
    return info
  }

  /**
   * Builds a message that names every null slot: tertiary is platform (Int), primary is version
   * (String), current is buildVersion (String) and secondary is jailbroken (Boolean). For example,
   * if tertiary and current are null, it throws "Missing required properties: platform
   * buildVersion".
   */
  fun buildOsInfo(): OsInfo {
    var missing = if (this.tertiary == null) " platform" else ""
    if (this.primary == null) {
      missing = missing + " version"
    }
    if (this.current == null) {
      missing = Strings.append(missing, " buildVersion")
    }
    if (this.secondary == null) {
      missing = Strings.append(missing, " jailbroken")
    }

    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:$missing")
    } else {
      return OsInfo(
        tertiary as Int,
        primary as String,
        current as String,
        secondary as Boolean
      )
    }
  }

  /**
   * Slot mapping: primary is processName, tertiary is pid, current is importance and secondary is
   * defaultProcess. If only secondary is null, the message ends with " defaultProcess".
   */
  fun buildProcessInfo(): ProcessInfo {
    var missing = if (this.primary == null) " processName" else ""
    if (this.tertiary == null) {
      missing = missing + " pid"
    }
    if (this.current == null) {
      missing = Strings.append(missing, " importance")
    }
    if (this.secondary == null) {
      missing = Strings.append(missing, " defaultProcess")
    }

    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:$missing")
    } else {
      return ProcessInfo(
        primary as String,
        tertiary as Int,
        current as Int,
        secondary as Boolean
      )
    }
  }

  /**
   * The first result is cached in secondary, so later calls never check the permission again. A
   * debug line is logged only when the permission is denied and debug logging is enabled for the
   * tag.
   */
  fun hasWakeLockPermission(context: Context): Boolean {
    if (this.secondary == null) {
      val flag = context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) ==
              PackageManager.PERMISSION_GRANTED
      this.secondary = flag
    }
    if (!(this.secondary as Boolean) && Log.isLoggable(
        "FirebaseMessaging",
        Log.DEBUG
      )
    ) {
      Log.d(
        "FirebaseMessaging",
        "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
      )
    }
    return this.secondary as Boolean
  }

  /**
   * Same caching and logging as hasWakeLockPermission, but tertiary holds the network-state
   * result.
   */
  fun hasNetworkStatePermission(context: Context): Boolean {
    if (this.tertiary == null) {
      val flag = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) ==
              PackageManager.PERMISSION_GRANTED
      this.tertiary = flag
    }

    if (!(this.tertiary as Boolean) && Log.isLoggable(
        "FirebaseMessaging",
        Log.DEBUG
      )
    ) {
      Log.d(
        "FirebaseMessaging",
        "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
      )
    }
    return this.tertiary as Boolean
  }

  /**
   * Throws if any slot is null or is not an Int.
   */
  fun buildMetrics(): Metrics {
    return Metrics(
      primary as Int,
      secondary as Int,
      tertiary as Int,
      current as Int
    )
  }

  /**
   * Each callable runs after the previous tail completes, whether that tail succeeded or failed.
   * The new tail maps the result to null, so one failure does not stop later work. The lock on
   * tertiary keeps the read and the replacement of secondary atomic across threads.
   */
  fun enqueueTask(callable: Callable<*>): Task<*> {
    synchronized(tertiary!!) {
      val res = (secondary as Task<Any?>)
        .continueWith(primary as Executor) { callable.call() }

      secondary = res.continueWith(primary as Executor) { null }
      return res
    }
  }

  /**
   * Like enqueueTask, but the chain also waits for the Task that the callable returns to finish
   * before the next callable starts.
   */
  fun enqueueTaskWithTask(callable: Callable<*>): Task<*> {
    synchronized(tertiary!!) {
      val res = (secondary as Task<Any?>)
        .continueWithTask(primary as Executor) { callable.call() as Task<Any?> }

      secondary = res.continueWith(primary as Executor) { null }
      return res
    }
  }

  /**
   * If insert throws, setTransactionSuccessful is skipped, so endTransaction ends the transaction
   * without committing the insert.
   */
  fun insertSystemIdInfo(systemIdInfo: SystemIdInfo) {
    (primary as Database).assertNotMainThread()
    (primary as Database).beginTransaction()
    try {
      (secondary as InsertionAdapter).insert(systemIdInfo)
      (primary as Database).setTransactionSuccessful()
    } finally {
      (primary as Database).endTransaction()
    }
  }

  /**
   * A closed channel rethrows its cause, or a new ClosedSendChannelException if there is no cause;
   * a failed offer throws IllegalStateException. ConsumeBlock is launched only when the counter
   * was 0 before this increment.
   */
  fun sendAndCheck(message: ActorMessage) {
    val result = (tertiary as MessageChannel).offerMessage(message)

    if (result is ClosedResult) {
      val cause = result.cause
      throw cause ?: ClosedSendChannelException("Channel was closed normally")
    }

    if (result is FailedResult) {
      throw IllegalStateException("Check failed.")
    }
    if ((current as AtomicInteger).getAndIncrement() == 0) {
      com.facebook.appevents.n_2.K(
        primary as Scope, null, null, ConsumeBlock(this, null), 3
      )
    }
  }

  companion object {
    @JvmField
    var instance: TaskHolder? = null

    @JvmField
    var fallbackInstance: TaskHolder? = null

    @JvmStatic
    fun getInstance(): TaskHolder {
      // The whole check runs under the class lock on every call, so only one kind-0 holder is ever
      // created even when first calls race.
      synchronized(TaskHolder::class.java) {
        if (instance == null) {
          instance = TaskHolder(0)
        }
        return instance!!
      }
    }
  }
}
