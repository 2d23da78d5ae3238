package unnamed

import android.app.WallpaperManager
import com.pelvivel.beauty.wallpaper.ui.image.WallpaperImageDetailFragment
import java.io.IOException

/**
 * Sets the detail screen's downloaded file as the phone's wallpaper; runs on a worker thread.
 */
class SetPaperRunnable(private val fragment: WallpaperImageDetailFragment) : Runnable {
    override fun run() {
        val file = fragment.dTask?.file ?: return
        try {
            file.inputStream().use { WallpaperManager.getInstance(fragment.requireContext()).setStream(it) }
        } catch (e: IOException) {
            Logger.log("set wallpaper failed: $e")
        }
    }
}
