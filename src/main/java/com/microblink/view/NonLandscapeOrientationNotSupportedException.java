package com.microblink.view;

/**
 * Thrown when a recognizer needs landscape mode and the host is not in landscape.
 */
public class NonLandscapeOrientationNotSupportedException extends RuntimeException {

    public NonLandscapeOrientationNotSupportedException(String message) {
        super(message);
    }
}
