package app.rtsp;

import java.util.ArrayList;

public final class RtspSource {
    public long durationUs = -9223372036854775807L;
    public boolean seekable, live, placeholder = true;
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    // Publishes the timeline: each listener reads the fields.
    public void refreshTimeline() {
        for (Runnable r : listeners) {
            r.run();
        }
    }
}
