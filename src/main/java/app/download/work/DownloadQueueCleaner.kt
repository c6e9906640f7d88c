package app.download.work

import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.d_2

/**
 * Scans the DB for all downloads, cancels their work, clears their notifications
 * and then deletes them.
 */
class DownloadQueueCleaner(
    private val manager: DownloadRepository,
    private val notifyOnComplete: Boolean
) {
    /**
     * Rows are processed in time-queued order, and deleteAll runs only after every row is handled,
     * so an exception midway leaves the rows stored.
     */
    suspend fun clean() {
        val repository = manager.downloadDao
        val all = repository.getAllOrderedByTimeQueued()
        for (download in all) {
            // cancel the download's unique work
            manager.workManager.cancelUniqueWork(download.id.toString())

            // The notice is sent only when title, message and notifyOnComplete are all set.
            val model = repository.getDownloadById(download.id)
            val title = model?.title
            val message = model?.message
            if (title != null && message != null && notifyOnComplete) {
                d_2.i(
                    title,
                    message,
                )
            }
            // each download may own two notification ids
            NotificationManagerCompat.from(manager.context).cancel(download.id)
            // For download 7 this clears ids 7 and 8.
            NotificationManagerCompat.from(manager.context).cancel(download.id + 1)
        }

        repository.deleteAll()
    }
}
