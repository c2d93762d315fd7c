package com.microblink.recognizers.blinkid.eudl;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Driver's Licence Recognizer settings object.
 *
 */
public class EUDLRecognizerSettings extends RecognizerSettings {

    /**
     * Constructs the settings object.
     * @param country which country's licenses should be scanned
     */
    public EUDLRecognizerSettings(@NonNull EUDLCountry country) {
        // @NonNull is not enforced at runtime, and setCountry would fail on ordinal(). Checking
        // here also avoids creating a native context for a rejected call.
        if (country == null) {
            throw new IllegalArgumentException("Constructor argument EUDLCountry must not be null");
        }

        // Every accessor below passes mNativeContext, so it must exist before setCountry runs.
        mNativeContext = nativeConstruct();
        setCountry(country);
    }

    private static native long nativeConstruct();

    /**
     * Gets the country from which licenses can be scanned.
     * @return country from which licenses can be scanned
     */
    public EUDLCountry getCountry() {
        // The native value is read as an EUDLCountry ordinal. Reordering or inserting enum
        // constants changes which country is reported.
        return EUDLCountry.values()[nativeGetCountry(mNativeContext)];
    }

    private static native int nativeGetCountry(long nativeContext);

    /**
     * Sets the country from which licenses can be scanned.
     * @param country country from which licenses can be scanned
     */
    public void setCountry(EUDLCountry country) {
        // Only the ordinal crosses to native code, so this depends on the same enum order as
        // getCountry.
        nativeSetCountry(mNativeContext, country.ordinal());
    }

    private static native void nativeSetCountry(long nativeContext, int country);

    /**
     * Sets whether issue date should be extracted from license.
     * @param extractIssueDate true if issue date should be extracted
     */
    public void setExtractIssueDate(boolean extractIssueDate) {
        nativeSetExtractIssueDate(mNativeContext, extractIssueDate);
    }

    private static native void nativeSetExtractIssueDate(long nativeContext, boolean extractIssueDate);

    /**
     * Checks whether issue date is extracted from license.
     * @return true if it is recognizing issue date
     */
    public boolean shouldExtractIssueDate() {
        return nativeShouldExtractIssueDate(mNativeContext);
    }

    private static native boolean nativeShouldExtractIssueDate(long nativeContext);

    /**
     * Sets whether expiry date should be extracted from license.
     * @param extractExpiryDate true if expiry date should be extracted
     */
    public void setExtractExpiryDate(boolean extractExpiryDate) {
        nativeSetExtractExpiryDate(mNativeContext, extractExpiryDate);
    }

    private static native void nativeSetExtractExpiryDate(long nativeContext, boolean extractExpiryDate);

    /**
     * Checks whether expiry date is extracted from license.
     * @return true if it is recognizing expiry date
     */
    public boolean shouldExtractExpiryDate() {
        return nativeShouldExtractExpiryDate(mNativeContext);
    }

    private static native boolean nativeShouldExtractExpiryDate(long nativeContext);

    /**
     * Sets whether address should be extracted from license.
     * @param extractAddress true if address should be extracted
     */
    public void setExtractAddress(boolean extractAddress) {
        nativeSetExtractAddress(mNativeContext, extractAddress);
    }

    private static native void nativeSetExtractAddress(long nativeContext, boolean extractAddress);

    /**
     * Checks whether address is extracted from license.
     * @return true if it is recognizing license address
     */
    public boolean shouldExtractAddress() {
        return nativeShouldExtractAddress(mNativeContext);
    }

    private static native boolean nativeShouldExtractAddress(long nativeContext);

    /**
     * If set to true, full document image of visible type will be returned
     * @param showFullDocument whether full document image should be returned
     */
    public void setShowFullDocument(boolean showFullDocument) {
        nativeSetShowFullDocument(mNativeContext, showFullDocument);
    }

    private static native void nativeSetShowFullDocument(long nativeContext, boolean showFullDocument);

    /**
     * Checks if Full Document image will be shown in the result
     * @return true if full document image will be shown in the result
     */
    public boolean isShowingFullDocument() {
        return nativeIsShowingFullDocument(mNativeContext);
    }

    private static native boolean nativeIsShowingFullDocument(long nativeContext);

    /*
     * Parcelable implementation
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // Parcel layout: the country as an int, then one byte each for address, expiry date, issue
        // date and full document. The parcel constructor must read them in exactly this order.
        parcel.writeInt(nativeGetCountry(mNativeContext));
        parcel.writeByte((byte) (nativeShouldExtractAddress(mNativeContext) ? 1 : 0));
        parcel.writeByte((byte) (nativeShouldExtractExpiryDate(mNativeContext) ? 1 : 0));
        parcel.writeByte((byte) (nativeShouldExtractIssueDate(mNativeContext) ? 1 : 0));
        parcel.writeByte((byte) (nativeIsShowingFullDocument(mNativeContext) ? 1 : 0));
    }

    /**
     * Skips the public constructor's null check. The country int from the parcel goes straight to
     * native code, and a fresh native context receives the restored flags.
     */
    private EUDLRecognizerSettings(final Parcel parcel) {
        mNativeContext = nativeConstruct();
        nativeSetCountry(mNativeContext, parcel.readInt());
        // Any byte other than 1 reads back as false.
        nativeSetExtractAddress(mNativeContext, parcel.readByte() == 1);
        nativeSetExtractExpiryDate(mNativeContext, parcel.readByte() == 1);
        nativeSetExtractIssueDate(mNativeContext, parcel.readByte() == 1);
        nativeSetShowFullDocument(mNativeContext, parcel.readByte() == 1);
    }

    /**
     * Parcelable requires this public CREATOR field to rebuild settings from a Parcel.
     */
    public static final Parcelable.Creator<EUDLRecognizerSettings> CREATOR = new Parcelable.Creator<EUDLRecognizerSettings>() {

        @Override
        public EUDLRecognizerSettings createFromParcel(final Parcel parcel) {
            return new EUDLRecognizerSettings(parcel);
        }

        @Override
        public EUDLRecognizerSettings[] newArray(final int size) {
            return new EUDLRecognizerSettings[size];
        }
    };
}
