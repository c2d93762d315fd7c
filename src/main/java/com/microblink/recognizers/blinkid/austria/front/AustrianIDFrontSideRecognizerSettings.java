package com.microblink.recognizers.blinkid.austria.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Recognizer settings for AustrianIDFrontSideRecognizer
 */
public class AustrianIDFrontSideRecognizerSettings extends RecognizerSettings {

    /**
     * Name of the image that contains face image from Austrian ID.
     */
    public static final String FACE_IMAGE_NAME = "Face";

    /**
     * Name of the image that contains signature image from Austrian ID.
     */
    public static final String SIGNATURE_IMAGE_NAME = "Signature";

    /**
     * Name of the image that contains full document image.
     */
    public static final String FULL_DOCUMENT_IMAGE = "FrontAustriaIDFullDocument";

    /**
     * Create new settings with default options.
     */
    public AustrianIDFrontSideRecognizerSettings() {
        // The native object is created before anything else, because every getter and setter below
        // passes this handle.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Enable or disable the extraction of face image from Austrian ID.
     *
     * @param displayFaceImage
     *         true if image should be displayed, false otherwise.
     */
    public void setDisplayFaceImage(boolean displayFaceImage) {
        // The flag is stored only in the native object. This class keeps no Java copy, so getters
        // always ask native code.
        nativeSetDisplayFaceImage(mNativeContext, displayFaceImage);
    }

    private static native void nativeSetDisplayFaceImage(long nativeContext, boolean displayFaceImage);

    /**
     * Gets the face image extraction settings.
     *
     * @return true if face image extraction is enabled, false otherwise.
     */
    public boolean shouldDisplayFaceImage() {
        return nativeShouldDisplayFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFaceImage(long nativeContext);

    /**
     * Enable or disable the extraction of signature image from Austrian ID.
     *
     * @param displaySignatureImage
     *         true if image should be displayed, false otherwise.
     */
    public void setDisplaySignatureImage(boolean displaySignatureImage) {
        nativeSetDisplaySignatureImage(mNativeContext, displaySignatureImage);
    }

    private static native void nativeSetDisplaySignatureImage(long nativeContext, boolean displaySignatureImage);

    /**
     * Gets the signature image extraction settings.
     *
     * @return true if signature image extraction is enabled, false otherwise.
     */
    public boolean shouldDisplaySignatureImage() {
        return nativeShouldDisplaySignatureImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplaySignatureImage(long nativeContext);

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

    private AustrianIDFrontSideRecognizerSettings(Parcel in) {
        // Settings rebuilt from a parcel get a new native object, and the three flags are then
        // applied to it.
        mNativeContext = nativeConstruct();
        // Bytes arrive in the fixed order face, signature, full document, matching writeToParcel.
        // Reordering or adding a flag on one side alone shifts every later value. Only the byte 1
        // reads as true.
        nativeSetDisplayFaceImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplaySignatureImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte, 1 for true and 0 for false, written in the order the parcel
        // constructor reads them.
        dest.writeByte(nativeShouldDisplayFaceImage(mNativeContext) ? (byte) 1 : (byte) 0);
        dest.writeByte(nativeShouldDisplaySignatureImage(mNativeContext) ? (byte) 1 : (byte) 0);
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds the creator through this exact public static name, so renaming it breaks
     * unparceling.
     */
    public static final Parcelable.Creator<AustrianIDFrontSideRecognizerSettings> CREATOR = new Parcelable.Creator<AustrianIDFrontSideRecognizerSettings>() {
        public AustrianIDFrontSideRecognizerSettings createFromParcel(Parcel in) {
            return new AustrianIDFrontSideRecognizerSettings(in);
        }

        public AustrianIDFrontSideRecognizerSettings[] newArray(int size) {
            return new AustrianIDFrontSideRecognizerSettings[size];
        }
    };
}
