/*
 * An immutable request that gives a view id and its new logical width and height as doubles.
 */
package channel;

public class ResizeRequest {
    public final int viewId;
    public final double newLogicalWidth, newLogicalHeight;

    public ResizeRequest(int viewId, double newLogicalWidth, double newLogicalHeight) {
        this.viewId = viewId;
        this.newLogicalWidth = newLogicalWidth;
        this.newLogicalHeight = newLogicalHeight;
    }
}
