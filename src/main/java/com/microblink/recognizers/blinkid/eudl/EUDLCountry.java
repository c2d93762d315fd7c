package com.microblink.recognizers.blinkid.eudl;

/**
 * Enum that describes different countries for which this recognizer is able to recognize drivers licenses.
 */
public enum EUDLCountry {
    /**
     * United Kingdom
     */
    EUDL_COUNTRY_UK,
    /**
     * Germany
     */
    EUDL_COUNTRY_GERMANY,
    /**
     * Austria
     */
    EUDL_COUNTRY_AUSTRIA,

    /**
     * Automatically detect country of origin
     */
    EUDL_COUNTRY_AUTO
}
