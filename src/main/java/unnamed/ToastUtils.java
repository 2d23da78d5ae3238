/*
 * Shows a toast message either as an app-level toast passed to ToastShower or as a toast attached
 * to an Activity. showToast and showCustomToast forward straight to the matching Safely method.
 * The Async variants run that method directly on the main thread, or else post a task to the
 * shared mainHandler. Each Safely method drops the request when given a finishing or destroyed
 * Activity. It then uses the app-level toast when isToastEnabled is true, and otherwise attaches
 * to the given Activity or to the live top Activity from ActivityStack. Exceptions are printed and
 * never reach the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Toast helpers.
 */
public class ToastUtils {

    public static final String OPPO_R11_MODEL = "OPPO R11";
    /**
     * Built when the class loads and bound to the main Looper, so tasks posted from any thread by
     * the Async methods run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void showCustomToast(Context context, String message, int toastDuration) {
        showCustomToastSafely(context, message, toastDuration);
    }

    public static void showToast(Context context, String message, int toastDuration) {
        showToastSafely(context, message, toastDuration);
    }


    public static void showToastAsync(final Context context, final String message,
            final int toastDuration) {
        // Toasts must be shown from the main thread, so calls from any other thread are queued on
        // mainHandler instead of running here.
        if (isOnMainThread()) {
            showToastSafely(context, message, toastDuration);
        } else {
            mainHandler.post(new ShowToastTask(context, message, toastDuration));
        }
    }

    public static void showToastSafely(Context context, String message, int toastDuration) {
        try {
            if (context != null && context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older releases rely on
                // the isFinishing check alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }
            }
            // The OPPO R11 always gets the system-backed toast
            if (isToastEnabled(context) || isOppoR11Device()) {
                ToastShower.show(AppToast.makeText(context, message, toastDuration));
            } else {
                // A non-Activity context such as the application context cannot host an Activity
                // toast, so the top Activity is borrowed; if none is alive, nothing is shown.
                if (context instanceof Activity) {
                    ActivityToast.make(context, message, toastDuration).show();
                } else {
                    Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                    if (isActivityAlive(currentActivity)) {
                        ActivityToast.make(currentActivity, message, toastDuration).show();
                    }
                }
            }
        } catch (Exception e) {
            // Failures while building or showing the toast are printed and swallowed, so a toast
            // problem never crashes the caller.
            e.printStackTrace();
        }
    }

    public static void showCustomToastSafely(Context context, String message, int toastDuration) {
        try {
            if (context != null && context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }
            }
            // Unlike showToastSafely, there is no device-model override here, so the
            // Activity-attached path is always taken when isToastEnabled is false.
            if (isToastEnabled(context)) {
                ToastShower.show(AppToast.makeCustomText(context, message, toastDuration));
            } else {
                if (context instanceof Activity) {
                    ActivityToast.makeCustom(context, message, toastDuration).show();
                } else {
                    Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                    if (isActivityAlive(currentActivity)) {
                        ActivityToast.makeCustom(currentActivity, message, toastDuration).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCustomToastAsync(final Context context, final String message,
            final int toastDuration) {
        if (isOnMainThread()) {
            showCustomToastSafely(context, message, toastDuration);
        } else {
            mainHandler.post(new ShowCustomToastTask(context, message, toastDuration));
        }
    }


    public static boolean isActivityAlive(Activity activity) {
        // For example, on API 16 a non-null activity that is not finishing counts as alive, and
        // isDestroyed is never called.
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity
                .isDestroyed());
    }

    public static boolean isOppoR11Device() {
        return OPPO_R11_MODEL.equals(Build.MODEL);
    }

    public static boolean isToastEnabled(Context context) {
        return NotificationHelper.areNotificationsEnabled(context);
    }

    public static boolean isOnMainThread() {
        // myLooper is null on a thread without a Looper, so the comparison is false there and the
        // Async methods post to mainHandler.
        return Looper.getMainLooper() == Looper.myLooper();
    }


}
