/*
 * Delivers a DRM-keys-removed event when run: the stored pair is split into its Integer and
 * MediaPeriodId halves, which go to the event listener of the MediaSourceList that encloses the
 * forwarding listener, reached through this$0.
 */
package com.lorretec;

import android.util.Pair;

import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.source.MediaSource;

public final class DrmKeysRemovedTask implements Runnable {

    public final MediaSourceList.ForwardingEventListener forwardingListener;

    public final Pair mediaPeriodIdPair;

    public DrmKeysRemovedTask(MediaSourceList.ForwardingEventListener forwardingEventListener, Pair pair) {
        this.forwardingListener = forwardingEventListener;
        this.mediaPeriodIdPair = pair;
    }

    @Override
    public final void run() {
        this.forwardingListener.this$0.eventListener.onDrmKeysRemoved((Integer) this.mediaPeriodIdPair.first, (MediaSource.MediaPeriodId) this.mediaPeriodIdPair.second);
    }
}
