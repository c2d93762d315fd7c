package com.microblink.hardware.camera;

/**
 * Autofocus is needed (near scanning) but the camera has none.
 */
public class AutoFocusRequiredButNotSupportedException extends RuntimeException {

    public AutoFocusRequiredButNotSupportedException(String message) {
        super(message);
    }
}
