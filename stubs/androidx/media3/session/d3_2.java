// Stand-in for media3's session command set.
package androidx.media3.session;

public class d3_2 {
    public static final d3_2 b = new d3_2();
}
