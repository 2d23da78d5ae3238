package com.pelvivel.beauty.wallpaper

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvivel.beauty.wallpaper.ui.image.WallpaperImagePageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not a test): starts the launcher against the server at
 * BaseAppConfig.serverUrl (stubs/server.py) and prints the texts each row of page 1 shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(WallpaperImagePageActivity::class.java).setup().get()
        waitFor { activity.adapter.data.isNotEmpty() }
        activity.adapter.data.indices.forEach { println("row $it: " + texts(activity.row(it))) }
    }
}
