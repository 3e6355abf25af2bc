// Stand-in for ARCore's com.google.ar.core.exceptions.SessionPausedException: Session.update()
// called while the session is paused (or after close()).
package com.google.ar.core.exceptions;

public class SessionPausedException extends IllegalStateException {
    public SessionPausedException() {
        super();
    }

    public SessionPausedException(String message) {
        super(message);
    }
}
