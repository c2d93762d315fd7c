/*
 * Holds one line's characters and carries them through parcels: writeToParcel writes the
 * characters as a typed array, and the parcel constructor reads them back with OcrChar's creator,
 * which restores each value, box, quality and font.
 */
package com.microblink.results.ocr;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * A line of characters in an {@link OcrBlock}.
 */
public class OcrLine implements Parcelable {

    private final OcrChar[] mChars;

    public OcrLine(@NonNull OcrChar[] chars) {
        // Keeps the caller's array without copying it, so later changes to that array show in this
        // line.
        mChars = chars;
    }

    @NonNull
    public OcrChar[] getChars() {
        return mChars;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mChars, flags);
    }

    protected OcrLine(Parcel in) {
        mChars = in.createTypedArray(OcrChar.CREATOR);
    }

    public static final Creator<OcrLine> CREATOR = new Creator<OcrLine>() {
        @Override
        public OcrLine createFromParcel(Parcel in) {
            return new OcrLine(in);
        }

        @Override
        public OcrLine[] newArray(int size) {
            return new OcrLine[size];
        }
    };
}
