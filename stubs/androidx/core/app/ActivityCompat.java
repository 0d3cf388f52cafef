/*
 * Stand-in for androidx.core.app.ActivityCompat: the served androidx.core keeps these members
 * package-private or obfuscated, so this holds only the members that com.lorretec calls.
 */
package androidx.core.app;

import android.app.SharedElementCallback.OnSharedElementsReadyListener;

public class ActivityCompat {
    public static int OooO00o;

    public static class SharedElementCallback21Impl {
        public static int OooO00o;
    }

    public static class Api23Impl {
        // Tells the platform listener that the shared elements are ready.
        public static void onSharedElementsReady(Object listener) {
            ((OnSharedElementsReadyListener) listener).onSharedElementsReady();
        }
    }
}
