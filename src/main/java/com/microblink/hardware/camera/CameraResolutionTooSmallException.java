package com.microblink.hardware.camera;

/**
 * The camera offers no preview size large enough for recognition.
 */
public class CameraResolutionTooSmallException extends RuntimeException {

    public CameraResolutionTooSmallException(String message) {
        super(message);
    }
}
