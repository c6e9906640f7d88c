package app.download.work

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * Observes WorkInfo for tag "downloads" and delegates each list to WorkInfoHandler.
 */
class DownloadsWorkObserver(private val repository: DownloadRepository) {
    /**
     * Suspends while collecting; a newer list cancels handling of the previous one, and upstream
     * runs on IO.
     */
    suspend fun observe() {
        repository.workManager.getWorkInfosByTagFlow("downloads")
            .flowOn(Dispatchers.IO)
            .collectLatest { infos ->
                WorkInfoHandler(repository).handle(infos)
            }
    }
}
