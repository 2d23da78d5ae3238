package unnamed

import android.view.View
import com.pelvivel.beauty.wallpaper.ui.image.WallpaperImageDetailFragment

/**
 * The detail screen's set button: downloads the wallpaper, then sets it.
 */
class DownloadClickListener(private val fragment: WallpaperImageDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = fragment.progressListener
        fragment.dTask?.start(listener::onProgress, listener::onFinish)
    }
}
