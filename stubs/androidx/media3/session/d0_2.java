// Stand-in for a string joiner: joins the parts with the separator.
package androidx.media3.session;

public class d0_2 {
    public final String separator;

    public d0_2(String separator) {
        this.separator = separator;
    }

    public String f(Iterable parts) {
        StringBuilder sb = new StringBuilder();
        String sep = "";
        for (Object p : parts) {
            sb.append(sep).append(p);
            sep = separator;
        }
        return sb.toString();
    }
}
