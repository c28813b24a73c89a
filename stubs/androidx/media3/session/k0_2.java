// Stand-in for media3's controller info.
package androidx.media3.session;

public class k0_2 {
    public int c;
    public boolean d;
    public Object e;
    public String b = "";
}
