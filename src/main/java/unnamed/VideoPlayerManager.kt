package unnamed

import android.content.Context
import android.media.MediaPlayer

/**
 * The app's one video player.
 */
class VideoPlayerManager private constructor() {
    val player = MediaPlayer()
    private var position = -1

    /**
     * Plays the url for the row at position; the row already playing is not restarted.
     */
    fun play(url: String?, position: Int) {
        if (url == null || position == this.position && player.isPlaying) return
        this.position = position
        try {
            player.reset()
            player.setDataSource(url)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        } catch (e: Exception) {
            Logger.log("play $url failed: $e")
        }
    }

    companion object {
        private val instance by lazy { VideoPlayerManager() }

        fun get(context: Context) = instance
    }
}
