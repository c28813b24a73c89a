// Stand-in for media3's timeline (empty).
package androidx.media3.common;

public class m1_2 {
    public static final m1_2 a = new m1_2();
}
