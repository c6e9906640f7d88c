// Stands in for the Ketch downloader's DownloadRequest (Ketch is not served).
package app.download.work

data class DownloadRequest(
    val url: String,
    val path: String,
    val fileName: String,
    val tag: String,
    val id: Int,
    val headers: HashMap<String, String>,
    val metaData: String
)

/** Ketch's id for a download: a hash of its url, folder and file name. */
fun getUniqueId(url: String, dirPath: String, fileName: String): Int =
    (url + "/" + dirPath + "/" + fileName).hashCode()
