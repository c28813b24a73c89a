package chunks;

import java.util.HashSet;

public class StreamLoader {
    public boolean started;
    public final HashSet<String> pendingKeys = new HashSet<>();
    public Runnable activeLoad;
    public long positionUs;

    // The unset time keeps the current position; the load is then run again from it.
    public void restart(long positionUs) {
        if (positionUs != -9223372036854775807L) this.positionUs = positionUs;
        activeLoad.run();
    }
}
