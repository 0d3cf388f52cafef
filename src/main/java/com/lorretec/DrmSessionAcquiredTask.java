/*
 * Delivers a DRM-session-acquired event when run, splitting the stored pair into its Integer and
 * MediaPeriodId halves for the event listener reached through the forwarding listener's this$0.
 */
package com.lorretec;

import android.util.Pair;

import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.source.MediaSource;

public final class DrmSessionAcquiredTask implements Runnable {

    public final MediaSourceList.ForwardingEventListener forwardingListener;

    public final Pair mediaPeriodIdPair;
    /**
     * Passed unchanged as the third argument of onDrmSessionAcquired.
     */
    public final int state;

    public DrmSessionAcquiredTask(MediaSourceList.ForwardingEventListener forwardingEventListener, Pair pair, int state) {
        this.forwardingListener = forwardingEventListener;
        this.mediaPeriodIdPair = pair;
        this.state = state;
    }

    @Override
    public final void run() {
        this.forwardingListener.this$0.eventListener.onDrmSessionAcquired((Integer) this.mediaPeriodIdPair.first, (MediaSource.MediaPeriodId) this.mediaPeriodIdPair.second, this.state);
    }
}
