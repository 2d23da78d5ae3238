/*
 * On show, places a white-on-dark text view from AppToast at the bottom centre of the activity's
 * content frame, then removes it after a delay based on the duration. make and makeCustom build
 * the same thing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * A message drawn inside the activity's own window for the toast's duration, for when the system
 * toast is not allowed.
 */
public class ActivityToast {
    private final Activity activity;
    private final View view;
    private final int duration;

    private ActivityToast(Context context, String message, int duration) {
        // Needs an Activity context; any other context makes the cast, and so make, throw
        // ClassCastException.
        activity = (Activity) context;
        view = AppToast.textView(context, message);
        this.duration = duration;
    }

    public static ActivityToast make(Context context, String message, int duration) {
        return new ActivityToast(context, message, duration);
    }

    public static ActivityToast makeCustom(Context context, String message, int duration) {
        return make(context, message, duration);
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame is a FrameLayout, so these params with gravity put the view at the
        // bottom centre, over the screen's content.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        // LENGTH_LONG gives 3500 ms; any other value, LENGTH_SHORT included, gives 2000 ms.
        view.postDelayed(() -> content.removeView(view), duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }
}
