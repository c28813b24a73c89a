// Stand-in for share_plus's chooser-result slot: the last chosen share target.
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
    public static String a = "";
}
