package com.microblink.recognizers.blinkid.germany.mrz;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for the German ID MRZ side recognizer.
 * It is used to show or hide German ID images (signature, face or full document).
 */
public class GermanIDMRZSideRecognizerSettings extends RecognizerSettings {

    /**
     * Identifier for signature image.
     */
    public static final String SIGNATURE_IMAGE_NAME = "MrzDeIDSignature";

    /**
     * Identifier for face image.
     */
    public static final String FACE_IMAGE_NAME = "MrzDeIDFace";

    /**
     * Identifier for image of a full document.
     */
    public static final String FULL_DOCUMENT_IMAGE = "MrzDeIDFullDocument";


    /**
     * Creates new default instance of GermanIDMRZSideRecognizerSettings
     */
    public GermanIDMRZSideRecognizerSettings() {
        // Every instance creates its own native context. All setters and getters below only
        // forward to it and keep no Java copy of the flags.
        mNativeContext = nativeConstruct();
    }

    /**
     * The returned handle is kept in mNativeContext and passed as the first argument to every
     * native call below.
     */
    private static native long nativeConstruct();

    /**
     * Sets should face image be displayed
     *
     * @param displayFaceImage true if should display face image, false otherwise
     */
    public void setDisplayFaceImage(boolean displayFaceImage) {
        nativeSetDisplayFaceImage(mNativeContext, displayFaceImage);
    }

    private static native void nativeSetDisplayFaceImage(long nativeContext, boolean displayFaceImage);

    /**
     * @return true if should display face image, false otherwise
     */
    public boolean shouldDisplayFaceImage() {
        return nativeShouldDisplayFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFaceImage(long nativeContext);

    /**
     * Sets should signature image be displayed
     *
     * @param displaySignatureImage true if should display signature image, false otherwise
     */
    public void setDisplaySignatureImage(boolean displaySignatureImage) {
        nativeSetDisplaySignatureImage(mNativeContext, displaySignatureImage);
    }

    private static native void nativeSetDisplaySignatureImage(long nativeContext, boolean displaySignatureImage);

    /**
     * @return true if should display signature image, false otherwise
     */
    public boolean shouldDisplaySignatureImage() {
        return nativeShouldDisplaySignatureImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplaySignatureImage(long nativeContext);

    /**
     * Sets should full document image be displayed
     *
     * @param displayFullDocument true if should display full document image, false otherwise
     */
    public void setDisplayFullDocumentImage(boolean displayFullDocument) {
        nativeSetDisplayFullDocumentImage(mNativeContext, displayFullDocument);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean displayFullDocument);

    /**
     * @return true if should display full document image, false otherwise
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);

    /**
     * A {@link Parcelable.Creator} object, as
     * required by the Android API.
     */
    public static final Parcelable.Creator<GermanIDMRZSideRecognizerSettings> CREATOR =
            new Parcelable.Creator<GermanIDMRZSideRecognizerSettings>() {
                @Override
                public GermanIDMRZSideRecognizerSettings createFromParcel(Parcel in) {
                    return new GermanIDMRZSideRecognizerSettings(in);
                }

                @Override
                public GermanIDMRZSideRecognizerSettings[] newArray(int size) {
                    return new GermanIDMRZSideRecognizerSettings[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, in the order face, signature, full document. The
        // parcel constructor reads them in that same order, so both sides must change together.
        dest.writeByte((byte) (nativeShouldDisplayFaceImage(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldDisplaySignatureImage(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldDisplayFullDocumentImage(mNativeContext) ? 1 : 0));
    }

    private GermanIDMRZSideRecognizerSettings(Parcel in) {
        // The rebuilt object gets a new native context of its own before any flag is set on it,
        // rather than sharing the writer's context.
        mNativeContext = nativeConstruct();
        // Only a byte equal to 1 counts as true; every other value reads as false.
        nativeSetDisplayFaceImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplaySignatureImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }
}
