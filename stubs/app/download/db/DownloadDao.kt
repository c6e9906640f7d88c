// Stands in for the Ketch downloader's Room DAO and DownloadEntity (Ketch is not served): the
// download rows live in memory, observed as a Flow.
package app.download.db

import config.DownloadStatus
import config.DownloadTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

data class DownloadEntity(
    val url: String,
    val path: String,
    val fileName: String,
    val tag: String,
    val id: Int,
    val timeQueued: Long,
    val status: String,
    val totalBytes: Long = 0,
    val downloadedBytes: Long = 0,
    val failureReason: String = ""
) {
    fun toDownloadModel() = DownloadTask(
        url, path, fileName, tag, id, DownloadStatus.valueOf(status),
        if (totalBytes > 0) (downloadedBytes * 100 / totalBytes).toInt() else 0,
        totalBytes, failureReason
    )
}

class DownloadDao {
    private val rows = MutableStateFlow<Map<Int, DownloadEntity>>(emptyMap())

    fun insert(entity: DownloadEntity) = rows.update { it + (entity.id to entity) }

    fun update(entity: DownloadEntity) = rows.update { if (it.containsKey(entity.id)) it + (entity.id to entity) else it }

    fun getEntityByIdFlow(id: Int): Flow<DownloadEntity?> = rows.map { it[id] }

    fun getDownloadById(id: Int): DownloadEntity? = rows.value[id]

    fun getAllOrderedByTimeQueued(): List<DownloadEntity> = rows.value.values.sortedBy { it.timeQueued }

    fun deleteAll() = rows.update { emptyMap() }
}
