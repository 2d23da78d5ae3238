package unnamed

import android.os.Environment
import java.io.File

/**
 * Saved wallpapers: each url's file in the public Downloads folder.
 */
object DownloadManager {
    @Suppress("DEPRECATION")
    fun file(url: String?) = File(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS),
            UrlUtils.getFileName(url))

    fun isDownloaded(url: String?) = file(url).exists()
}
