/*
 * Operations on platform views, keyed by integer view ids. Dispatcher uses create, dispose, touch,
 * setDirection and clearFocus; the other methods are called from elsewhere.
 */
package channel;

public interface ViewHandler {
    void synchronizeToHierarchy(boolean hybridComposition);
    void setDirection(int viewId, int direction);
    void createPlatformView(ViewCreationRequest request);
    void offset(int viewId, double left, double top);
    void onTouch(ViewTouch touch);
    long createTextureView(ViewCreationRequest request);
    void dispose(int viewId);
    void resize(ResizeRequest request, ResizeCallback callback);
    void clearFocus(int viewId);
    void createLayerView(ViewCreationRequest request);
}
