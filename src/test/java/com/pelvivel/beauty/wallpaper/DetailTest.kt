/*
 * open gets the activity from TestServer.start, taps a row's set button to add the detail
 * fragment, and returns that fragment. For row 0, the first test expects the set-paper button to
 * download the file, set it as the system wallpaper and show the success toast. For row 2, the
 * second test expects the failure toast and no wallpaper.
 */
package com.pelvivel.beauty.wallpaper

import android.app.WallpaperManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.pelvivel.beauty.wallpaper.ui.image.WallpaperImageDetailFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private fun open(position: Int): WallpaperImageDetailFragment {
        val activity = TestServer.start()
        activity.row(position).findViewById<TextView>(R.id.setBtn).performClick()
        // Runs the committed fragment transaction, which is posted to the main looper, so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(WallpaperImageDetailFragment.TAG)
                as WallpaperImageDetailFragment
    }

    @Test
    fun setButtonDownloadsTheFileAndSetsItAsTheWallpaper() {
        val fragment = open(0)
        val view = fragment.requireView()
        assertEquals("详情", view.findViewById<TextView>(R.id.titleTitleTv).text.toString())
        assertNotNull(fragment.mPresenter)
        val button = view.findViewById<Button>(R.id.setPaperBtn)
        assertEquals("设置壁纸", button.text.toString())
        button.performClick()
        val wallpaper = shadowOf(WallpaperManager.getInstance(fragment.context))
        // Polls because the download and the wallpaper set run on other threads, which idling the
        // main looper does not finish.
        waitFor { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertTrue(fragment.dTask!!.file.exists())
        // Advances the main looper by a second so the success toast, which is posted after the
        // set, has run before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun missingFileEndsInTheFailureMessageAndSetsNothing() {
        val fragment = open(2)
        fragment.requireView().findViewById<Button>(R.id.setPaperBtn).performClick()
        // This is the text DownloadProgressListener shows when onFinish gets false.
        waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertNull(shadowOf(WallpaperManager.getInstance(fragment.context)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
