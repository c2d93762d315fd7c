package com.microblink.recognizers.blinkid.czechia.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Describes {@link CzechIDBackSideRecognizer} and it's parameters
 */
public class CzechIDBackSideRecognizerSettings extends RecognizerSettings {
    /** Name of the image in succesfull scan result */
    public static final String FULL_DOCUMENT_IMAGE = "BackCzIDFullDocument";

    /**
     * Constructs new CzechIDBackSideRecognizerSettings object.
     */
    public CzechIDBackSideRecognizerSettings() {
        // Each instance owns its own native settings object, and every getter and setter goes
        // through this handle.
        mNativeContext = nativeConstruct();
    }

    /**
     * Call this function if you wish that resulting recognition object contains also the image of
     * the full document.
     */
    public void setDisplayFullDocumentImage(boolean shouldDisplay) { nativeSetDisplayFullDocumentImage(mNativeContext, shouldDisplay); }
    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean shouldDisplay);

    /**
     * Check if recognizer will return the full document image
     * @return true if image is displayed, false otherwise.
     */
    public boolean shouldDisplayFullDocumentImage() { return nativeShouldDisplayFullDocumentImage(mNativeContext); }
    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);

    private static native long nativeConstruct();

    /**
     * Builds a new native object rather than reusing the sender's, then restores the one flag that
     * writeToParcel wrote. Any byte other than 1 reads as false.
     */
    private CzechIDBackSideRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();

        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This is a single byte, 1 for true and 0 for false, and the parcel constructor reads it
        // back from the same position.
        parcel.writeByte((byte)(nativeShouldDisplayFullDocumentImage(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<CzechIDBackSideRecognizerSettings> CREATOR = new Parcelable.Creator<CzechIDBackSideRecognizerSettings>() {
        public CzechIDBackSideRecognizerSettings createFromParcel(Parcel in) {
            return new CzechIDBackSideRecognizerSettings(in);
        }

        public CzechIDBackSideRecognizerSettings[] newArray(int size) {
            return new CzechIDBackSideRecognizerSettings[size];
        }
    };
}
