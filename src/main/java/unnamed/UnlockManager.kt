package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Unlocked wallpapers, each under the key of the period it was unlocked in; an unlock holds for
 * that day only.
 */
object UnlockManager {
    private val unlocks = mutableMapOf<String, String>()
    private val observers = mutableSetOf<Observer>()

    fun currentKey(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun isUnlocked(id: String?, key: String) = unlocks[id] == key

    fun unlock(id: String) {
        unlocks[id] = currentKey()
        observers.toList().forEach { it.onUnlocked(id) }
    }

    fun register(observer: Observer) {
        observers.add(observer)
    }

    fun unregister(observer: Observer) {
        observers.remove(observer)
    }

    interface Observer {
        fun onUnlocked(id: String)
    }
}
