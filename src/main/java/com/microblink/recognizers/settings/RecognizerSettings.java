package com.microblink.recognizers.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.secured.LicenseVerifier;

/**
 * Base of every recognizer's settings. A subclass constructor creates the native settings object
 * and stores its handle in {@link #mNativeContext}.
 */
public abstract class RecognizerSettings implements Parcelable {

    /**
     * Native handle set by subclass constructors; zero means none. It is destroyed in finalize.
     */
    public long mNativeContext = 0;

    public RecognizerSettings() {
        LicenseVerifier.checkLicense();
    }

    public long getNativeContext() {
        return mNativeContext;
    }

    /**
     * Tells whether the recognizer works only in landscape orientation; the scan activity then
     * fixes its orientation to landscape.
     *
     * @return false: every recognizer here works in any orientation
     */
    public boolean requiresLandscapeMode() {
        return false;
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

    /**
     * Writes nothing, so a subclass's parcel data starts directly with its own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
