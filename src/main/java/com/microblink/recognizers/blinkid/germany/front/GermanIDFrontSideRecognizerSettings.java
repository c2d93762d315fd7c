package com.microblink.recognizers.blinkid.germany.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for the German ID front-side recognizer. All option values live in the native context,
 * and the Java object holds only that pointer.
 */
public class GermanIDFrontSideRecognizerSettings extends RecognizerSettings {

    /**
     * Public names for the face, signature and full-document images. Callers compare against these
     * strings, so changing a value changes what they match.
     */
    public static final String FACE_IMAGE_NAME = "FrontDeIDFace";
    public static final String SIGNATURE_IMAGE_NAME = "FrontDeIDSignature";
    public static final String FULL_DOCUMENT_IMAGE = "FrontDeIDFullDocument";

    /**
     * Constructs the settings object.
     */
    public GermanIDFrontSideRecognizerSettings() {
        // The native context is created first, so every option starts at its native default until
        // a setter is called.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Configures whether recognizer extracts face image.
     *
     * @param displayFaceImage whether to return face image or not
     */
    public void setDisplayFaceImage(boolean displayFaceImage) {
        nativeSetDisplayFaceImage(mNativeContext, displayFaceImage);
    }

    private static native void nativeSetDisplayFaceImage(long nativeContext, boolean displayFaceImage);

    /**
     * Checks if face image is extracted in the result
     *
     * @return true if face image will be extracted in the result
     */
    public boolean shouldDisplayFaceImage() {
        return nativeShouldDisplayFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFaceImage(long nativeContext);

    /**
     * Configures whether recognizer extracts signature image.
     *
     * @param displaySignatureImage whether to return person's signature or not
     */
    public void setDisplaySignatureImage(boolean displaySignatureImage) {
        nativeSetDisplaySignatureImage(mNativeContext, displaySignatureImage);
    }

    private static native void nativeSetDisplaySignatureImage(long nativeContext, boolean displaySignatureImage);

    /**
     * Checks if signature image is extracted in the result
     *
     * @return true if signature image will be extracted in the result
     */
    public boolean shouldDisplaySignatureImage() {
        return nativeShouldDisplaySignatureImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplaySignatureImage(long nativeContext);

    /**
     * Configures if full document image will be extracted.
     *
     * @param displayFullDocumentImage whether full document image is extracted or not
     */
    public void setDisplayFullDocumentImage(boolean displayFullDocumentImage) {
        nativeSetDisplayFullDocumentImage(mNativeContext, displayFullDocumentImage);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean displayFullDocumentImage);

    /**
     * Checks if full document image is extracted in the result
     *
     * @return true if full document image will be extracted in the result
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);

    /*
     * Parcelable implementation
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
            // Parcel layout: one byte each for face image, signature image and full document
            // image. The parcel constructor reads them back in the same order, so neither side can
            // be reordered alone.
            parcel.writeByte((byte) (nativeShouldDisplayFaceImage(mNativeContext)         ?  1 : 0));
            parcel.writeByte((byte) (nativeShouldDisplaySignatureImage(mNativeContext)    ?  1 : 0));
            parcel.writeByte((byte) (nativeShouldDisplayFullDocumentImage(mNativeContext) ?  1 : 0));
    }

    /**
     * Builds a fresh native context and replays the three flags from the parcel. Any byte other
     * than 1 reads back as false.
     */
    private GermanIDFrontSideRecognizerSettings(final Parcel parcel) {
        mNativeContext = nativeConstruct();
        nativeSetDisplayFaceImage(mNativeContext,         parcel.readByte() == 1);
        nativeSetDisplaySignatureImage(mNativeContext,    parcel.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, parcel.readByte() == 1);
    }

    /**
     * Parcelable requires this public CREATOR field to rebuild settings from a Parcel.
     */
    public static final Parcelable.Creator<GermanIDFrontSideRecognizerSettings> CREATOR = new Parcelable.Creator<GermanIDFrontSideRecognizerSettings>() {

        @Override
        public GermanIDFrontSideRecognizerSettings createFromParcel(final Parcel parcel) {
            return new GermanIDFrontSideRecognizerSettings(parcel);
        }

        @Override
        public GermanIDFrontSideRecognizerSettings[] newArray(final int size) {
            return new GermanIDFrontSideRecognizerSettings[size];
        }
    };
}
