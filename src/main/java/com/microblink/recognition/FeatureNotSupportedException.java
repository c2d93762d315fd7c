/*
 * Unchecked exception carrying the NotSupportedReason that stops scanning.
 */
package com.microblink.recognition;

import com.microblink.view.NotSupportedReason;

/**
 * Scanning cannot run here; {@link #getReason()} says why.
 */
public class FeatureNotSupportedException extends RuntimeException {

    private final NotSupportedReason mReason;

    public FeatureNotSupportedException(NotSupportedReason reason) {
        // The message embeds the reason's string form.
        super("Feature not supported: " + reason);
        mReason = reason;
    }

    public NotSupportedReason getReason() {
        return mReason;
    }
}
