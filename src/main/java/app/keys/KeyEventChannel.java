package app.keys;

import messaging.BinaryMessenger;
import messaging.JsonCodec;

public class KeyEventChannel {
    // A basic message channel on flutter/keyevent (JSON).
    public final Object messenger;

    public KeyEventChannel(BinaryMessenger m) {
        messenger = new app.plugin.PluginHost(m, "flutter/keyevent", JsonCodec.INSTANCE, null, 16, false);
    }
}
