/* Stand-in for ksoap2-android, which no registry here serves: an answer whose HTTP status is not 200. */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
    /**
     * This stub carries no status code, unlike ksoap2's exception.
     */
    public HttpResponseException(String message) {
        super(message);
    }
}
