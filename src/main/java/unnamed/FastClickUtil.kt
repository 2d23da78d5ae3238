package unnamed

import android.os.SystemClock

object FastClickUtil {
    private const val MIN_INTERVAL = 500L
    private var lastClick = -MIN_INTERVAL

    /**
     * True for a tap that comes less than MIN_INTERVAL after the last accepted one.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < MIN_INTERVAL) return true
        lastClick = now
        return false
    }
}
