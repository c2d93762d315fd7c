package com.microblink.metadata;

import android.support.annotation.Nullable;

import com.microblink.detectors.DetectorResult;

/**
 * What the detector found in a frame, or null when it found nothing.
 */
public class DetectionMetadata extends Metadata {

    private final DetectorResult mDetectionResult;

    public DetectionMetadata(@Nullable DetectorResult detectionResult) {
        mDetectionResult = detectionResult;
    }

    @Nullable
    public DetectorResult getDetectionResult() {
        return mDetectionResult;
    }
}
