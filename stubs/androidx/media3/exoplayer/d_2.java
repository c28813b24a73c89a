// Stand-in for the player's decoder counters (used only as a monitor).
package androidx.media3.exoplayer;

public class d_2 {
}
