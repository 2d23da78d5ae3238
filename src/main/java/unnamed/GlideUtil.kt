/*
 * Cancels any Glide load into the view and frees what it shows.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtil {
    fun clear(context: Context, view: ImageView) {
        Glide.with(context).clear(view)
    }
}
