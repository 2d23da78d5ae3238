package unnamed

/**
 * Which wallpapers the user likes; the rows read it and hear of every change.
 */
object LikeManager {
    private val liked = mutableSetOf<String>()
    private val observers = mutableSetOf<Observer>()

    fun isLike(id: String?) = id in liked

    fun setLike(id: String, like: Boolean) {
        if (like) liked.add(id) else liked.remove(id)
        observers.toList().forEach { it.onLikeChanged(id, like) }
    }

    fun register(observer: Observer) {
        observers.add(observer)
    }

    fun unregister(observer: Observer) {
        observers.remove(observer)
    }

    interface Observer {
        fun onLikeChanged(id: String, liked: Boolean)
    }
}
