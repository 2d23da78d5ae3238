/*
 * Captures the context, message and duration when built, so run can show them later.
 * ShowCustomToastTask overrides run and uses the same protected fields for the custom toast.
 */
package unnamed;

import android.content.Context;

/**
 * Shows the toast when the main thread runs it.
 */
public class ShowToastTask implements Runnable {
    protected final Context context;
    protected final String message;
    protected final int toastDuration;

    public ShowToastTask(Context context, String message, int toastDuration) {
        this.context = context;
        this.message = message;
        this.toastDuration = toastDuration;
    }

    @Override
    public void run() {
        ToastUtils.showToastSafely(context, message, toastDuration);
    }
}
