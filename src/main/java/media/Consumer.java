/*
 * Takes one value through accept and returns nothing.
 */
package media;

public interface Consumer {
    void accept(Object value);
}
