/*
 * Calls show on a Toast that was built elsewhere.
 */
package unnamed;

import android.widget.Toast;

public class ToastShower {

    public static void show(Toast toast) {
        toast.show();
    }
}
