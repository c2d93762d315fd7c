package com.microblink.recognizers.blinkid.slovenia.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Parameters of the {@link SlovenianIDBackSideRecognizer}.
 */
public class SlovenianIDBackSideRecognizerSettings extends RecognizerSettings {

    /**
     * Name of the input image
     */
    public static final String FULL_DOCUMENT_IMAGE = "BackSlovenianIDFullDocument";

    /**
     * Construct the default SlovenianIDBackSideRecognizerSettings.
     */
    public SlovenianIDBackSideRecognizerSettings() {
        // Every setting lives in the native object behind mNativeContext. The setters and getters
        // below read and write it directly and keep no Java-side copy.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Set whether authority should be extracted from the document.
     * @param extractAuthority true is authority should be extracted, false otherwise.
     */
    public void setExtractAuthority(boolean extractAuthority) {
        // Takes effect on the native object at once. A later writeToParcel sees the value set
        // here.
        nativeSetExtractAuthority(mNativeContext, extractAuthority);
    }

    private static native void nativeSetExtractAuthority(long nativeContext, boolean extractAuthority);

    /**
     * @return true if authority should be extracted from the document, false otherwise.
     */
    public boolean shouldExtractAuthority() {
        return nativeShouldExtractAuthority(mNativeContext);
    }

    private static native boolean nativeShouldExtractAuthority(long nativeContext);

    /**
     * Set whether date of issue should be extracted from the document.
     * @param extractDateOfIssue true is date of issue should be extracted, false otherwise.
     */
    public void setExtractDateOfIssue(boolean extractDateOfIssue) {
        nativeSetExtractDateOfIssue(mNativeContext, extractDateOfIssue);
    }

    private static native void nativeSetExtractDateOfIssue(long nativeContext, boolean extractDateOfIssue);

    /**
     * @return true if date of issue should be extracted from the document, false otherwise.
     */
    public boolean shouldExtractDateOfIssue() {
        return nativeShouldExtractDateOfIssue(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfIssue(long nativeContext);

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

    private SlovenianIDBackSideRecognizerSettings(Parcel in) {
        // this() must run first so that a fresh native object exists before the parceled flags are
        // written into it.
        this();
        // Reads must follow the exact order of writeToParcel: authority, date of issue, full
        // document image. Only a byte equal to 1 means true; any other value, including 0, reads
        // as false.
        nativeSetExtractAuthority(mNativeContext, in.readByte() == 1);
        nativeSetExtractDateOfIssue(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte, 1 or 0, read back by the Parcel constructor in this same order. A
        // new setting must be added at the same position in both methods, or every later flag
        // shifts onto the wrong setter.
        dest.writeByte(nativeShouldExtractAuthority(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldExtractDateOfIssue(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte)1 : (byte)0);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild settings from a Parcel.
     * Renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<SlovenianIDBackSideRecognizerSettings> CREATOR
            = new Parcelable.Creator<SlovenianIDBackSideRecognizerSettings>() {
        @Override
        public SlovenianIDBackSideRecognizerSettings createFromParcel(Parcel in) {
            // Goes through the private Parcel constructor, so a new native object is built for
            // every unparceled copy.
            return new SlovenianIDBackSideRecognizerSettings(in);
        }

        @Override
        public SlovenianIDBackSideRecognizerSettings[] newArray(int size) {
            return new SlovenianIDBackSideRecognizerSettings[size];
        }
    };
}
