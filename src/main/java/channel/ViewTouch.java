/*
 * One touch on a platform view. Dispatcher builds it from the touch argument list in the same
 * field order as the constructor.
 */
package channel;

public class ViewTouch {
    public final int viewId;
    public final long downTime, eventTime;
    public final int action;
    public final float x, y;

    public ViewTouch(int viewId, long downTime, long eventTime, int action, float x, float y) {
        this.viewId = viewId;
        this.downTime = downTime;
        this.eventTime = eventTime;
        this.action = action;
        this.x = x;
        this.y = y;
    }
}
