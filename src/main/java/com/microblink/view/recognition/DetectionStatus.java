package com.microblink.view.recognition;

/**
 * Status of a detection, as a {@link com.microblink.detectors.DetectorResult} reports it.
 * Parcelled by ordinal, so the order of the constants must stay as it is.
 */
public enum DetectionStatus {
    /** The object was detected. */
    SUCCESS,
    /** Nothing was detected. */
    FAIL,
    /** The object was detected, but the camera is too far from it. */
    CAMERA_TOO_HIGH,
    /** Only a part of the object is in the frame. */
    PARTIAL_OBJECT,
    /** The camera looks at the object at too steep an angle. */
    CAMERA_AT_ANGLE,
    /** The camera is too near the object. */
    CAMERA_TOO_NEAR
}
