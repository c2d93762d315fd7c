package com.microblink.hardware.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Preview resolution the view asks the camera for: the smallest preview size whose shorter side
 * has at least {@link #getLines()} pixels, or the largest one when none has.
 */
public enum VideoResolutionPreset implements Parcelable {
    VIDEO_RESOLUTION_DEFAULT(720),
    VIDEO_RESOLUTION_480p(480),
    VIDEO_RESOLUTION_720p(720),
    VIDEO_RESOLUTION_1080p(1080),
    /** The largest preview size. */
    VIDEO_RESOLUTION_MAX(Integer.MAX_VALUE);

    private final int mLines;

    VideoResolutionPreset(int lines) {
        mLines = lines;
    }

    /** Wanted pixels on the shorter side of the preview. */
    public int getLines() {
        return mLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<VideoResolutionPreset> CREATOR = new Creator<VideoResolutionPreset>() {
        @Override
        public VideoResolutionPreset createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public VideoResolutionPreset[] newArray(int size) {
            return new VideoResolutionPreset[size];
        }
    };
}
