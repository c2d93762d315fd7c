package com.microblink.recognizers.blinkid.documentface;

/**
 * Type of the document face detector.
 */
public enum DocumentFaceDetectorType {
    /**
     * Reordering these values changes meaning, because the settings pass ordinal() to native code.
     */
    IDENTITY_CARD_TD1,
    IDENTITY_CARD_TD2,
    PASSPORTS_AND_VISAS
}
