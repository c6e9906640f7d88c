package uri

import android.net.Uri
import java.io.File

/**
 * Turns a picked photo's path into a Uri: a file path becomes a file Uri, anything else is parsed.
 */
object UriConverter {
    @JvmStatic
    fun fromPath(path: String): Uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
}
