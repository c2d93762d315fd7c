/*
 * Carries a BlinkOCR recognition result between components as a Parcelable, built from a native
 * result handle, a saved Bundle or a Parcel. Every constructor and override hands its work
 * unchanged to ClassifiedRecognitionResult, so this class adds no state of its own.
 */
package com.microblink.recognizers.blinkocr;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.secured.ClassifiedRecognitionResult;

/**
 * Results of BlinkOCR recognition.
 */
public class BlinkOCRRecognitionResult extends ClassifiedRecognitionResult implements Parcelable {

    public BlinkOCRRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    public BlinkOCRRecognitionResult(Bundle state, boolean swigOwn, boolean isValid) {
        super(state, swigOwn, isValid);
    }

    /**
     * Android uses this to rebuild results from a Parcel through the Parcel constructor below, and
     * to allocate typed arrays of the requested size.
     */
    public static final Creator<BlinkOCRRecognitionResult> CREATOR = new Creator<BlinkOCRRecognitionResult>() {
        @Override
        public final BlinkOCRRecognitionResult createFromParcel(Parcel in) {
            return new BlinkOCRRecognitionResult(in);
        }

        @Override
        public final BlinkOCRRecognitionResult[] newArray(int size) {
            return new BlinkOCRRecognitionResult[size];
        }
    };

    /**
     * Overridden only to mark the classification result as possibly null, so callers must check
     * it.
     */
    @Override
    @Nullable
    public String getDocumentClassificationResult() {
        return super.getDocumentClassificationResult();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads back exactly what the superclass wrote in writeToParcel, because this class writes
     * nothing extra.
     */
    public BlinkOCRRecognitionResult(Parcel in) {
        super(in);
    }
}
