package com.microblink.detectors.points;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.detectors.DetectorResult;

/**
 * Detection of a set of points in a frame.
 */
public class PointsDetectorResult extends DetectorResult {

    private final float[] mPoints;

    /**
     * @param points x, y pairs relative to the frame
     */
    public PointsDetectorResult(@NonNull float[] points) {
        mPoints = points;
    }

    /**
     * @return x, y pairs relative to the frame
     */
    @NonNull
    public float[] getPoints() {
        return mPoints;
    }

    protected PointsDetectorResult(Parcel in) {
        super(in);
        mPoints = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloatArray(mPoints);
    }

    public static final Parcelable.Creator<PointsDetectorResult> CREATOR = new Parcelable.Creator<PointsDetectorResult>() {
        @Override
        public PointsDetectorResult createFromParcel(Parcel in) {
            return new PointsDetectorResult(in);
        }

        @Override
        public PointsDetectorResult[] newArray(int size) {
            return new PointsDetectorResult[size];
        }
    };
}
