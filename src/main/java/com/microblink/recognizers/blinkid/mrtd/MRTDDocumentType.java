package com.microblink.recognizers.blinkid.mrtd;

/**
 * Type of the document recognized on the image.
 */
public enum MRTDDocumentType {

    /** Type is undetermined*/
    MRTD_TYPE_UNKNOWN,

    /** Identity card*/
    MRTD_TYPE_IDENITY_CARD,

    /** Passport*/
    MRTD_TYPE_PASSPORT,

    /** Visa*/
    MRTD_TYPE_VISA,

    /** Green card*/
    MRTD_TYPE_GREEN_CARD;
}
