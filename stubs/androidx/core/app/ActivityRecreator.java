/*
 * Stand-in for androidx.core.app.ActivityRecreator, which the served androidx.core keeps
 * package-private.
 */
package androidx.core.app;

import android.app.Activity;

public final class ActivityRecreator {
    // Has no relaunch path of its own: it reports that it could not recreate, so the caller's
    // platform recreate() does the work.
    public static boolean recreate(Activity activity) {
        return false;
    }
}
