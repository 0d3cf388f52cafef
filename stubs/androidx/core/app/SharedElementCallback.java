/*
 * Stand-in for androidx.core.app.SharedElementCallback: only the listener interface that
 * com.lorretec implements.
 */
package androidx.core.app;

public class SharedElementCallback {
    public interface OnSharedElementsReadyListener {
        void onSharedElementsReady();
    }
}
