/*
 * Checks how ToastUtils shows text. With notifications enabled it uses system toasts. With them
 * disabled it adds a TextView to the given activity or the top one. From a worker thread the text
 * shows only once the main looper runs.
 */
package com.pelvivel.beauty.wallpaper

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ToastUtils

@RunWith(RobolectricTestRunner::class)
class ToastTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun enabledNotificationsShowSystemToasts() {
        ToastUtils.showToast(app, "普通", Toast.LENGTH_SHORT)
        assertEquals("普通", ShadowToast.getTextOfLatestToast())
        ToastUtils.showCustomToast(app, "自定义", Toast.LENGTH_SHORT)
        // A custom toast carries its text in a TextView set as the toast's view.
        @Suppress("DEPRECATION")
        assertEquals("自定义", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun disabledNotificationsDrawInTheGivenOrTopActivity() {
        // Disabling app notifications makes ToastUtils draw in an activity's content view instead.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)
        ToastUtils.showToast(controller.get(), "给定", Toast.LENGTH_SHORT)
        // Given only the application, the text goes to the top activity, the one just set up.
        ToastUtils.showCustomToast(app, "栈顶", Toast.LENGTH_SHORT)
        assertEquals(listOf("给定", "栈顶"), (0 until content.childCount).map { (content.getChildAt(it) as TextView).text })
        controller.destroy()
        // With no activity left, the text is drawn nowhere and no system toast is shown either.
        ToastUtils.showToast(app, "无", Toast.LENGTH_SHORT)
        assertEquals(2, content.childCount)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun workerThreadToastShowsOnceTheMainThreadRuns() {
        Thread { ToastUtils.showToastAsync(app, "后台", Toast.LENGTH_SHORT) }.apply { start() }.join()
        // The worker only posts the toast; it shows once the main looper's queue runs.
        assertEquals(0, ShadowToast.shownToastCount())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("后台", ShadowToast.getTextOfLatestToast())
    }
}
