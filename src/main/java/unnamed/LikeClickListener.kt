/*
 * Keeps the holder and item given at creation and passes both to the adapter's onLavLikeClick on
 * each tap.
 */
package unnamed

import android.view.View
import com.pelvivel.beauty.wallpaper.adapter.MultiDetailAdapter
import com.pelvivel.beauty.wallpaper.entity.WallpaperImage

/**
 * A tap on the row's like animation.
 */
class LikeClickListener(
        private val adapter: MultiDetailAdapter,
        private val holder: MultiDetailAdapter.ViewHolder,
        private val item: WallpaperImage,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onLavLikeClick(holder, item)
    }
}
