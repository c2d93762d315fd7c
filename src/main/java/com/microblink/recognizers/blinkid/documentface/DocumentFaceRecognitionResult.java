/*
 * Exposes the outcome of document face recognition as a result backed by a native context, whose
 * detected quad is read from the result holder under the "detectionResult" key, and which Android
 * rebuilds from a Parcel through CREATOR.
 */
package com.microblink.recognizers.blinkid.documentface;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.detectors.DetectorResult;
import com.microblink.recognizers.BaseRecognitionResult;

public class DocumentFaceRecognitionResult extends BaseRecognitionResult {


    /**
     * Wraps an existing native result; the ownership and validity flags go to the superclass
     * unchanged.
     */
    public DocumentFaceRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Get detection result - detected quad.
     * @return detection result. Can be {@code null}.
     */
    public @Nullable
    DetectorResult getDetectorResult() {
        return getResultHolder().getParcelable("detectionResult");
    }

    /**
     * Restores state entirely in the superclass; CREATOR calls this to unparcel.
     */
    protected DocumentFaceRecognitionResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DocumentFaceRecognitionResult> CREATOR = new Parcelable.Creator<DocumentFaceRecognitionResult>() {
        @Override
        public DocumentFaceRecognitionResult createFromParcel(Parcel in) {
            return new DocumentFaceRecognitionResult( in );
        }

        @Override
        public DocumentFaceRecognitionResult[] newArray(int size) {
            return new DocumentFaceRecognitionResult[size];
        }
    };
}
