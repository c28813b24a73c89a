// Stand-in for media3's track list.
package androidx.media3.common;

public class u1_2 {
}
