/*
 * Holds an RTSP period's per-track loaders and their outcome. maybeFinishPrepare sets prepared
 * once every LoaderWrapper's buffer has a format. SessionListener callbacks store preparation and
 * playback errors in the public fields. internalListener points back at this period, while
 * listener is whatever the caller passed in.
 */
package app.rtsp;

import android.os.Handler;
import app.session.SessionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.function.IntFunction;

public final class RtspPeriod {
    public final Handler handler;
    public final IntFunction<InputStream> channelFactory;
    public final ArrayList<LoaderWrapper> loaderWrappers = new ArrayList<>();
    public final SessionListener internalListener = new SessionListener(this, null);
    public final SessionListener listener;
    public IOException preparationError;
    public Exception playbackError;
    /**
     * SessionListener.onLoadFinished uses this flag to decide whether a load error is a
     * preparation error or a playback error.
     */
    public boolean prepared;

    public RtspPeriod(Handler handler, IntFunction<InputStream> channelFactory, SessionListener listener) {
        this.handler = handler;
        this.channelFactory = channelFactory;
        this.listener = listener;
    }

    /**
     * Can be called any number of times. It returns early while any buffer lacks a format, and
     * does nothing once prepared, so prepared only goes from false to true. With no loaders it
     * becomes prepared at once.
     */
    public void maybeFinishPrepare() {
        if (prepared) {
            return;
        }
        for (LoaderWrapper w : loaderWrappers) {
            if (w.sampleBuffer.format == null) {
                return;
            }
        }
        prepared = true;
    }
}
