/*
 * Delivers a load-started event when run. The stored pair is split into its Integer and
 * MediaPeriodId halves, which are passed with the load event info and media load data to the event
 * listener of the MediaSourceList reached through the forwarding listener's this$0.
 */
package com.lorretec;

import android.util.Pair;

import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

public final class LoadStartedTask implements Runnable {

    public final MediaLoadData mediaLoadData;

    /**
     * Raw pair: run() casts first to Integer and second to MediaPeriodId, so a pair holding other
     * types fails there with a ClassCastException.
     */
    public final Pair mediaPeriodIdPair;

    public final LoadEventInfo loadEventInfo;

    public final MediaSourceList.ForwardingEventListener forwardingListener;

    public LoadStartedTask(MediaSourceList.ForwardingEventListener forwardingEventListener, Pair pair, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.forwardingListener = forwardingEventListener;
        this.mediaPeriodIdPair = pair;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void run() {
        this.forwardingListener.this$0.eventListener.onLoadStarted((Integer) this.mediaPeriodIdPair.first, (MediaSource.MediaPeriodId) this.mediaPeriodIdPair.second, this.loadEventInfo, this.mediaLoadData);
    }
}
