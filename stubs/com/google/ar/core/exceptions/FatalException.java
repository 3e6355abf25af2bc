// Stand-in for ARCore's com.google.ar.core.exceptions.FatalException: an unrecoverable ARCore
// error, unchecked.
package com.google.ar.core.exceptions;

public class FatalException extends RuntimeException {
    public FatalException() {
        super();
    }

    public FatalException(String message) {
        super(message);
    }
}
