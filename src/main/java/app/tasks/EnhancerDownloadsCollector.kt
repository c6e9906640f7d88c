package app.tasks

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.download.db.DownloadQueryTask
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
        val downloader = activity.downloader
        if (downloader != null) {
            val downloadDao = downloader.manager.downloadDao
            // One bind argument. SQLite indexes start at 1.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM downloads WHERE id = ? ORDER BY timeQueued ASC", 1)
            query.bindLong(1, activity.downloadId.toLong())
            // Room re-runs the query whenever the downloads table changes. Missing rows and
            // repeated equal rows are dropped before reaching the activity.
            CoroutinesRoom.createFlow(
                downloadDao.database,
                false,
                arrayOf("downloads"),
                DownloadQueryTask(downloadDao, query, 0)
            )
                .filterNotNull()
                .distinctUntilChanged()
                .map { it.toDownloadModel() }
                .collect { activity.onDownloadReceived(it) }
        }
    }
}
