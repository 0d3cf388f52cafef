/*
 * Stand-in for androidx.media3.exoplayer.source.MediaLoadData (media3 is served only as an .aar).
 */
package androidx.media3.exoplayer.source;

public final class MediaLoadData {
}
