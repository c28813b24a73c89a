/*
 * A callback that takes a width and a height. It is passed with a ResizeRequest to
 * ViewHandler.resize.
 */
package channel;

public interface ResizeCallback {
    void onResized(int width, int height);
}
