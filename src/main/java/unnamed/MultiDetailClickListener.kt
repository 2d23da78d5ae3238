/*
 * Routes a tap on a row control by view id. Like views flip the like through the adapter and
 * LikeManager, the unlock button goes through UnlockManager, and the rest go to the host's save,
 * preview or share callback.
 */
package unnamed

import android.view.View
import com.pelvivel.beauty.wallpaper.R
import com.pelvivel.beauty.wallpaper.adapter.MultiDetailAdapter

/**
 * One listener for all the buttons of a row; the row's holder is the tag of its item view.
 */
class MultiDetailClickListener(private val adapter: MultiDetailAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        var view: View? = v
        // Climbs from the tapped view through its parents to the first one tagged with a
        // ViewHolder. A tap outside any row climbs to the top and returns.
        while (view != null && view.tag !is MultiDetailAdapter.ViewHolder) view = view.parent as? View
        val holder = view?.tag as? MultiDetailAdapter.ViewHolder ?: return
        // Stops when the holder's position has no item, e.g. a row being removed.
        val item = adapter.getItemOrNull(holder.adapterPosition) ?: return
        val host = adapter.onItemViewClickListener
        when (v.id) {
            R.id.likeIv, R.id.likeTv -> {
                adapter.onLikeClick(holder, item)
                // Read after adapter.onLikeClick, so it is the opposite of whatever isLiked holds
                // at that point.
                val like = !item.isLiked
                LikeManager.setLike(item.uniqueId, like)
                host?.onLikeChanged(like)
            }
            R.id.unLockBtn -> {
                UnlockManager.unlock(item.uniqueId)
                host?.onPreviewChanged(true)
            }
            R.id.saveBtn, R.id.downIv, R.id.downTv -> host?.onSaveClick()
            R.id.setBtn, R.id.iv_wallpaper, R.id.tv_wallpaper -> host?.onPreviewClick()
            R.id.iv_share, R.id.tv_share -> host?.onShareClick()
        }
    }
}
