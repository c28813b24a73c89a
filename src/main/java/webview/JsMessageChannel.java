/*
 * Keeps the ChannelApi it was created with and has no other state.
 */
package webview;

// JavaScriptChannel proxy.
public class JsMessageChannel {
    public final ChannelApi api;

    public JsMessageChannel(ChannelApi api) {
        this.api = api;
    }
}
