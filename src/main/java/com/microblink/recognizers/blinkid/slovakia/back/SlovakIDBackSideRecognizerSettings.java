package com.microblink.recognizers.blinkid.slovakia.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for Slovak ID back side recognizer.
 */
public class SlovakIDBackSideRecognizerSettings extends RecognizerSettings {
    /**
     * Creates new SlovakIDBackSideRecognizerSettings object.
     */
    public SlovakIDBackSideRecognizerSettings() {
        // The native settings are created here. The setter and getter below act on them directly,
        // with no Java-side copy.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    public void setDisplayFullDocumentImage(boolean value) {
        nativeSetDisplayFullDocumentImage(mNativeContext, value);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean value);

    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);


    /**
     * Full document image.
     */
    public static final String FULL_DOCUMENT_IMAGE = "BackSvkIDFullDocument";


    /**
     * Serialize the settings into the {@link android.os.Parcel}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single byte holds the only setting, and the Parcel constructor must read the same
        // count in the same order.
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte)1 : (byte)0);
    }

    private SlovakIDBackSideRecognizerSettings(Parcel parcel) {
        // This runs first so that mNativeContext exists before the flag is applied.
        this();
        // Only a byte value of 1 restores true, and anything else gives false.
        nativeSetDisplayFullDocumentImage(mNativeContext, parcel.readByte() == 1);
    }

    /**
     * Parcelable object creator helper object. To know more about
     * {@link android.os.Parcelable} and the way parcelable objects are restored, visit 
     * <a href="http://developer.android.com/reference/android/os/Parcelable.html">Android 
     * documentation on Parcellables</a>.
     */
    public static final Parcelable.Creator<SlovakIDBackSideRecognizerSettings> CREATOR = new Parcelable.Creator<SlovakIDBackSideRecognizerSettings>() {
        /**
         * Restore the settings from the passed {@link android.os.Parcel}
         */
        @Override
        public final SlovakIDBackSideRecognizerSettings createFromParcel(Parcel p) {
            return new SlovakIDBackSideRecognizerSettings(p);
        }

        @Override
        public final SlovakIDBackSideRecognizerSettings[] newArray(int size) {
            return new SlovakIDBackSideRecognizerSettings[size];
        }
    };
}
