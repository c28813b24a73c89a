package app.keys;

import messaging.BinaryMessenger;
import messaging.JsonCodec;

public class KeyEventChannel {
    // A basic message channel on flutter/keyevent (JSON).
    public final Object channel;

    public KeyEventChannel(BinaryMessenger m) {
        channel = new app.plugin.PluginHost(m, "flutter/keyevent", JsonCodec.INSTANCE, null, 16, false);
    }
}
