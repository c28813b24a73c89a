/*
 * A stateless singleton: the private constructor leaves INSTANCE as the only object.
 */
package app.defaults;

public final class DefaultValues {
    public static final DefaultValues INSTANCE = new DefaultValues();

    private DefaultValues() {
    }
}
