// Stand-in for connectivity_plus's broadcast receiver: only its event sink is used.
package dev.fluttercommunity.plus.connectivity;

import app.channel.EventStream;

public class ConnectivityBroadcastReceiver {
    public EventStream b;
}
