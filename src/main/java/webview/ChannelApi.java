/*
 * Holds the ProxyRegistrar given at construction in a final field.
 */
package webview;

import bridge.ProxyRegistrar;

public class ChannelApi {
    public final ProxyRegistrar registrar;

    public ChannelApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
