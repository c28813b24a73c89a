/*
 * Holds one fixed length count for a group.
 */
package tracks;

public class ItemGroup {
    public final int length;

    public ItemGroup(int length) {
        this.length = length;
    }
}
