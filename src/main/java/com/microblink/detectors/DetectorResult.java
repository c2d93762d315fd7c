package com.microblink.detectors;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.view.recognition.DetectionStatus;

/**
 * Result of a detection: its status and, in subclasses, where the object was found.
 */
public abstract class DetectorResult implements Parcelable {

    /**
     * Set to SUCCESS here; native code sets the real status through JNI after construction, so the
     * field must keep this name and stay non-final.
     */
    private DetectionStatus mDetectionStatus = DetectionStatus.SUCCESS;

    protected DetectorResult() {
    }

    /**
     * Reads the status written by {@link #writeToParcel(Parcel, int)}.
     */
    protected DetectorResult(Parcel in) {
        mDetectionStatus = DetectionStatus.values()[in.readInt()];
    }

    @NonNull
    public DetectionStatus getDetectionStatus() {
        return mDetectionStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the status's ordinal; subclasses write their fields after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDetectionStatus.ordinal());
    }
}
