/*
 * Receives an extractor's output: a sink per track id and type, an update signal and the seek
 * index. DataLoadable asks for type 2 for video and type 1 otherwise.
 */
package app.extractor;

public interface ExtractorSink {
    TrackSink getTrackOutput(int id, int type);

    void postUpdate();

    void onSeekMap(SeekIndex seekIndex);
}
