package com.microblink.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How {@link SegmentScanActivity} shows the OCR result over the camera view.
 */
public enum ShowOcrResultMode implements Parcelable {
    /**
     * Dots that travel from left to right over the recognized characters.
     */
    ANIMATED_DOTS,
    /**
     * The recognized characters, each drawn at its place.
     */
    STATIC_CHARS;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<ShowOcrResultMode> CREATOR = new Creator<ShowOcrResultMode>() {
        @Override
        public ShowOcrResultMode createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public ShowOcrResultMode[] newArray(int size) {
            return new ShowOcrResultMode[size];
        }
    };
}
