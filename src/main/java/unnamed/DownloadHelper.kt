/*
 * Creates an unstarted DownloadTask for a url and its target file.
 */
package unnamed

import java.io.File

object DownloadHelper {
    fun createTask(url: String, file: File) = DownloadTask(url, file)
}
