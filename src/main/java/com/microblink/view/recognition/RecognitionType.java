package com.microblink.view.recognition;

/**
 * Outcome of a scan as reported with {@link com.microblink.recognizers.RecognitionResults}.
 * Parcelled by ordinal, so the order of the constants must stay as it is.
 */
public enum RecognitionType {
    /** At least one recognizer gave a valid result. */
    SUCCESSFUL,
    /** No recognizer gave a result. */
    UNSUCCESSFUL,
    /** Some data was recognized, but no complete result. */
    PARTIAL
}
