// Stand-in for media3's player command set.
package androidx.media3.common;

public class a1_2 {
    public static final a1_2 b = new a1_2();
}
