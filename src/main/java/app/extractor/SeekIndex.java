/*
 * An empty marker type for the seek index passed to ExtractorSink.onSeekMap.
 */
package app.extractor;

public interface SeekIndex {
}
