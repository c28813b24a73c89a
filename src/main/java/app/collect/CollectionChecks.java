/*
 * Guards a count argument: returns value unchanged when it is zero or more, and otherwise throws
 * IllegalArgumentException naming the argument.
 */
package app.collect;

public final class CollectionChecks {
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
