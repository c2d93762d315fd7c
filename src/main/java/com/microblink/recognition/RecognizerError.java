package com.microblink.recognition;

/**
 * The native recognizer failed to start.
 */
public class RecognizerError extends RuntimeException {

    public RecognizerError(String message) {
        super(message);
    }
}
