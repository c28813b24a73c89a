/*
 * DELETED is a unique marker, compared by identity, that SparseLongMap uses for removed slots.
 */
package collection;

public class Sentinels {
    public static final Object DELETED = new Object();
}
