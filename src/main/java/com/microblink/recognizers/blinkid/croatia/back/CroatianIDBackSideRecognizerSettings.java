package com.microblink.recognizers.blinkid.croatia.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Recognizer settings for CroatianIDBackRecognizer
 */
public class CroatianIDBackSideRecognizerSettings extends RecognizerSettings {

    /**
     * Name of the image that contains full document image.
     */
    public static final String FULL_DOCUMENT_IMAGE = "BackCroIDFullDocument";

    /**
     * Create new settings with default options.
     */
    public CroatianIDBackSideRecognizerSettings() {
        // The native object is created before anything else, because every getter and setter below
        // passes this handle.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Sets whether the issuing authority is extracted or not.
     *
     * @param extractIssuingAuthority
     *         true if the issuing authority should be extracted, false otherwise.
     */
    public void setExtractIssuingAuthority(boolean extractIssuingAuthority) {
        // The flag is stored only in the native object. This class keeps no Java copy, so getters
        // always ask native code.
        nativeSetExtractIssuingAuthority(mNativeContext, extractIssuingAuthority);
    }

    private static native void nativeSetExtractIssuingAuthority(long nativeContext, boolean extractIssuingAuthority);

    /**
     * Returns whether or not the authority is extracted.
     *
     * @return true if the authority is extracted, false otherwise
     */
    public boolean shouldExtractIssuingAuthority() {
        return nativeShouldExtractIssuingAuthority(mNativeContext);
    }

    private static native boolean nativeShouldExtractIssuingAuthority(long nativeContext);

    /**
     * Sets whether the date of issue is extracted or not.
     *
     * @param extractDateOfIssue
     *         true if the date of issue should be extracted, false otherwise.
     */
    public void setExtractDateOfIssue(boolean extractDateOfIssue) {
        nativeSetExtractDateOfIssue(mNativeContext, extractDateOfIssue);
    }

    private static native void nativeSetExtractDateOfIssue(long nativeContext, boolean extractDateOfIssue);

    /**
     * Returns whether or not the date of issue is extracted.
     *
     * @return true if the date of issue is extracted, false otherwise
     */
    public boolean shouldExtractDateOfIssue() {
        return nativeShouldExtractDateOfIssue(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfIssue(long nativeContext);

    /**
     * Enable or disable the extraction of full doument image from Croatian ID.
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

    private CroatianIDBackSideRecognizerSettings(Parcel in) {
        // Settings rebuilt from a parcel get a new native object, and the three flags are then
        // applied to it.
        mNativeContext = nativeConstruct();
        // Bytes arrive in the fixed order issuing authority, date of issue, full document,
        // matching writeToParcel. Changing the order or count on one side alone shifts every later
        // value. Only the byte 1 reads as true.
        nativeSetExtractIssuingAuthority(mNativeContext, in.readByte() == 1);
        nativeSetExtractDateOfIssue(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte, 1 for true and 0 for false, written in the order the parcel
        // constructor reads them.
        dest.writeByte(nativeShouldExtractIssuingAuthority(mNativeContext) ? (byte) 1 : (byte) 0);
        dest.writeByte(nativeShouldExtractDateOfIssue(mNativeContext) ? (byte) 1 : (byte) 0);
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds the creator through this exact public static name, so renaming it breaks
     * unparceling.
     */
    public static final Parcelable.Creator<CroatianIDBackSideRecognizerSettings> CREATOR = new Parcelable.Creator<CroatianIDBackSideRecognizerSettings>() {
        public CroatianIDBackSideRecognizerSettings createFromParcel(Parcel in) {
            return new CroatianIDBackSideRecognizerSettings(in);
        }

        public CroatianIDBackSideRecognizerSettings[] newArray(int size) {
            return new CroatianIDBackSideRecognizerSettings[size];
        }
    };
}
