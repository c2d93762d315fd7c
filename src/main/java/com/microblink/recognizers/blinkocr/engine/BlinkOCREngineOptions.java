package com.microblink.recognizers.blinkocr.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.secured.LicenseVerifier;

/**
 * Options of the OCR engine that the raw and regex parsers use, kept in a native object.
 */
public class BlinkOCREngineOptions implements Parcelable {

    private long mNativeContext = 0;

    /**
     * Creates options with the engine's defaults.
     */
    public BlinkOCREngineOptions() {
        LicenseVerifier.checkLicense();
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * @return native handle of the options; parsers pass it to their native settings
     */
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

    /**
     * Writes nothing: no option can be changed from Java, so the defaults are all there is.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<BlinkOCREngineOptions> CREATOR = new Creator<BlinkOCREngineOptions>() {
        @Override
        public BlinkOCREngineOptions createFromParcel(Parcel in) {
            return new BlinkOCREngineOptions();
        }

        @Override
        public BlinkOCREngineOptions[] newArray(int size) {
            return new BlinkOCREngineOptions[size];
        }
    };
}
