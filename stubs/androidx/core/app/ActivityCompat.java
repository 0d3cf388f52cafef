/*
 * Stand-in for androidx.core.app.ActivityCompat: the served androidx.core keeps Api23Impl
 * package-private, so this holds only the member that com.lorretec calls.
 */
package androidx.core.app;

import android.app.SharedElementCallback.OnSharedElementsReadyListener;

public class ActivityCompat {
    public static class Api23Impl {
        // Tells the platform listener that the shared elements are ready.
        public static void onSharedElementsReady(Object listener) {
            ((OnSharedElementsReadyListener) listener).onSharedElementsReady();
        }
    }
}
