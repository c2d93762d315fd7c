package com.microblink.recognizers.blinkid.serbia.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for configuring the {@link SerbianIDFrontSideRecognizer}
 */
public class SerbianIDFrontSideRecognizerSettings extends RecognizerSettings {

    public static final Parcelable.Creator<SerbianIDFrontSideRecognizerSettings> CREATOR = new Parcelable.Creator<SerbianIDFrontSideRecognizerSettings>() {
        @Override
        public SerbianIDFrontSideRecognizerSettings createFromParcel(Parcel source) {
            return new SerbianIDFrontSideRecognizerSettings(source);
        }

        @Override
        public SerbianIDFrontSideRecognizerSettings[] newArray(int size) {
            return new SerbianIDFrontSideRecognizerSettings[size];
        }
    };

    /**
     * Names of the face, signature and full-document images that the matching setReturn... options
     * control.
     */
    public static final String FACE_IMAGE_NAME = "Face";
    public static final String SIGNATURE_IMAGE_NAME = "Signature";
    public static final String FULL_DOCUMENT_IMAGE = "FrontSrbIDFullDocument";

    /**
     * Constructs RecognizerSettings object.
     */
    public SerbianIDFrontSideRecognizerSettings() {
        // Each instance creates its own native settings object. Every getter and setter reads or
        // writes through this handle, not through Java fields.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * If the issuing date should be extracted.
     * @param enabled set to true to extract the issuing date
     */
    public void setExtractIssuingDate(boolean enabled) {
        nativeSetExtractIssuingDate(mNativeContext, enabled);
    }

    private static native void nativeSetExtractIssuingDate(long nativeContext, boolean enabled);

    /**
     * If the issuing date should be extracted.
     * @return true if the issuing date will be extracted
     */
    public boolean shouldExtractIssuingDate() {
        return nativeShouldExtractIssuingDate(mNativeContext);
    }

    private static native boolean nativeShouldExtractIssuingDate(long nativeContext);

    /**
     * If the expiry date should be extracted.
     * @param enabled set to true to extract the expiry date
     */
    public void setExtractValidUntil(boolean enabled) {
        nativeSetExtractValidUntil(mNativeContext, enabled);
    }

    private static native void nativeSetExtractValidUntil(long nativeContext, boolean enabled);

    /**
     * If expiry date should be extracted.
     * @return true if the expiry date will be extracted
     */
    public boolean shouldExtractValidUntil() {
        return nativeShouldExtractValidUntil(mNativeContext);
    }

    private static native boolean nativeShouldExtractValidUntil(long nativeContext);

    /**
     * If the face image on the document should be returned to a field in the result.
     * @param enabled set to true to return face image
     */
    public void setReturnFacePhoto(boolean enabled) {
        nativeSetReturnFacePhoto(mNativeContext, enabled);
    }

    private static native void nativeSetReturnFacePhoto(long nativeContext, boolean enabled);

    /**
     * If the face image should be returned to a field in the result.
     * @return true if the face image will be returned
     */
    public boolean shouldReturnFacePhoto() {
        return nativeShouldReturnFacePhoto(mNativeContext);
    }

    private static native boolean nativeShouldReturnFacePhoto(long nativeContext);

    /**
     * If the signature image on the document should be returned to a field in the result.
     * @param enabled set to true to return signature image
     */
    public void setReturnSignaturePhoto(boolean enabled) {
        nativeSetReturnSignaturePhoto(mNativeContext, enabled);
    }

    private static native void nativeSetReturnSignaturePhoto(long nativeContext, boolean enabled);

    /**
     * If the signature image should be returned to a field in the result.
     * @return true if the signature image will be returned
     */
    public boolean shouldReturnSignaturePhoto() {
        return nativeShouldReturnSignaturePhoto(mNativeContext);
    }

    private static native boolean nativeShouldReturnSignaturePhoto(long nativeContext);

    /**
     * If the image of entire document should be returned to a field in the result.
     * @param enabled set to true to return full document image
     */
    public void setReturnFullDocumentPhoto(boolean enabled) {
        nativeSetReturnFullDocumentPhoto(mNativeContext, enabled);
    }

    private static native void nativeSetReturnFullDocumentPhoto(long nativeContext, boolean enabled);

    /**
     * If the full document image should be returned to a field in the result.
     * @return true if the full document image will be returned
     */
    public boolean shouldReturnFullDocumentPhoto() {
        return nativeShouldReturnFullDocumentPhoto(mNativeContext);
    }

    private static native boolean nativeShouldReturnFullDocumentPhoto(long nativeContext);

    /**
     * Restores the five flags in exactly the order writeToParcel writes them. Reordering either
     * side silently assigns values to the wrong options. Only a byte equal to 1 reads as true.
     */
    private SerbianIDFrontSideRecognizerSettings(Parcel in) {
        // A fresh native object is created first, because the flags are applied through the
        // handle.
        mNativeContext = nativeConstruct();
        nativeSetExtractIssuingDate(mNativeContext, in.readByte() == 1);
        nativeSetExtractValidUntil(mNativeContext, in.readByte() == 1);
        nativeSetReturnFacePhoto(mNativeContext, in.readByte() == 1);
        nativeSetReturnSignaturePhoto(mNativeContext, in.readByte() == 1);
        nativeSetReturnFullDocumentPhoto(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, five bytes in all, with 1 for true and 0 for false. The order must
        // stay in step with the Parcel constructor. Nothing from the base class is written here,
        // and nothing is read back there.
        dest.writeByte((byte) (nativeShouldExtractIssuingDate(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldExtractValidUntil(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldReturnFacePhoto(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldReturnSignaturePhoto(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldReturnFullDocumentPhoto(mNativeContext) ? 1 : 0));
    }
}
