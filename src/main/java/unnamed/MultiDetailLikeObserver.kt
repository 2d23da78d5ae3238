/*
 * Passes each LikeManager change, the id and the new state, on to the adapter's notifyLikeChanged.
 */
package unnamed

import com.pelvivel.beauty.wallpaper.adapter.MultiDetailAdapter

class MultiDetailLikeObserver(private val adapter: MultiDetailAdapter) : LikeManager.Observer {
    override fun onLikeChanged(id: String, liked: Boolean) {
        adapter.notifyLikeChanged(id, liked)
    }
}
