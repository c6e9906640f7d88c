package app.download.work

import androidx.core.app.NotificationManagerCompat
import java.io.File

/**
 * Scans the DB for all downloads, cancels their work, clears their notifications, deletes their
 * files when asked, and then deletes them.
 */
class DownloadQueueCleaner(
    private val manager: DownloadRepository,
    private val deleteFile: Boolean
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

            // The file is deleted only when path, fileName and deleteFile are all set.
            val model = repository.getDownloadById(download.id)
            val path = model?.path
            val fileName = model?.fileName
            if (path != null && fileName != null && deleteFile) {
                File(
                    path,
                    fileName,
                ).delete()
            }
            // each download may own two notification ids
            NotificationManagerCompat.from(manager.context).cancel(download.id)
            // For download 7 this clears ids 7 and 8.
            NotificationManagerCompat.from(manager.context).cancel(download.id + 1)
        }

        repository.deleteAll()
    }
}
