/*
 * Stand-in for androidx.media3.exoplayer.source.MediaSource (media3 is served only as an .aar):
 * only its nested MediaPeriodId.
 */
package androidx.media3.exoplayer.source;

public final class MediaSource {
    public static final class MediaPeriodId {
    }
}
