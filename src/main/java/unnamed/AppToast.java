package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * System toasts: the plain one, and one that shows the app's own text view.
 */
public class AppToast {

    public static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    @SuppressWarnings("deprecation")
    public static Toast makeCustomText(Context context, String message, int duration) {
        Toast toast = new Toast(context);
        toast.setView(textView(context, message));
        toast.setDuration(duration);
        return toast;
    }

    /**
     * White text on a dark box, readable over any wallpaper.
     */
    static TextView textView(Context context, String message) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 20, 32, 20);
        return view;
    }
}
