package com.microblink.recognizers.detector;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.detectors.DetectorResult;
import com.microblink.recognizers.BaseRecognitionResult;

/**
 * Represents <code>Detector</code>'s recognition result.
 * You can extract detection result from this object.
 */
public class DetectorRecognitionResult extends BaseRecognitionResult {

    /**
     * The native handle and both flags are passed unchanged to the base result.
     */
    public DetectorRecognitionResult(long nativeContext, boolean ownsNativeContext,
            boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Protected so subclasses can restore the base result state from a parcel.
     */
    protected DetectorRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Returns <code>DetectorResult</code> containing result of detection.
     * 
     * @return <code>DetectorResult</code> object containing result of detection
     */
    @Nullable
    public DetectorResult getDetectorResult() {
        // Read from the result holder under the key "detectionResult". May be null, so callers
        // must handle a missing detection.
        return getResultHolder().getParcelable("detectionResult");
    }

    public static final Parcelable.Creator<DetectorRecognitionResult> CREATOR = new Parcelable.Creator<DetectorRecognitionResult>() {
        public DetectorRecognitionResult createFromParcel(Parcel in) {
            return new DetectorRecognitionResult(in);
        }

        public DetectorRecognitionResult[] newArray(int size) {
            return new DetectorRecognitionResult[size];
        }
    };
}
