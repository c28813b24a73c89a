/*
 * Describes a view to create: its id, type, direction and optional parameter bytes. Dispatcher
 * fills params with null when the call sends none.
 */
package channel;

import java.nio.ByteBuffer;

public class ViewCreationRequest {
    public final int viewId;
    public final String viewType;
    public final int direction;
    public final ByteBuffer params;

    public ViewCreationRequest(int viewId, String viewType, int direction, ByteBuffer params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.direction = direction;
        this.params = params;
    }
}
