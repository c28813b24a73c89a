/*
 * Declares the FilePing type, which has no fields or methods.
 */
package ping;

public class FilePing {
}
