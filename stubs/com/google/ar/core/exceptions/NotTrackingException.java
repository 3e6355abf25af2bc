// Stand-in for ARCore's com.google.ar.core.exceptions.NotTrackingException: an anchor was asked
// for while the trackable or the camera is not tracking.
package com.google.ar.core.exceptions;

public class NotTrackingException extends IllegalStateException {
    public NotTrackingException() {
        super();
    }

    public NotTrackingException(String message) {
        super(message);
    }
}
