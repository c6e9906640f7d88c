/*
 * Resumes one download by id through DownloadRepository.resumeDownload when executed.
 */
package app.download.work

class DownloadResumeTask(
    private val repository: DownloadRepository,
    private val downloadId: Int
) {
    suspend fun execute() {
        repository.resumeDownload(downloadId)
    }
}
