package unnamed

import android.widget.Button
import android.widget.Toast
import com.pelvivel.beauty.wallpaper.R
import com.pelvivel.beauty.wallpaper.ui.image.WallpaperImageDetailFragment

/**
 * Shows the detail screen's download on its button; a finished download is set as the wallpaper.
 */
class DownloadProgressListener(private val fragment: WallpaperImageDetailFragment) {
    fun onProgress(percent: Int) {
        fragment.view?.findViewById<Button>(R.id.setPaperBtn)?.text = "$percent%"
    }

    fun onFinish(success: Boolean) {
        if (success) {
            fragment.setImageToPaper()
        } else {
            ToastUtils.showToast(fragment.context, "下载失败", Toast.LENGTH_SHORT)
        }
    }
}
