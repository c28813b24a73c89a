/*
 * Groups a track, its id and the DataLoadable that fills its buffer, as built by LoaderWrapper.
 */
package app.rtsp;

public final class LoadInfo {
    public final MediaTrack track;
    public final int trackId;
    public final DataLoadable loadable;

    public LoadInfo(MediaTrack track, int trackId, DataLoadable loadable) {
        this.track = track;
        this.trackId = trackId;
        this.loadable = loadable;
    }
}
