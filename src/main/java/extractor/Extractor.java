/*
 * An interface with no methods.
 */
package extractor;

public interface Extractor {
}
