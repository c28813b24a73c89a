/*
 * Checked exception for section data that cannot be read, carrying a message.
 */
package sections;

public class SectionFormatException extends Exception {
    public SectionFormatException(String message) {
        super(message);
    }
}
