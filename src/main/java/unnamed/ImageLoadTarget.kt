package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvivel.beauty.wallpaper.adapter.MultiDetailAdapter

/**
 * Shows the loaded drawable in the given view and marks the adapter's resource ready.
 */
class ImageLoadTarget(
        private val adapter: MultiDetailAdapter,
        val holder: MultiDetailAdapter.ViewHolder,
        view: ImageView,
) : DrawableImageViewTarget(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        adapter.isResourceReady = true
    }
}
