package com.microblink.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the camera preview is placed in the camera view.
 */
public enum CameraAspectMode implements Parcelable {
    /** The whole preview is shown, with bars where the aspect ratios differ. */
    ASPECT_FIT,
    /** The preview fills the view, cropped where the aspect ratios differ. */
    ASPECT_FILL;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<CameraAspectMode> CREATOR = new Creator<CameraAspectMode>() {
        @Override
        public CameraAspectMode createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public CameraAspectMode[] newArray(int size) {
            return new CameraAspectMode[size];
        }
    };
}
