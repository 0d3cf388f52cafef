/*
 * Adapts a platform OnSharedElementsReadyListener to the AndroidX SharedElementCallback interface:
 * when AndroidX signals that shared elements are ready, the wrapped platform listener is notified
 * through ActivityCompat.Api23Impl.
 */
package com.lorretec;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;

public final class SharedElementsReadyAdapter implements SharedElementCallback.OnSharedElementsReadyListener {

    public final android.app.SharedElementCallback.OnSharedElementsReadyListener listener;

    public SharedElementsReadyAdapter(android.app.SharedElementCallback.OnSharedElementsReadyListener onSharedElementsReadyListener) {
        this.listener = onSharedElementsReadyListener;
    }

    @Override
    public final void onSharedElementsReady() {
        ActivityCompat.Api23Impl.onSharedElementsReady(this.listener);
    }
}
