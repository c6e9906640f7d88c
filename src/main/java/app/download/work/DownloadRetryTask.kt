/*
 * Retries one download by id through DownloadRepository.retryDownload when executed.
 */
package app.download.work

class DownloadRetryTask(
    private val repository: DownloadRepository,
    private val downloadId: Int
) {
    suspend fun execute() {
        repository.retryDownload(downloadId)
    }
}
