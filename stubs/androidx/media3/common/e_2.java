// Stand-in for media3's audio attributes.
package androidx.media3.common;

public class e_2 {
}
