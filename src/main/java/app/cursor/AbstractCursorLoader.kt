/*
 * Runs a content query off the main thread and hands the resulting Cursor to a listener.
 * loadInBackground creates a fresh CancelSignal, runs the query, primes the cursor and registers
 * the observer. deliverResult stores the new cursor, passes it to the listener and closes the
 * replaced one. executePendingTask starts the pending loadTask on the shared executor. The
 * volatile loadTask and cancelTask link these steps: while cancelTask is set, loading throws and
 * no task is started. cancellationSignal is set and cleared under the instance lock.
 */
package app.cursor

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.r_2
import androidx.core.os.OperationCanceledException
import cancellation.CancelSignal
import enums.EnumOrdinals
import kotlin.jvm.internal.j_2
import results.LoadResultHolder
import java.util.concurrent.Executor

/**
 * Subclasses supply computeResult; uri, projection, selection, selectionArgs and sortOrder are
 * passed unchanged to the query in loadInBackground.
 */
abstract class AbstractCursorLoader(
    context: Context,
    @JvmField val uri: Uri?,
    @JvmField val projection: Array<String>?,
    @JvmField val selection: String?,
    @JvmField val selectionArgs: Array<String>?,
    @JvmField val sortOrder: String?,
) : BaseLoader(context) {

    @JvmField @Volatile var loadTask: LoadTask? = null
    /**
     * While non-null, loadInBackground throws OperationCanceledException and executePendingTask
     * does nothing.
     */
    @JvmField @Volatile var cancelTask: LoadTask? = null
    /**
     * Last delivered cursor; deliverResult closes it once a different cursor replaces it.
     */
    @JvmField var cursor: Cursor? = null
    @JvmField val observer = r_2(this)
    @JvmField val executor: Executor = LoadTask.threadPoolExecutor

    abstract fun computeResult(): Any?

    @JvmField var cancellationSignal: CancelSignal? = null

    fun loadInBackground(): Cursor? {
        // Checking cancelTask and creating the signal under one lock keeps both steps atomic
        // against other code that holds this lock.
        synchronized(this) {
            if (cancelTask != null) {
                throw OperationCanceledException()
            }
            cancellationSignal = CancelSignal()
        }
        try {
            val cursor = j_2.g(
                context.contentResolver, uri, projection,
                selection, selectionArgs, sortOrder,
                cancellationSignal
            )
            if (cursor != null) {
                try {
                    // fills the window before the observer is attached
                    cursor.count
                    cursor.registerContentObserver(observer)
                } catch (ex: RuntimeException) {
                    // Closing before rethrowing keeps a half-prepared cursor from leaking when
                    // priming or observer registration fails.
                    cursor.close()
                    throw ex
                }
            }
            return cursor
        } finally {
            // Cleared in finally, so the signal is dropped after a failed query as well.
            synchronized(this) {
                cancellationSignal = null
            }
        }
    }

    fun deliverResult(cursor: Cursor?) {
        // After reset the new cursor is closed and not stored, so no later delivery will close it
        // again.
        if (isReset) {
            cursor?.close()
            return
        }
        val oldCursor = this.cursor
        this.cursor = cursor

        if (isStarted) {
            val listener = this.listener
            listener?.let { listener1 ->
                @Suppress("UNCHECKED_CAST")
                val holder = listener1 as LoadResultHolder<Cursor?>
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    holder.setResult(cursor)
                } else {
                    holder.postResult(cursor)
                }
            }
        }

        // Delivering the same cursor twice keeps it open, because the old cursor is closed only
        // when it is a different object and not already closed.
        if (oldCursor != null && oldCursor !== cursor && !oldCursor.isClosed) {
            oldCursor.close()
        }
    }

    fun executePendingTask() {
        if (cancelTask == null && loadTask != null) {
            val task = loadTask!!
            val taskExecutor = executor
            // only a task still in its initial state may be started
            if (task.mode != 1) {
                when (EnumOrdinals.ordinal(task.mode)) {
                    1 -> throw IllegalStateException(
                        "Cannot execute task: the task is already running."
                    )
                    2 -> throw IllegalStateException(
                        "Cannot execute task: the task has already been executed (a task can be executed only once)"
                    )
                    else -> throw IllegalStateException("We should never reach this state")
                }
            }
            task.mode = 2
            task.worker.second = null
            taskExecutor.execute(task.future)
        }
    }
}
