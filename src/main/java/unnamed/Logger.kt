/*
 * Writes debug lines to logcat under the tag "wallpaper".
 */
package unnamed

import android.util.Log

object Logger {
    fun log(msg: String) {
        Log.d("wallpaper", msg)
    }
}
