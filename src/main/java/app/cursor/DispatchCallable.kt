/*
 * Packs several unrelated jobs into one Callable, chosen by the integer mode set at construction,
 * with first and second holding that job's inputs, cast only when used. call handles modes 0, 1
 * and 2 itself, sends 3, 5 and 7 to dispatch, and sends 4, 6 and any other value to executeTask.
 * Mode 0 runs a LoadTask's loader at background priority, mode 1 reads work records through
 * WorkSpecDao inside a database transaction, mode 2 sends a request through a billing client, mode
 * 4 deletes or sends cached crash reports, and mode 6 starts an upload. finalize releases the SQL
 * statement held by mode 1.
 */
package app.cursor

import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Process
import android.util.Log
import android.view.SurfaceHolder
import androidx.core.os.OperationCanceledException
import androidx.work.d_2
import androidx.work.h_2
import app.image.util.ReportDecision
import app.image.util.SendReportsContinuation
import app.image.util.WorkRecord
import app.image.util.WorkSpecDao
import com.android.billingclient.api.d1_2
import com.android.billingclient.api.q0
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import converters.WorkTypeConverters
import crash.CrashController
import crash.ReportUploader
import preview.SurfaceRenderer
import reports.ReportFileStore
import reports.ReportPersistence
import roomdb.RoomSqlStatement
import upload.UploadRequest
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.j_2

// mode selects which job this callable performs
class DispatchCallable : Callable<Any?> {
    /**
     * No value is checked; a mode outside 0 to 7 falls through to the else branches, which cast
     * second to Runnable.
     */
    @JvmField val mode: Int
    @JvmField val first: Any?
    @JvmField var second: Any? = null

    constructor(mode: Int, first: Any?, second: Any?) {
        this.mode = mode
        this.first = first
        this.second = second
    }

    /**
     * Mode 0 keeps second null; only the LoadTask in first is used.
     */
    constructor(task: LoadTask) {
        mode = 0
        first = task
    }

    /**
     * The arguments are stored in reverse order: callback goes to first and the client to second,
     * which is how mode 2 in call reads them.
     */
    constructor(billingClient: com.android.billingclient.api.g_2, callback: com.revenuecat.purchases.google.usecase.b_2) {
        mode = 2
        first = callback
        second = billingClient
    }

    /**
     * Mode 3 runs the Runnable in second, mode 5 closes the crash session named by second, and
     * every other mode sizes the SurfaceHolder to the SurfaceRenderer's size.
     */
    fun dispatch() {
        when (mode) {
            3 -> {
                (second as Runnable).run()
            }
            5 -> {
                CrashController.closeSession(first as CrashController, second as String, false)
            }
            else -> (first as SurfaceRenderer).size.let {
                (second as SurfaceHolder).setFixedSize(it.width, it.height)
            }
        }
    }

    /**
     * Mode 4 picks its branch from the Boolean in second: false deletes cached reports, true sends
     * them. Any mode other than 4 or 6 runs second as a Runnable and returns an already completed
     * task.
     */
    fun executeTask(): Task<*> {
        when (mode) {
            6 -> return ReportUploader.upload(first as ReportUploader, second as UploadRequest)
            4 -> {
                val task: Task<*>
                if (!(second as Boolean)) {
                    Log.isLoggable(TAG, Log.VERBOSE).let {
                        if (it) Log.v(TAG, "Deleting cached crash reports...", null)
                    }
                    val decision = first as ReportDecision
                    val controller = decision.controller as CrashController
                    val filter = CrashController.reportFileFilter
                    @Suppress("UNCHECKED_CAST")
                    for (file in ReportFileStore.safeList((controller.sessionFiles.rootDir as File).listFiles(filter)) as List<File>) {
                        file.delete()
                    }
                    val fileStore = ((decision.controller as CrashController).reportingCoordinator.persistence as ReportPersistence).fileStore
                    // The regular, priority and native report directories are emptied in turn.
                    ReportPersistence.deleteFiles(ReportFileStore.safeList((fileStore.reportsDir as File).listFiles()))
                    ReportPersistence.deleteFiles(ReportFileStore.safeList((fileStore.priorityReportsDir as File).listFiles()))
                    ReportPersistence.deleteFiles(ReportFileStore.safeList((fileStore.nativeReportsDir as File).listFiles()))
                    (decision.controller as CrashController).unsentReportsHandled.trySetResult(null)
                    // The delete branch completes synchronously, so the returned task has already
                    // succeeded.
                    task = Tasks.forResult<Void>(null)
                } else {
                    Log.isLoggable(TAG, Log.DEBUG).let {
                        if (it) Log.d(TAG, "Sending cached crash reports...", null)
                    }
                    val allowCrashDataCollection = second as Boolean
                    val decision = first as ReportDecision
                    val gate = (decision.controller as CrashController).dataCollection
                    if (!allowCrashDataCollection) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }
                    // The gate's grantedSource is completed before the send is chained. The
                    // continuation runs on the background worker's executor only after pendingTask
                    // succeeds; if pendingTask fails, the returned task fails too.
                    gate.grantedSource.trySetResult(null)
                    val executor = (decision.controller as CrashController).backgroundWorker.executor as Executor
                    @Suppress("UNCHECKED_CAST")
                    task = (decision.pendingTask as Task<Any?>).onSuccessTask(executor, SendReportsContinuation(this, executor, 0))
                }
                return task
            }
            else -> {
                (second as Runnable).run()
                return Tasks.forResult<Void>(null)
            }
        }
    }

    override fun call(): Any? {
        when (mode) {
            0 -> {
                val task = first as LoadTask
                // Marked as invoked before anything else, so the flag is set even if the loader
                // throws at once.
                task.taskInvoked.set(true)
                var result: Any? = null
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    try {
                        result = task.loader.computeResult()
                    } catch (e: OperationCanceledException) {
                        if (!task.cancelled.get()) {
                            throw e
                        }
                    }
                    Binder.flushPendingCommands()
                } catch (e: Throwable) {
                    // Any other failure marks the task cancelled before rethrowing.
                    task.cancelled.set(true)
                    throw e
                } finally {
                    // Runs in finally, so dispatchResult gets the result on success, null after a
                    // swallowed cancellation, and null before a failure propagates.
                    task.dispatchResult(result)
                }
                return result
            }
            1 -> {
                val dao = first as WorkSpecDao
                dao.database.beginTransaction()
                var arrayList: ArrayList<WorkRecord>? = null
                try {
                    val c = j_2.h(dao.database, second as RoomSqlStatement, true)
                    try {
                        // The first pass gives each distinct column-0 key one empty list in both
                        // maps; rows with the same key share that list. The maps go to
                        // dao.fillTags and dao.fillProgress before the second pass.
                        val map = HashMap<String, ArrayList<String>>()
                        val map2 = HashMap<String, ArrayList<h_2>>()
                        while (c.moveToNext()) {
                            val tagKey = c.getString(0)
                            if (map[tagKey] == null) {
                                map[tagKey] = ArrayList()
                            }
                            val progressKey = c.getString(0)
                            if (map2[progressKey] == null) {
                                map2[progressKey] = ArrayList()
                            }
                        }
                        // Rewinds to before the first row so the second loop starts from row one
                        // again.
                        c.moveToPosition(-1)
                        dao.fillTags(map)
                        dao.fillProgress(map2)
                        // The second pass builds one WorkRecord per row from fixed column
                        // positions 0 to 21; only columns 0, 2 and 12 are checked for null.
                        arrayList = ArrayList(c.count)
                        while (c.moveToNext()) {
                            val id = if (c.isNull(0)) null else c.getString(0)
                            val state = WorkTypeConverters.stateFromInt(c.getInt(1))
                            val input = h_2.a(if (c.isNull(2)) null else c.getBlob(2))
                            val runAttemptCount = c.getInt(3)
                            val periodCount = c.getInt(4)
                            val networkType = WorkTypeConverters.networkFromInt(c.getInt(5))
                            // Any nonzero value reads as true, so a stored 2 gives
                            // requiresCharging = true.
                            val requiresCharging = c.getInt(6) != 0
                            val requiresDeviceIdle = c.getInt(7) != 0
                            val requiresBatteryNotLow = c.getInt(8) != 0
                            val requiresStorageNotLow = c.getInt(9) != 0
                            val triggerDelay = c.getLong(10)
                            val triggerMaxDelay = c.getLong(11)
                            val set = WorkTypeConverters.triggersFromBytes(if (c.isNull(12)) null else c.getBlob(12))
                            val constraints = d_2(networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerDelay, triggerMaxDelay, set)
                            val initialDelay = c.getLong(13)
                            val interval = c.getLong(14)
                            val flexDuration = c.getLong(15)
                            val backoffPolicy = WorkTypeConverters.backoffFromInt(c.getInt(16))
                            val backoffDelay = c.getLong(17)
                            val lastEnqueueTime = c.getLong(18)
                            val quotaPolicy = c.getInt(19)
                            val scheduleRequestedAt = c.getLong(20)
                            val stopReason = c.getInt(21)
                            var list = map[c.getString(0)]
                            // Keys absent from the maps get a fresh empty list, so WorkRecord
                            // never receives null lists.
                            if (list == null) list = ArrayList()
                            var list2 = map2[c.getString(0)]
                            if (list2 == null) list2 = ArrayList<h_2>()
                            arrayList.add(WorkRecord(id, state, input, initialDelay, interval, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime, quotaPolicy, periodCount, scheduleRequestedAt, stopReason, list, list2))
                        }
                        // Marked successful only after every row is read; an exception ends the
                        // transaction without this mark.
                        dao.database.setTransactionSuccessful()
                    } finally {
                        // The cursor is closed before endTransaction runs in the outer finally.
                        c.close()
                    }
                } finally {
                    dao.database.endTransaction()
                }
                return arrayList
            }
            2 -> {
                val billingClient = second as com.android.billingclient.api.g_2
                val callback = first as com.revenuecat.purchases.google.usecase.b_2
                try {
                    val service = synchronized(billingClient.a) {
                        billingClient.h
                    }
                    // A null service, a DeadObjectException and any other Exception each pass the
                    // callback to billingClient.E with different arguments; mode 2 returns null in
                    // every case.
                    if (service == null) {
                        billingClient.E(callback, d1_2.m, 119, null)
                    } else {
                        val packageName = billingClient.f.packageName
                        val packageName2 = billingClient.c
                        val l = billingClient.F
                        Bundle().apply { zze.zzc(this, packageName2, l) }.let {
                            service.zzp(18, packageName, it, q0(callback, billingClient.g, billingClient.l))
                        }
                    }
                } catch (e: DeadObjectException) {
                    billingClient.E(callback, d1_2.m, 62, e)
                } catch (e: Exception) {
                    billingClient.E(callback, d1_2.k, 62, e)
                }
                return null
            }
            // Modes 3, 5 and 7 run dispatch and return null; modes 4, 6 and unknown values return
            // the Task from executeTask.
            3 -> {
                dispatch()
                return null
            }
            4 -> return executeTask()
            5 -> {
                dispatch()
                return null
            }
            6 -> return executeTask()
            7 -> {
                dispatch()
                return null
            }
            else -> return executeTask()
        }
    }

    /**
     * Only mode 1 holds a RoomSqlStatement, so only that mode releases one when the object is
     * collected.
     */
    protected fun finalize() {
        if (mode == 1) (second as RoomSqlStatement).release()
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
    }
}
