package config

import android.content.Context
import app.download.work.DownloadRepository

/**
 * What the Application sets up once for the screens: the downloader that fetches results.
 */
class AppInitializer(context: Context) {
    val downloadRepository = DownloadRepository(context)
}
