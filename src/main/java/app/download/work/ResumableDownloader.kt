package app.download.work

import app.download.api.DownloadService
import com.bumptech.glide.d_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

class ResumableDownloader(
    private val url: String,
    private val directory: String,
    private val fileName: String,
    private val downloadService: DownloadService
) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun download(
        headers: HashMap<String, String>,
        onSize: suspend (Long) -> Unit,
        onProgress: suspend (Long, Long, Float) -> Unit,
    ): Long {
        val finalFile = File(directory, fileName)
        val tempFile = File("${finalFile.absolutePath}.temp")
        var downloadedSize = 0L

        if (tempFile.exists())
            downloadedSize = tempFile.length() // Total Size downloaded previously

        if (downloadedSize != 0L)
            headers["Range"] = "bytes=$downloadedSize-" // "Range" header will tell server to resume from this Range

        var response = downloadService.download(url, headers)

        // 416 = Requested range not satisfiable
        // or the final request url differs from the requested one
        if (response.raw().code == 416 || response.raw().request.url.toString() != url) {
            d_2.i(directory, fileName);
            (response.body() ?: response.errorBody())?.close()
            headers.remove("Range")
            // The retried request has no Range header, so its body is counted from zero.
            downloadedSize = 0;
            response = downloadService.download(url, headers)
        }

        val rawResponse = response.raw()
        val body = response.body()

        if (rawResponse.code !in 200..299 || body == null)
            throw IOException(
                "Something went wrong, response code: ${response.raw().code}, responseBody null: ${body == null}"
            )

        // A server that ignores the Range header answers 200 with the whole file, so the bytes on
        // disk are not kept.
        if (rawResponse.code != 206) downloadedSize = 0

        val fullSize = body.contentLength()

        // An unknown length (-1) would make the total meaningless.
        if (fullSize < 0)
            throw IOException("Content Length is wrong: $fullSize")

        // A ranged response's length covers only the remaining bytes, so the bytes already on disk
        // are added back. With 4000 bytes on disk and 6000 sent, the total is 10000.
        val totalFileSize = fullSize + downloadedSize

        // The temp file is opened in append mode when bytes are kept from an earlier run, so new
        // bytes continue after them; otherwise it is written afresh.
        body.byteStream().use { inputStream ->
            FileOutputStream(tempFile, downloadedSize != 0L).use { fileOutputStream ->

                onSize(totalFileSize)
                val bufferSize = 8 * 1024
                val buffer = ByteArray(bufferSize)

                var read = inputStream.read(buffer)
                var bytesCopied = downloadedSize
                var startTime = System.currentTimeMillis()
                var downSize = 0L
                while (read >= 0) {
                    fileOutputStream.write(buffer, 0, read)
                    bytesCopied += read
                    downSize += read

                    read = inputStream.read(buffer)
                    val endTime = System.currentTimeMillis()
                    val diffTime = endTime - startTime

                    // report progress at most every 1.5 seconds
                    if (diffTime >= 1500L) {
                        // Speed is in bytes per millisecond: 3,000,000 bytes over 1500 ms gives
                        // 2000.
                        val downS = downSize.toFloat()/diffTime
                        startTime = System.currentTimeMillis()
                        // Caps reported progress at the expected total.
                        if(bytesCopied > totalFileSize)
                            bytesCopied = totalFileSize
                        onProgress(bytesCopied, totalFileSize, downS)
                        downSize = 0L
                    }
                }

                onProgress(totalFileSize, totalFileSize, 0f)
            }
        }

        // The final name appears only after the whole body is written. A failed rename throws
        // IllegalArgumentException.
        require(tempFile.renameTo(finalFile)) { "Temp file rename failed" }
        return totalFileSize
    }
}
