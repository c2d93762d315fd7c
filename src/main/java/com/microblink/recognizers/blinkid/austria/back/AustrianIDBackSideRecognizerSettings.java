package com.microblink.recognizers.blinkid.austria.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Recognizer settings for AustrianIDBackRecognizer
 */
public class AustrianIDBackSideRecognizerSettings extends RecognizerSettings {

    /**
     * Name of the image that contains full document image.
     */
    public static final String FULL_DOCUMENT_IMAGE = "BackAustriaIDFullDocument";

    /**
     * Create new settings with default options.
     */
    public AustrianIDBackSideRecognizerSettings() {
        // The native object is created before anything else, because every getter and setter
        // passes this handle. The flag lives only there, with no Java copy.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Enable or disable the extraction of full doument image from Austrian ID.
     *
     * @param displayFullDocumentImage
     *         true if image should be displayed, false otherwise.
     */
    public void setDisplayFullDocumentImage(boolean displayFullDocumentImage) {
        nativeSetDisplayFullDocumentImage(mNativeContext, displayFullDocumentImage);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean displayFullDocumentImage);

    /**
     * Gets the full document image extraction settings.
     *
     * @return true if full doument image extraction is enabled, false otherwise.
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);

    /*
     * Parcelable interface implementation
     */

    private AustrianIDBackSideRecognizerSettings(Parcel in) {
        // A new native object is built, not restored. Only the flag travels through the parcel.
        mNativeContext = nativeConstruct();
        // There is one byte per flag: 1 means true and any other value means false. The read order
        // must match writeToParcel.
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as 1 or 0 so that the parcel constructor can compare it against 1.
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<AustrianIDBackSideRecognizerSettings> CREATOR = new Parcelable.Creator<AustrianIDBackSideRecognizerSettings>() {
        public AustrianIDBackSideRecognizerSettings createFromParcel(Parcel in) {
            return new AustrianIDBackSideRecognizerSettings(in);
        }

        public AustrianIDBackSideRecognizerSettings[] newArray(int size) {
            return new AustrianIDBackSideRecognizerSettings[size];
        }
    };
}
