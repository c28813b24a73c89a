/*
 * Declares the RequestManager type, which has no fields or methods.
 */
package requests;

public class RequestManager {
}
