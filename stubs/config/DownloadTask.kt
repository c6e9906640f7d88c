// Stands in for the Ketch downloader's DownloadModel and Status (Ketch is not served).
package config

enum class DownloadStatus { QUEUED, STARTED, PROGRESS, SUCCESS, CANCELLED, FAILED, PAUSED, DEFAULT }

data class DownloadTask(
    @JvmField val url: String,
    @JvmField val path: String,
    @JvmField val fileName: String,
    @JvmField val tag: String,
    @JvmField val taskId: Int,
    @JvmField val status: DownloadStatus,
    @JvmField val progress: Int,
    @JvmField val total: Long,
    @JvmField val failureReason: String
)
