package app.tasks

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class EnhancerDownloadsCollector(
    private val activity: EnhancerActivity
) {
    /**
     * Suspends while collecting changes to the row for activity.downloadId. Returns at once when
     * there is no downloader.
     */
    suspend fun collectDownloads() {
        val downloader = activity.repository
        if (downloader != null) {
            val downloadDao = downloader.downloadRepository.downloadDao
            // The row is re-read whenever the downloads change. Missing rows and repeated equal
            // rows are dropped before reaching the activity.
            downloadDao.getEntityByIdFlow(activity.downloadId)
                .filterNotNull()
                .distinctUntilChanged()
                .map { it.toDownloadModel() }
                .collect { activity.onDownloadReceived(it) }
        }
    }
}
