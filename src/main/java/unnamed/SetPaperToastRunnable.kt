package unnamed

import android.widget.Toast

/**
 * Tells the user, on the main thread, that the wallpaper was set.
 */
object SetPaperToastRunnable : Runnable {
    override fun run() {
        ToastUtils.showToast(ActivityStack.getInstance().topActivity, "壁纸设置成功", Toast.LENGTH_SHORT)
    }
}
