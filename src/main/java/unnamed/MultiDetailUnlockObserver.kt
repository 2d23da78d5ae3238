/*
 * Passes each id that UnlockManager unlocks on to the adapter's notifyUnlockedChanged.
 */
package unnamed

import com.pelvivel.beauty.wallpaper.adapter.MultiDetailAdapter

class MultiDetailUnlockObserver(private val adapter: MultiDetailAdapter) : UnlockManager.Observer {
    override fun onUnlocked(id: String) {
        adapter.notifyUnlockedChanged(id)
    }
}
