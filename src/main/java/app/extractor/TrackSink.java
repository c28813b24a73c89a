/*
 * Takes one track's format and then its sample bytes; DataLoadable calls format once before any
 * sampleData.
 */
package app.extractor;

import android.media.MediaFormat;

public interface TrackSink {
    void format(MediaFormat format);

    void sampleData(byte[] data, int offset, int length);
}
