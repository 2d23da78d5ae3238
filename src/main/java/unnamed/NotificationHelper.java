/*
 * Reports, through NotificationManagerCompat, whether the user lets this app post notifications.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
