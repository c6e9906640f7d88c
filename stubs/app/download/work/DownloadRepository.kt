// Stands in for the Ketch downloader's DownloadManager (Ketch is not served): queues, resumes and
// cancels downloads, keeping their rows in an in-memory DownloadDao, and does the real download
// with OkHttp in its own scope instead of WorkManager.
package app.download.work

import android.content.Context
import app.download.db.DownloadDao
import app.download.db.DownloadEntity
import config.DownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

class DownloadRepository(val context: Context, private val client: OkHttpClient = OkHttpClient()) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val downloadDao = DownloadDao()
    val workManager = UniqueWork()

    suspend fun enqueueDownload(request: DownloadRequest) {
        // The request's headers and metaData are not kept, so the OkHttp request below carries no
        // custom headers. Ketch sends a request's headers with its download.
        downloadDao.insert(
            DownloadEntity(request.url, request.path, request.fileName, request.tag, request.id,
                System.currentTimeMillis(), DownloadStatus.QUEUED.name)
        )
        start(request.id)
    }

    suspend fun resumeDownload(id: Int) {
        if (downloadDao.getDownloadById(id) != null) start(id)
    }

    suspend fun cancelDownload(id: Int) {
        workManager.cancelUniqueWork(id.toString())
        downloadDao.getDownloadById(id)?.let { downloadDao.update(it.copy(status = DownloadStatus.CANCELLED.name)) }
    }

    private fun start(id: Int) {
        workManager.cancelUniqueWork(id.toString())
        workManager.jobs[id.toString()] = scope.launch { download(id) }
    }

    private suspend fun download(id: Int) {
        var entity = downloadDao.getDownloadById(id) ?: return
        try {
            entity = entity.copy(status = DownloadStatus.STARTED.name, downloadedBytes = 0)
            downloadDao.update(entity)
            val call = client.newCall(Request.Builder().url(entity.url).build())
            coroutineContext[Job]?.invokeOnCompletion { call.cancel() }
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                val body = response.body!!
                val total = body.contentLength()
                File(entity.path).mkdirs()
                File(entity.path, entity.fileName).outputStream().use { out ->
                    val input = body.byteStream()
                    val buf = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        coroutineContext.ensureActive()
                        out.write(buf, 0, n)
                        done += n
                        entity = entity.copy(status = DownloadStatus.PROGRESS.name, totalBytes = total, downloadedBytes = done)
                        downloadDao.update(entity)
                    }
                }
            }
            downloadDao.update(entity.copy(status = DownloadStatus.SUCCESS.name))
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            downloadDao.update(entity.copy(status = DownloadStatus.FAILED.name, failureReason = e.message ?: ""))
        }
    }

    /** WorkManager's unique work as Ketch uses it: one running job a download id. */
    class UniqueWork {
        val jobs = ConcurrentHashMap<String, Job>()

        fun cancelUniqueWork(name: String) {
            jobs.remove(name)?.cancel()
        }
    }
}
