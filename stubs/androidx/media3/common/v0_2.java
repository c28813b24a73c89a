// Stand-in for the RecyclerView item-holder info (layout bounds record).
package androidx.media3.common;

public class v0_2 {
}
