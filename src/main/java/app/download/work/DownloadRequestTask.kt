/*
 * Hands one DownloadRequest to DownloadRepository.enqueueDownload when execute runs.
 */
package app.download.work

class DownloadRequestTask(
    private val repository: DownloadRepository,
    private val request: DownloadRequest
) {
    suspend fun execute() {
        repository.enqueueDownload(request)
    }
}
