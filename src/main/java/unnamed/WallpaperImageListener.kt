/*
 * Receives one page's images together with the number of the page they belong to.
 */
package unnamed

import com.pelvivel.beauty.wallpaper.entity.WallpaperImage

interface WallpaperImageListener {
    fun onImagesLoaded(images: List<WallpaperImage>?, pageIndex: Int)
}
