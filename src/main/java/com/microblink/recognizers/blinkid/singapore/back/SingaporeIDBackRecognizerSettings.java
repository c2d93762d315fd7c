package com.microblink.recognizers.blinkid.singapore.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for configuring the {@link SingaporeIDBackRecognizer}
 */
public class SingaporeIDBackRecognizerSettings extends RecognizerSettings {

    public static final Parcelable.Creator<SingaporeIDBackRecognizerSettings> CREATOR = new Parcelable.Creator<SingaporeIDBackRecognizerSettings>() {
        @Override
        public SingaporeIDBackRecognizerSettings createFromParcel(Parcel source) {
            return new SingaporeIDBackRecognizerSettings(source);
        }

        @Override
        public SingaporeIDBackRecognizerSettings[] newArray(int size) {
            return new SingaporeIDBackRecognizerSettings[size];
        }
    };

    /**
     * Name of the full-document image that setDisplayFullDocumentImage controls.
     */
    public static final String FULL_DOCUMENT_IMAGE_NAME = "BackSingaporeIDFullDocument";

    /**
     * Constructs RecognizerSettings object.
     */
    public SingaporeIDBackRecognizerSettings() {
        // Each instance owns a new native settings object, and all options live behind this
        // handle.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * If the blood group information should be extracted.
     * @param enabled set to true to extract blood group data
     */
    public void setExtractBloodGroup(boolean enabled) {
        nativeSetExtractBloodGroup(mNativeContext, enabled);
    }

    private static native void nativeSetExtractBloodGroup(long nativeContext, boolean enabled);

    /**
     * If the blood group information should be extracted.
     * @return true if the blood group information will be extracted
     */
    public boolean shouldExtractBloodGroup() {
        return nativeShouldExtractBloodGroup(mNativeContext);
    }

    private static native boolean nativeShouldExtractBloodGroup(long nativeContext);

    /**
     * If the document date of issue should be extracted.
     * @param enabled set to true to extract date of issue
     */
    public void setExtractDateOfIssue(boolean enabled) {
        nativeSetExtractDateOfIssue(mNativeContext, enabled);
    }

    private static native void nativeSetExtractDateOfIssue(long nativeContext, boolean enabled);

    /**
     * If the date of issue should be extracted.
     * @return true if the date of issue will be extracted
     */
    public boolean shouldExtractDateOfIssue() {
        return nativeShouldExtractDateOfIssue(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfIssue(long nativeContext);

    /**
     * If the full document image should be shown in the result.
     * @param enabled set to true to display full document image
     */
    public void setDisplayFullDocumentImage(boolean enabled) {
        nativeSetDisplayFullDocumentImage(mNativeContext, enabled);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean enabled);

    /**
     * If the full document image should be shown in the result.
     * @return true if document image will be displayed
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);

    /**
     * Reads the three flags in the same order writeToParcel writes them: blood group, date of
     * issue, full-document image. Only a byte equal to 1 becomes true. Adding an option means
     * appending it at the same position on both sides.
     */
    private SingaporeIDBackRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        nativeSetExtractBloodGroup(mNativeContext, in.readByte() == 1);
        nativeSetExtractDateOfIssue(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three bytes, 1 for true and 0 for false. The base-class state is not written, and
        // the Parcel constructor does not read any.
        dest.writeByte((byte) (nativeShouldExtractBloodGroup(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractDateOfIssue(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldDisplayFullDocumentImage(mNativeContext) ? 1 : 0));
    }
}
