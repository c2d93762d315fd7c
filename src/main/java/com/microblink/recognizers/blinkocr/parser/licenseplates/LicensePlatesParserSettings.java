/*
 * Configures the license plate parser, backed by a native settings object whose handle is kept in
 * the inherited mNativeContext. Writing to a parcel is inherited, and the CREATOR sends parceled
 * data to the private constructor, which builds a new native object and fills it from the parcel.
 */
package com.microblink.recognizers.blinkocr.parser.licenseplates;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Contains configurable settings that affect
 * recognition process of the OCR recognizer
 * when license plate parser is used.
 */
public class LicensePlatesParserSettings extends OcrParserSettings {

    private native static long nativeConstruct();

    public LicensePlatesParserSettings() {
        mNativeContext = nativeConstruct();
    }

    public static final Parcelable.Creator<LicensePlatesParserSettings> CREATOR = new Parcelable.Creator<LicensePlatesParserSettings>() {
        public LicensePlatesParserSettings createFromParcel(Parcel in) {
            return new LicensePlatesParserSettings(in);
        }

        public LicensePlatesParserSettings[] newArray(int size) {
            return new LicensePlatesParserSettings[size];
        }
    };

    private LicensePlatesParserSettings(Parcel in) {
        // A new native object is built first, so a restored copy gets its own handle instead of
        // sharing the sender's.
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
    }
}
