/*
 * Static null checks that throw NullPointerException when a value is null. The message is built
 * from the parameter or expression name, except in checkNotNull, which throws with no message.
 */
package runtime;

public class Intrinsics {
    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter " + name + " must not be null");
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }
}
