/*
 * The page screen's answer callback: success with button labels, or failure with an optional
 * status code and message.
 */
package unnamed

import com.pelvivel.beauty.wallpaper.entity.BiTextEntity

interface WallpaperImagePageContract {
    interface View {
        fun onImageDataResponse(success: Boolean, listener: WallpaperImageListener, biText: BiTextEntity?,
                                code: Int? = null, msg: String? = null)
    }
}
