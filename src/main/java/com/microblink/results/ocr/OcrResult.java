package com.microblink.results.ocr;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Text read from a frame: blocks of lines of characters, each character with its box as fractions
 * of the frame.
 */
public class OcrResult implements Parcelable {

    private final OcrBlock[] mBlocks;
    private final Matrix mTransformation = new Matrix();

    /**
     * @param blocks the blocks of text; the transformation is the identity
     */
    public OcrResult(@NonNull OcrBlock[] blocks) {
        mBlocks = blocks;
    }

    @NonNull
    public OcrBlock[] getBlocks() {
        return mBlocks;
    }

    /**
     * @return the matrix that views apply to character positions before scaling them to their size
     *         (the identity: positions are already fractions of the frame)
     */
    @NonNull
    public Matrix getTransformation() {
        return mTransformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mBlocks, flags);
    }

    protected OcrResult(Parcel in) {
        mBlocks = in.createTypedArray(OcrBlock.CREATOR);
    }

    public static final Creator<OcrResult> CREATOR = new Creator<OcrResult>() {
        @Override
        public OcrResult createFromParcel(Parcel in) {
            return new OcrResult(in);
        }

        @Override
        public OcrResult[] newArray(int size) {
            return new OcrResult[size];
        }
    };
}
