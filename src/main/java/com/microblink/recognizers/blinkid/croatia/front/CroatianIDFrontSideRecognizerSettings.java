package com.microblink.recognizers.blinkid.croatia.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for the {@link CroatianIDFrontSideRecognizer}.
 */
public class CroatianIDFrontSideRecognizerSettings extends RecognizerSettings {

    /**
     * Constructs a new native context for this settings object
     */
    private static native long nativeConstruct();

    /**
     * Creates new CroatianIDFrontSideRecognizer settings that will enable
     * recognition of front side of Croatian identity cards.
     */
    public CroatianIDFrontSideRecognizerSettings() {
        super();
        // mNativeContext must be assigned before any setter or getter, since each passes it to
        // native code.
        mNativeContext = nativeConstruct();
    }


    /**
     * Set if the sex of the document holder should be returned by the Recognizer.
     * @param extractSex flag specifying should sex be returned.
     */
    public void setExtractSex(boolean extractSex) {
        nativeSetExtractSex(mNativeContext, extractSex);
    }

    /**
     * Each native setter is static and acts only on the context passed to it.
     */
    private static native void nativeSetExtractSex(long nativeContext, boolean extractSex);

    /**
     * If this feature is enabled, sex of the document holder will be returned to
     * the caller as String value. Otherwise, it will not be included in
     * {@link CroatianIDFrontSideRecognitionResult}.
     * @return true if should return sex, false if not
     */
    public boolean shouldExtractSex() {
        return nativeShouldExtractSex(mNativeContext);
    }

    private static native boolean nativeShouldExtractSex(long nativeContext);


    /**
     * Set if the citizenship of the document holder should be returned by the Recognizer.
     * @param extractCitizenship flag specifying should CitizenShip be returned.
     */
    public void setExtractCitizenship(boolean extractCitizenship) {
        nativeSetExtractCitizenship(mNativeContext, extractCitizenship);
    }

    private static native void nativeSetExtractCitizenship(long nativeContext, boolean extractCitizenship);

    /**
     * If this feature is enabled, citizenship of the document holder will be returned to
     * the caller as String value. Otherwise, it will not be included in
     * {@link CroatianIDFrontSideRecognitionResult}.
     * @return true if should return citizenship, false if not
     */
    public boolean shouldExtractCitizenship() {
        return nativeShouldExtractCitizenship(mNativeContext);
    }

    private static native boolean nativeShouldExtractCitizenship(long nativeContext);


    /**
     * Set if the date of birth of the document holder should be returned by the Recognizer.
     * @param extractDateOfBirth flag specifying should date of birth be returned.
     */
    public void setExtractDateOfBirth(boolean extractDateOfBirth) {
        nativeSetExtractDateOfBirth(mNativeContext, extractDateOfBirth);
    }

    private static native void nativeSetExtractDateOfBirth(long nativeContext, boolean extractDateOfBirth);

    /**
     * If this feature is enabled, date of birth of the document holder will be returned to
     * the caller as Date object. Otherwise, it will not be included in
     * {@link CroatianIDFrontSideRecognitionResult}.
     * @return true if should return date of birth, false if not
     */
    public boolean shouldExtractDateOfBirth() {
        return nativeShouldExtractDateOfBirth(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfBirth(long nativeContext);

    /**
     * Set if the date of expiry of the document should be returned by the Recognizer.
     * @param extractDateOfExpiry flag specifying should date of expiry be returned.
     */
    public void setExtractDateOfExpiry(boolean extractDateOfExpiry) {
        nativeSetExtractDateOfExpiry(mNativeContext, extractDateOfExpiry);
    }

    private static native void nativeSetExtractDateOfExpiry(long nativeContext, boolean extractDateOfExpiry);

    /**
     * If this feature is enabled, date of expiry of the document will be returned to
     * the caller as Date object. Otherwise, it will not be included in {@link CroatianIDFrontSideRecognitionResult}
     * @return true if should return date of expiry, false if not
     */
    public boolean shouldExtractDateOfExpiry() {
        return nativeShouldExtractDateOfExpiry(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfExpiry(long nativeContext);



    /**
     * Set if the face image on the document should be returned by the Recognizer.
     * @param returnFaceImage flag specifying should the face image be returned.
     */
    public void setDisplayFaceImage(boolean returnFaceImage) {
        // Despite the Display name, this controls whether the face image is returned, as the doc
        // above says.
        nativeSetDisplayFaceImage(mNativeContext, returnFaceImage);
    }

    private static native void nativeSetDisplayFaceImage(long nativeContext, boolean returnFaceImage);

    /**
     * If this feature is enabled, face image on the document will be returned to
     * the caller as <code>android.graphics.Bitmap</code>.
     * @return true if should return face image as <code>Bitmap</code>, false if not
     */
    public boolean shouldDisplayFaceImage() {
        return nativeShouldDisplayFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFaceImage(long nativeContext);



    /**
     * Set if the signature image on the document should be returned by the Recognizer.
     * @param returnSignatureImage flag specifying should the signature image be returned.
     */
    public void setDisplaySignatureImage(boolean returnSignatureImage) {
        nativeSetDisplaySignatureImage(mNativeContext, returnSignatureImage);
    }

    private static native void nativeSetDisplaySignatureImage(long nativeContext, boolean returnSignatureImage);

    /**
     * If this feature is enabled, signature image on the document will be returned to
     * the caller as <code>android.graphics.Bitmap</code>.
     * @return true if should return signature image as <code>Bitmap</code>, false if not
     */
    public boolean shouldDisplaySignatureImage() {
        return nativeShouldDisplaySignatureImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplaySignatureImage(long nativeContext);



    /**
     * Set if the image of full document should be returned by the Recognizer.
     * @param returnFullDocumentImage flag specifying should the image of full document be returned.
     */
    public void setDisplayFullDocumentImage(boolean returnFullDocumentImage) {
        nativeSetDisplayFullDocumentImage(mNativeContext, returnFullDocumentImage);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean returnFullDocumentImage);

    /**
     * If this feature is enabled, image of full document will be returned to
     * the caller as <code>android.graphics.Bitmap</code> object.
     * @return true if should return image of full document as <code>Bitmap</code>, false if not
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);



    private CroatianIDFrontSideRecognizerSettings(Parcel in) {
        // A new native context is built and the seven saved flags are replayed onto it one by one.
        mNativeContext = nativeConstruct();

        // The read order is fixed and must match writeToParcel exactly: sex, citizenship, date of
        // birth, date of expiry, face, signature, full document. Reordering either side shifts
        // every later flag. Only a byte of 1 reads as true.
        nativeSetExtractSex(mNativeContext, in.readByte() == 1);
        nativeSetExtractCitizenship(mNativeContext, in.readByte() == 1);
        nativeSetExtractDateOfBirth(mNativeContext, in.readByte() == 1);
        nativeSetExtractDateOfExpiry(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFaceImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplaySignatureImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 or 0, seven bytes in all. Adding a flag means appending it here and
        // reading it at the same position in the Parcel constructor.
        dest.writeByte((byte) (nativeShouldExtractSex(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractCitizenship(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractDateOfBirth(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractDateOfExpiry(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldDisplayFaceImage(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldDisplaySignatureImage(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldDisplayFullDocumentImage(mNativeContext) ? 1 : 0));
    }

    /**
     * Android requires a public static field named CREATOR; it delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CroatianIDFrontSideRecognizerSettings> CREATOR = new Parcelable.Creator<CroatianIDFrontSideRecognizerSettings>() {
        @Override
        public CroatianIDFrontSideRecognizerSettings createFromParcel(Parcel source) {
            return new CroatianIDFrontSideRecognizerSettings(source);
        }

        @Override
        public CroatianIDFrontSideRecognizerSettings[] newArray(int size) {
            return new CroatianIDFrontSideRecognizerSettings[size];
        }
    };


    /**
     * Name of the image returned for face image on identity card
     */
    public static final String FACE_IMAGE_NAME = "Face";

    /**
     * Name of the image returned for signature image on identity card
     */
    public static final String SIGNATURE_IMAGE_NAME = "Signature";

    /**
     * Name of the image returned for full image of Croatian ID document
     */
    public static final String FULL_DOCUMENT_IMAGE = "FrontCroIDFullDocument";


}
