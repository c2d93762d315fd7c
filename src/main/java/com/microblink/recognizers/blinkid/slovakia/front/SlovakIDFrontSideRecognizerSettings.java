package com.microblink.recognizers.blinkid.slovakia.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for the Slovak ID front side recognizer.
 */
public class SlovakIDFrontSideRecognizerSettings extends RecognizerSettings {

    /**
     * Creates new SlovakIDFrontSideRecognizerSettings object.
     */
    public SlovakIDFrontSideRecognizerSettings() {
        // Creates the native settings that every accessor below passes mNativeContext to. No flag
        // is held in a Java field.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Tells Recognizer to display face image on the recognition features.
     *
     * @param value
     *      {@code true} if the face image must be returned as part of recognition, {@code false} otherwise.
     */
    public void setDisplayFaceImage(boolean value) {
        // The value is stored in the native settings, and shouldDisplayFaceImage reads that same
        // value back.
        nativeSetDisplayFaceImage(mNativeContext, value);
    }

    private static native void nativeSetDisplayFaceImage(long nativeContext, boolean value);

    /**
     * Tells Recognizer whether it should display face image on the recognition features
     * or not.
     *
     * @return
     *      {@code true}  if we should display face image on the recognition features, {@code false} otherwise.
     *
     * @see #setDisplayFaceImage(boolean)
     */
    public boolean shouldDisplayFaceImage() {
        return nativeShouldDisplayFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFaceImage(long nativeContext);

    /**
     * Tells Recognizer to display signature image on the recognition features.
     *
     * @param value
     *      {@code true} if the signature image must be returned as part of recognition, {@code false} otherwise.
     */
    public void setDisplaySignatureImage(boolean value) {
        nativeSetDisplaySignatureImage(mNativeContext, value);
    }

    private static native void nativeSetDisplaySignatureImage(long nativeContext, boolean value);

    /**
     * Tells Recognizer whether it should display signature image on the recognition features
     * or not.
     *
     * @return
     *      {@code true}  if we should display signature image on the recognition features, {@code false} otherwise.
     *
     * @see #setDisplaySignatureImage(boolean)
     */
    public boolean shouldDisplaySignatureImage() {
        return nativeShouldDisplaySignatureImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplaySignatureImage(long nativeContext);

    /**
     * Tells Recognizer to display full document image on the recognition features.
     *
     * @param value
     *      {@code true} if the full document image must be returned as part of recognition, {@code false} otherwise.
     */
    public void setDisplayFullDocumentImage(boolean value) {
        nativeSetDisplayFullDocumentImage(mNativeContext, value);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean value);

    /**
     * Tells Recognizer whether it should display full document image on the recognition features
     * or not.
     *
     * @return
     *      {@code true}  if we should display full document image on the recognition features, {@code false} otherwise.
     *
     * @see #setDisplayFullDocumentImage(boolean)
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);


    /**
     * Face image key.
     */
    public static final String FACE_IMAGE_NAME = "Face";

    /**
     * Signature image.
     */
    public static final String SIGNATURE_IMAGE_NAME = "Signature";

    /**
     * Full document image.
     */
    public static final String FULL_DOCUMENT_IMAGE = "FrontSvkIDFullDocument";


    /**
     * Serialize the settings into the {@link Parcel}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three flags are written in a fixed order: face, signature, full document image. The
        // Parcel constructor reads them in the same order, so a change on one side must also be
        // made on the other.
        dest.writeByte(nativeShouldDisplayFaceImage(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldDisplaySignatureImage(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte)1 : (byte)0);
    }

    private SlovakIDFrontSideRecognizerSettings(Parcel parcel) {
        // This must come first because it sets mNativeContext, which the setters below require.
        this();
        // Each byte restores true only when it equals 1. A 0 or any other value gives false.
        nativeSetDisplayFaceImage(mNativeContext, parcel.readByte() == 1);
        nativeSetDisplaySignatureImage(mNativeContext, parcel.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, parcel.readByte() == 1);
    }

    /**
     * Parcelable object creator helper object. To know more about
     * {@link android.os.Parcelable} and the way parcelable objects are restored, visit 
     * <a href="http://developer.android.com/reference/android/os/Parcelable.html">Android 
     * documentation on Parcellables</a>.
     */
    public static final Parcelable.Creator<SlovakIDFrontSideRecognizerSettings> CREATOR = new Parcelable.Creator<SlovakIDFrontSideRecognizerSettings>() {
        /**
         * Restore the settings from the passed {@link Parcel}
         */
        @Override
        public final SlovakIDFrontSideRecognizerSettings createFromParcel(Parcel p) {
            // Builds a fresh native context and reapplies the three parcelled flags in their
            // written order.
            return new SlovakIDFrontSideRecognizerSettings(p);
        }

        @Override
        public final SlovakIDFrontSideRecognizerSettings[] newArray(int size) {
            // Every slot starts as null until the caller fills it.
            return new SlovakIDFrontSideRecognizerSettings[size];
        }
    };

}
