/*
 * Stand-in for androidx.media3.exoplayer.MediaSourceList: the served media3 keeps these members
 * package-private or synthetic, so this holds only what com.lorretec's tasks call. The caller hands
 * in the listener.
 */
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceList {
    public final EventListener eventListener;

    public MediaSourceList(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

        void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state);

        void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error);

        void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);
    }

    // Static with an explicit this$0, since an inner class's own this$0 can't be reached from source.
    public static final class ForwardingEventListener {
        public final MediaSourceList this$0;

        public ForwardingEventListener(MediaSourceList mediaSourceList) {
            this.this$0 = mediaSourceList;
        }
    }
}
