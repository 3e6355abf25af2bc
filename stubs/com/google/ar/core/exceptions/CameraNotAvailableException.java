// Stand-in for ARCore's com.google.ar.core.exceptions.CameraNotAvailableException: the camera could
// not be opened or was lost.
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {
    public CameraNotAvailableException() {
        super();
    }

    public CameraNotAvailableException(String message) {
        super(message);
    }
}
