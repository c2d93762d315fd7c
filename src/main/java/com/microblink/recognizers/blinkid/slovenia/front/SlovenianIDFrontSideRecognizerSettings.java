package com.microblink.recognizers.blinkid.slovenia.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Parameters of the {@link SlovenianIDFrontSideRecognizer}.
 */
public class SlovenianIDFrontSideRecognizerSettings extends RecognizerSettings {

    /**
     * Name of the input image of the face
     */
    public static final String FACE_IMAGE_NAME = "SlovenianIDFace";

    /**
     * Name of the input image of the signature.
     */
    public static final String SIGNATURE_IMAGE_NAME = "SlovenianIDSignature";

    /**
     * Name of the input image of the full document.
     */
    public static final String FULL_DOCUMENT_IMAGE = "FrontSlovenianIDFullDocument";

    /**
     * Construct the default SlovenianIDFrontSideRecognizerSettings.
     */
    public SlovenianIDFrontSideRecognizerSettings() {
        // Every setting lives in the native object behind mNativeContext. The setters and getters
        // below read and write it directly and keep no Java-side copy, so a getter always reflects
        // the last setter call.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Set whether the document owner's sex should be extracted.
     * @param extractSex true if the document owner's sex should be extracted.
     */
    public void setExtractSex(boolean extractSex) {
        // Takes effect on the native object at once. A later writeToParcel sees the value set
        // here.
        nativeSetExtractSex(mNativeContext, extractSex);
    }

    private static native void nativeSetExtractSex(long nativeContext, boolean extractSex);

    /**
     * Returns true if the document owner's sex should be extracted.
     * @return true if the document owner's sex should be extracted.
     */
    public boolean shouldExtractSex() {
        return nativeShouldExtractSex(mNativeContext);
    }

    private static native boolean nativeShouldExtractSex(long nativeContext);

    /**
     * Set whether nationality should be extracted.
     * @param extractNationality true if nationality should be extracted.
     */
    public void setExtractNationality(boolean extractNationality) {
        nativeSetExtractNationality(mNativeContext, extractNationality);
    }

    private static native void nativeSetExtractNationality(long nativeContext, boolean extractNationality);

    /**
     * @return true if nationality should be extracted.
     */
    public boolean shouldExtractNationality() {
        return nativeShouldExtractNationality(mNativeContext);
    }

    private static native boolean nativeShouldExtractNationality(long nativeContext);

    /**
     * Set whether date of birth should be extracted.
     * @param extractDateOfBirth true if date of birth should be extracted.
     */
    public void setExtractDateOfBirth(boolean extractDateOfBirth) {
        nativeSetExtractDateOfBirth(mNativeContext, extractDateOfBirth);
    }

    private static native void nativeSetExtractDateOfBirth(long nativeContext, boolean extractDateOfBirth);

    /**
     * @return true if date of birth should be extracted.
     */
    public boolean shouldExtractDateOfBirth() {
        return nativeShouldExtractDateOfBirth(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfBirth(long nativeContext);

    /**
     * Set whether date of expiry should be extracted.
     * @param extractDateOfExpiry true if date of expiry should be extracted.
     */
    public void setExtractDateOfExpiry(boolean extractDateOfExpiry) {
        nativeSetExtractDateOfExpiry(mNativeContext, extractDateOfExpiry);
    }

    private static native void nativeSetExtractDateOfExpiry(long nativeContext, boolean extractDateOfExpiry);

    /**
     * @return true if date of expiry should be extracted.
     */
    public boolean shouldExtractDateOfExpiry() {
        return nativeShouldExtractDateOfExpiry(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfExpiry(long nativeContext);

    /**
     * Set whether the face image should be saved and returned with recognition result.
     * @param displayFaceImage true to save and return the face image.
     */
    public void setDisplayFaceImage(boolean displayFaceImage) {
        // This only toggles whether the face image is kept with the result. FACE_IMAGE_NAME is the
        // name declared for that image.
        nativeSetDisplayFaceImage(mNativeContext, displayFaceImage);
    }

    private static native void nativeSetDisplayFaceImage(long nativeContext, boolean displayFaceImage);

    /**
     * @return true if the face image should be saved and displayed in result, false otherwise.
     */
    public boolean shouldDisplayFaceImage() {
        return nativeShouldDisplayFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFaceImage(long nativeContext);

    /**
     * Set whether the signature image should be saved and returned with recognition result.
     * @param displaySignatureImage true to save and return the signature image.
     */
    public void setDisplaySignatureImage(boolean displaySignatureImage) {
        nativeSetDisplaySignatureImage(mNativeContext, displaySignatureImage);
    }

    private static native void nativeSetDisplaySignatureImage(long nativeContext, boolean displaySignatureImage);

    /**
     * @return true if the signature image should be saved and displayed in result, false otherwise.
     */
    public boolean shouldDisplaySignatureImage() {
        return nativeShouldDisplaySignatureImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplaySignatureImage(long nativeContext);

    /**
     * Set whether the full document image should be saved and returned with recognition result.
     * @param displayFullDocumentImage true to save and return the full document image.
     */
    public void setDisplayFullDocumentImage(boolean displayFullDocumentImage) {
        nativeSetDisplayFullDocumentImage(mNativeContext, displayFullDocumentImage);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean displayFullDocumentImage);

    /**
     * @return true if the full document image should be saved and displayed in result, false otherwise.
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);

    private SlovenianIDFrontSideRecognizerSettings(Parcel in) {
        // this() must run first so that a fresh native object exists before the seven parceled
        // flags are written into it.
        this();
        // Reads must follow the exact order of writeToParcel: sex, nationality, date of birth,
        // date of expiry, face image, signature image, full document image. Only a byte equal to 1
        // means true; any other value reads as false.
        nativeSetExtractSex(mNativeContext, in.readByte() == 1);
        nativeSetExtractNationality(mNativeContext, in.readByte() == 1);
        nativeSetExtractDateOfBirth(mNativeContext, in.readByte() == 1);
        nativeSetExtractDateOfExpiry(mNativeContext, in.readByte() == 1);
        // From here the three image flags follow the four extraction flags. Swapping any two reads
        // lines would quietly assign one flag's value to the other.
        nativeSetDisplayFaceImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplaySignatureImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte, 1 or 0, giving seven bytes in total. The Parcel constructor reads
        // them back in this same order, so a new setting must go at the same position in both
        // methods.
        dest.writeByte(nativeShouldExtractSex(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldExtractNationality(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldExtractDateOfBirth(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldExtractDateOfExpiry(mNativeContext) ? (byte)1 : (byte)0);
        // The image flags come after the extraction flags. Keep this order identical to the
        // constructor's reads.
        dest.writeByte(nativeShouldDisplayFaceImage(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldDisplaySignatureImage(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte)1 : (byte)0);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild settings from a Parcel.
     * Renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<SlovenianIDFrontSideRecognizerSettings> CREATOR
            = new Parcelable.Creator<SlovenianIDFrontSideRecognizerSettings>() {
        @Override
        public SlovenianIDFrontSideRecognizerSettings createFromParcel(Parcel in) {
            // Goes through the private Parcel constructor, so each unparceled copy gets its own
            // new native object.
            return new SlovenianIDFrontSideRecognizerSettings(in);
        }

        @Override
        public SlovenianIDFrontSideRecognizerSettings[] newArray(int size) {
            return new SlovenianIDFrontSideRecognizerSettings[size];
        }
    };
}
