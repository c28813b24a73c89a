// Stand-in for media3's video size.
package androidx.media3.common;

public class y1 {
    public final int width, height;

    public y1(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
