/*
 * Holds settings for an e-mail parser with no options beyond the base ones. The Parcel
 * constructor, reached through CREATOR, allocates a fresh native context and then reads back the
 * single required-flag byte that the inherited writeToParcel wrote.
 */
package com.microblink.recognizers.blinkocr.parser.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Settings for e-mail parser.
 */
public class EMailParserSettings extends OcrParserSettings {

    public EMailParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Allocation must come before initNativeFromParcel, which stores the required flag into
     * mNativeContext.
     */
    private EMailParserSettings(Parcel in) {
        // native construct
        mNativeContext = nativeConstruct();

        // call to super which takes care of nativeSetRequired()
        super.initNativeFromParcel(in);
    }

    public static final Parcelable.Creator<EMailParserSettings> CREATOR = new Parcelable.Creator<EMailParserSettings>() {
        @Override
        public final EMailParserSettings createFromParcel(final Parcel in) {
            return new EMailParserSettings(in);
        }

        @Override
        public final EMailParserSettings[] newArray(final int size) {
            return new EMailParserSettings[size];
        }
    };
}
