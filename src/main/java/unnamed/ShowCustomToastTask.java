package unnamed;

import android.content.Context;

/**
 * Shows the custom toast when the main thread runs it.
 */
public class ShowCustomToastTask extends ShowToastTask {

    public ShowCustomToastTask(Context context, String message, int toastDuration) {
        super(context, message, toastDuration);
    }

    @Override
    public void run() {
        ToastUtils.showCustomToastSafely(context, message, toastDuration);
    }
}
