/*
 * Base for detector settings backed by a native object: subclasses store its handle in
 * mNativeContext, and finalize releases it when it is non-zero. The constructor runs the license
 * check, and writeToParcel writes nothing, leaving all parceled state to subclasses.
 */
package com.microblink.detectors;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.secured.LicenseVerifier;

public abstract class DetectorSettings implements Parcelable {

    public long mNativeContext = 0;

    public DetectorSettings() {
        LicenseVerifier.checkLicense();
    }

    public long getNativeContext() {
        return mNativeContext;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (mNativeContext != 0) {
            nativeDestruct(mNativeContext);
        }
    }

    private static native void nativeDestruct(long nativeContext);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
