/*
 * Callback through which a video screen receives its list of videos, or a failure with a code and
 * a message.
 */
package unnamed

import com.pelvivel.beauty.wallpaper.entity.WallpaperVideo

interface VideoContract {
    interface View {
        fun onVideoDataResponse(success: Boolean, videos: List<WallpaperVideo>?, code: Int?, msg: String?)
    }
}
