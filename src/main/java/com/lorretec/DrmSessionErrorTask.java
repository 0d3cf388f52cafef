/*
 * Reports a DRM session manager error when run: the stored pair is split into its Integer and
 * MediaPeriodId halves and passed with the exception to the event listener reached through this$0.
 */
package com.lorretec;

import android.util.Pair;

import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.source.MediaSource;

public final class DrmSessionErrorTask implements Runnable {

    /**
     * Forwarded as it is, as the error argument.
     */
    public final Exception exception;

    public final MediaSourceList.ForwardingEventListener forwardingListener;

    public final Pair mediaPeriodIdPair;

    public DrmSessionErrorTask(MediaSourceList.ForwardingEventListener forwardingEventListener, Pair pair, Exception exception) {
        this.forwardingListener = forwardingEventListener;
        this.mediaPeriodIdPair = pair;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.forwardingListener.this$0.eventListener.onDrmSessionManagerError((Integer) this.mediaPeriodIdPair.first, (MediaSource.MediaPeriodId) this.mediaPeriodIdPair.second, this.exception);
    }
}
