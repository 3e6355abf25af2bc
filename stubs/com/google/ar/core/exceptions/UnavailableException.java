// Stand-in for ARCore's com.google.ar.core.exceptions.UnavailableException: ARCore is not usable
// on this device (not installed, too old, not compatible).
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
    public UnavailableException() {
        super();
    }

    public UnavailableException(String message) {
        super(message);
    }
}
