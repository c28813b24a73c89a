// Stand-in for media3's controller callback holder.
package androidx.media3.session;

public class n2_2 {
    public o_2 a;
}
