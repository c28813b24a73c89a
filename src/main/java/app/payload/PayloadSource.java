/*
 * Names its source and produces data for a given RequestContext.
 */
package app.payload;

import app.request.RequestContext;

public interface PayloadSource {
    String getSource();

    Object getData(RequestContext context);
}
