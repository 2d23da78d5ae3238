/*
 * Each start opens a new connection and writes the file again from the beginning. onProgress is
 * posted only when the whole percent changes, and onFinish is posted once at the end.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads url into file on a worker thread; progress (in percent) and the outcome are reported on
 * the main thread. A failed download leaves no file behind.
 */
class DownloadTask(val url: String, val file: File) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun start(onProgress: (Int) -> Unit, onFinish: (Boolean) -> Unit) {
        Thread {
            val success = try {
                val connection = URL(url).openConnection()
                // -1 when the server sends no length; then, like with 0, no progress is posted at
                // all.
                val total = connection.contentLength
                connection.getInputStream().use { input ->
                    file.parentFile?.mkdirs()
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var shown = -1
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // Integer percent of the bytes read so far, e.g. 4096 of 10000 gives
                            // 40. done is a Long, so done * 100 does not overflow on large files.
                            val percent = if (total > 0) (done * 100 / total).toInt() else shown
                            if (percent != shown) {
                                shown = percent
                                mainHandler.post { onProgress(percent) }
                            }
                        }
                    }
                }
                true
            } catch (e: IOException) {
                Logger.log("download $url failed: $e")
                file.delete()
                false
            }
            // Posted from the same thread after the last progress post, so the main thread runs
            // the outcome last.
            mainHandler.post { onFinish(success) }
        }.start()
    }
}
