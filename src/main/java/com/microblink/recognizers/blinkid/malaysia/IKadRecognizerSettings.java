package com.microblink.recognizers.blinkid.malaysia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for the Malaysian iKad recognizer.
 * It is used to enable or disable extraction of individual fields
 * and to enable or disable face and full document images.
 */
public class IKadRecognizerSettings extends RecognizerSettings {

    /**
     * Identifier for face image.
     */
    public static final String FACE_IMAGE_NAME = "Face";

    /**
     * Identifier for image of a full document.
     */
    public static final String FULL_DOCUMENT_IMAGE = "iKadFullDocument";

    /**
     * Creates new default instance of IKadRecognizerSettings
     */
    public IKadRecognizerSettings() {
        // Each instance creates its own native context. Every setter and getter only forwards to
        // it and keeps no Java copy of the flag.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Sets should sector be extracted.
     *
     * @param extractSector true if should extract sector
     */
    public void setExtractSector(boolean extractSector) {
        // The flag lives only on the native side, and shouldExtractSector reads it back from
        // there.
        nativeSetExtractSector(mNativeContext, extractSector);
    }

    private native static void nativeSetExtractSector(long nativeContext, boolean extractSector);

    /**
     * @return true if should extract sector
     */
    public boolean shouldExtractSector() {
        return nativeShouldExtractSector(mNativeContext);
    }

    private native static boolean nativeShouldExtractSector(long nativeContext);

    /**
     * Sets should employer be extracted.
     *
     * @param extractEmployer true if should extract employer
     */
    public void setExtractEmployer(boolean extractEmployer) {
        nativeSetExtractEmployer(mNativeContext, extractEmployer);
    }

    private native static void nativeSetExtractEmployer(long nativeContext, boolean extractEmployer);

    /**
     * @return true if should extract employer
     */
    public boolean shouldExtractEmployer() {
        return nativeShouldExtractEmployer(mNativeContext);
    }

    private native static boolean nativeShouldExtractEmployer(long nativeContext);

    /**
     * Sets should address be extracted.
     *
     * @param extractAddress true if should extract address
     */
    public void setExtractAddress(boolean extractAddress) {
        nativeSetExtractAddress(mNativeContext, extractAddress);
    }

    private native static void nativeSetExtractAddress(long nativeContext, boolean extractAddress);

    /**
     * @return true if should extract address
     */
    public boolean shouldExtractAddress() {
        return nativeShouldExtractAddress(mNativeContext);
    }

    private native static boolean nativeShouldExtractAddress(long nativeContext);

    /**
     * Sets should sex be extracted.
     *
     * @param extractSex true if should extract sex
     */
    public void setExtractSex(boolean extractSex) {
        nativeSetExtractSex(mNativeContext, extractSex);
    }

    private native static void nativeSetExtractSex(long nativeContext, boolean extractSex);

    /**
     * @return true if should extract sex
     */
    public boolean shouldExtractSex() {
        return nativeShouldExtractSex(mNativeContext);
    }

    private native static boolean nativeShouldExtractSex(long nativeContext);

    /**
     * Sets should nationality be extracted.
     *
     * @param extractNationality true if should extract nationality
     */
    public void setExtractNationality(boolean extractNationality) {
        nativeSetExtractNationality(mNativeContext, extractNationality);
    }

    private native static void nativeSetExtractNationality(long nativeContext,
                                                           boolean extractNationality);

    /**
     * @return true if should extract nationality
     */
    public boolean shouldExtractNationality() {
        return nativeShouldExtractNationality(mNativeContext);
    }

    private native static boolean nativeShouldExtractNationality(long nativeContext);

    /**
     * Sets should expiry date be extracted.
     *
     * @param extractExpiryDate true if should extract expiry date
     */
    public void setExtractExpiryDate(boolean extractExpiryDate) {
        nativeSetExtractExpiryDate(mNativeContext, extractExpiryDate);
    }

    private native static void nativeSetExtractExpiryDate(long nativeContext,
                                                           boolean extractExpiryDate);

    /**
     * @return true if should extract expiry date
     */
    public boolean shouldExtractExpiryDate() {
        return nativeShouldExtractExpiryDate(mNativeContext);
    }

    private native static boolean nativeShouldExtractExpiryDate(long nativeContext);

    /**
     * Sets should passport number be extracted.
     *
     * @param extractPassportNumber true if should extract passport number
     */
    public void setExtractPassportNumber(boolean extractPassportNumber) {
        nativeSetExtractPassportNumber(mNativeContext, extractPassportNumber);
    }

    private native static void nativeSetExtractPassportNumber(long nativeContext,
                                                              boolean extractPassportNumber);

    /**
     * @return true if should extract passport number
     */
    public boolean shouldExtractPassportNumber() {
        return nativeShouldExtractPassportNumber(mNativeContext);
    }

    private native static boolean nativeShouldExtractPassportNumber(long nativeContext);

    /**
     * Sets should face image be extracted.
     *
     * @param showFaceImage true if should extract face image
     */
    public void setShowFaceImage(boolean showFaceImage) {
        nativeSetShowFaceImage(mNativeContext, showFaceImage);
    }

    private static native void nativeSetShowFaceImage(long nativeContext, boolean showFace);

    /**
     * @return true if should extract face image
     */
    public boolean shouldShowFaceImage() {
        return nativeShouldShowFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldShowFaceImage(long nativeContext);

    /**
     * Sets should full document image be extracted.
     *
     * @param showFullDocumentImage true if should extract full document image from the card
     */
    public void setShowFullDocumentImage(boolean showFullDocumentImage) {
        nativeSetShowFullDocumentImage(mNativeContext, showFullDocumentImage);
    }

    private static native void nativeSetShowFullDocumentImage(long nativeContext, boolean showFull);

    /**
     * @return true if should full document image be extracted
     */
    public boolean shouldShowFullDocumentImage() {
        return nativeShouldShowFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldShowFullDocumentImage(long nativeContext);

    /**
     * A {@link Parcelable.Creator} object, as
     * required by the Android API.
     */
    public static final Parcelable.Creator<IKadRecognizerSettings> CREATOR = new Parcelable.Creator<IKadRecognizerSettings>() {
        @Override
        public IKadRecognizerSettings createFromParcel(final Parcel in) {
            return new IKadRecognizerSettings(in);
        }

        @Override
        public IKadRecognizerSettings[] newArray(final int size) {
            return new IKadRecognizerSettings[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Nine flags are written, one byte each, in the order sector, employer, address, sex,
        // nationality, expiry date, passport number, face, full document.
        dest.writeByte((byte) (nativeShouldExtractSector(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractEmployer(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractAddress(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractSex(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractNationality(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractExpiryDate(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractPassportNumber(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldShowFaceImage(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldShowFullDocumentImage(mNativeContext) ? 1 : 0));
    }

    private IKadRecognizerSettings(final Parcel in) {
        // The copy gets a new native context before any flag is set. Bytes must be read back in
        // exactly the order writeToParcel wrote them; reordering one side alone shifts every later
        // flag.
        mNativeContext = nativeConstruct();
        // Only a byte equal to 1 counts as true; every other value reads as false.
        nativeSetExtractSector(mNativeContext, in.readByte() == 1);
        nativeSetExtractEmployer(mNativeContext, in.readByte() == 1);
        nativeSetExtractAddress(mNativeContext, in.readByte() == 1);
        nativeSetExtractSex(mNativeContext, in.readByte() == 1);
        nativeSetExtractNationality(mNativeContext, in.readByte() == 1);
        nativeSetExtractExpiryDate(mNativeContext, in.readByte() == 1);
        nativeSetExtractPassportNumber(mNativeContext, in.readByte() == 1);
        nativeSetShowFaceImage(mNativeContext, in.readByte() == 1);
        nativeSetShowFullDocumentImage(mNativeContext, in.readByte() == 1);
    }
}
