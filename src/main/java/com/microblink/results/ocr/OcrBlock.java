/*
 * Holds one block's lines and carries them through parcels: writeToParcel writes the lines as a
 * typed array, and the parcel constructor reads them back with OcrLine's creator, so each line in
 * turn parcels its own characters.
 */
package com.microblink.results.ocr;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * A block of text lines in an {@link OcrResult}.
 */
public class OcrBlock implements Parcelable {

    private final OcrLine[] mLines;

    public OcrBlock(@NonNull OcrLine[] lines) {
        mLines = lines;
    }

    @NonNull
    public OcrLine[] getLines() {
        // Returns the stored array itself, not a copy, so changes made to it show in this block.
        return mLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mLines, flags);
    }

    protected OcrBlock(Parcel in) {
        mLines = in.createTypedArray(OcrLine.CREATOR);
    }

    public static final Creator<OcrBlock> CREATOR = new Creator<OcrBlock>() {
        @Override
        public OcrBlock createFromParcel(Parcel in) {
            return new OcrBlock(in);
        }

        @Override
        public OcrBlock[] newArray(int size) {
            return new OcrBlock[size];
        }
    };
}
