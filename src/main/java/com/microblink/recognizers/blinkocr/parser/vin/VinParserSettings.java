/*
 * Configures the VIN parser through a native settings object whose handle is kept in the inherited
 * mNativeContext. The CREATOR rebuilds instances from a parcel with a new native object.
 */
package com.microblink.recognizers.blinkocr.parser.vin;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class VinParserSettings extends OcrParserSettings {

    private native static long nativeConstruct();

    public VinParserSettings() {
        mNativeContext = nativeConstruct();
    }

    public static final Parcelable.Creator<VinParserSettings> CREATOR = new Parcelable.Creator<VinParserSettings>() {
        public VinParserSettings createFromParcel(Parcel in) {
            return new VinParserSettings(in);
        }

        public VinParserSettings[] newArray(int size) {
            return new VinParserSettings[size];
        }
    };

    private VinParserSettings(Parcel in) {
        // The handle is set before the inherited parcel reading runs, because this class adds no
        // parcel fields of its own.
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
    }
}
