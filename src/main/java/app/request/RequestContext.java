/*
 * An empty type passed to PayloadSource.getData.
 */
package app.request;

public class RequestContext {
}
