// Stand-in for the RecyclerView view holder (a map key by identity).
package androidx.recyclerview.widget;

public class y0_2 {
}
