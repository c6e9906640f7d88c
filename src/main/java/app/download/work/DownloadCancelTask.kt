/*
 * Delegates a single download cancellation, by id, to DownloadRepository.cancelDownload.
 */
package app.download.work

class DownloadCancelTask(
    private val repository: DownloadRepository,
    private val downloadId: Int
) {
    suspend fun execute()  {
        repository.cancelDownload(downloadId)
    }
}
