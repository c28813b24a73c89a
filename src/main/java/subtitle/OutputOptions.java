/*
 * Options class passed to subtitle decoding; it declares no settings.
 */
package subtitle;

public class OutputOptions {
}
