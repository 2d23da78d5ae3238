/*
 * Checks each row button on a TestServer page: like adds a hundred to the count once and swaps the
 * icon, and unlock reveals the action buttons and is kept for the current key. Save downloads the
 * file and greys the button, and share sends the image URL through a chooser.
 */
package com.pelvivel.beauty.wallpaper

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DownloadManager
import unnamed.LikeManager
import unnamed.UnlockManager

@RunWith(RobolectricTestRunner::class)
class RowActionsTest {
    /**
     * Runs the main looper's pending tasks, so work that a click posts is done before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun likeAddsHundredOnceAndSwitchesTheIcon() {
        val activity = TestServer.start()
        val row = activity.row(0)
        // start() gives fresh ids each call, so likes stored by earlier tests don't apply here.
        val id = activity.adapter.data[0].uniqueId
        val icon = row.findViewById<ImageView>(R.id.likeIv)
        icon.performClick()
        idle()
        assertTrue(LikeManager.isLike(id))
        // Row 0 has 250 likes, so liking shows 350.
        assertEquals("350", row.findViewById<TextView>(R.id.likeTv).text.toString())
        assertEquals(R.mipmap.wallpaper_ic_detail_like_pressed, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        idle()
        assertFalse(LikeManager.isLike(id))
        // Un-liking clears the like but leaves the shown count at 350.
        assertEquals("350", row.findViewById<TextView>(R.id.likeTv).text.toString())
    }

    @Test
    fun unlockShowsTheButtonsAndHoldsForTheCurrentKeyOnly() {
        val activity = TestServer.start()
        // Row 2 is page 1's locked row, whose buttons stay hidden until it is unlocked.
        val row = activity.row(2)
        assertEquals(View.GONE, row.findViewById<View>(R.id.opLayout).visibility)
        row.findViewById<View>(R.id.unLockBtn).performClick()
        idle()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.opLayout).visibility)
        // Rebinding shows that the unlock is kept by UnlockManager, not only in the row's views.
        activity.adapter.notifyDataSetChanged()
        val rebound = activity.row(2)
        assertEquals(View.VISIBLE, rebound.findViewById<View>(R.id.opLayout).visibility)
        assertEquals(View.GONE, rebound.findViewById<View>(R.id.opLockLayout).visibility)
        val id = activity.adapter.data[2].uniqueId
        assertTrue(UnlockManager.isUnlocked(id, UnlockManager.currentKey()))
        // The unlock holds for the current key, while another key reads as locked.
        assertFalse(UnlockManager.isUnlocked(id, "2000-01-01"))
    }

    @Test
    fun saveDownloadsTheFileAndMarksTheButtonSaved() {
        val activity = TestServer.start()
        val save = activity.row(0).findViewById<TextView>(R.id.saveBtn)
        assertEquals("保存到相册", save.text.toString())
        save.performClick()
        // Waits for the label to change; the saved file must then hold the PNG the server served
        // for the row.
        waitFor { save.text.toString() == "place 已保存相册" }
        assertArrayEquals(TestServer.png, DownloadManager.file(activity.adapter.data[0].downloadUrl).readBytes())
        assertEquals(R.drawable.wallpaper_bg_detail_btn_grey_fill, shadowOf(save.background).createdFromResId)
    }

    @Test
    fun shareSendsTheImageUrlThroughAChooser() {
        val activity = TestServer.start()
        activity.row(0).findViewById<View>(R.id.iv_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose text is the row's image URL.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.adapter.data[0].imageUrl, send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
