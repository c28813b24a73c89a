// Stand-in for media3's media item.
package androidx.media3.common;

public class x_2 {
    // Format role: null = clear content.
    public Object drmInitData;
}
