package com.microblink.recognizers.blinkid.croatia.combined;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for {@link CroatianIDCombinedRecognizer}
 */
public class CroatianIDCombinedRecognizerSettings extends RecognizerSettings {

    /** Constructs a new native context for this settings object */
    private static native long nativeConstruct();
    /**
     * Creates new CroatianIDCombinedRecognizer settings that will enable
     * recognition of Croatian identity cards.
     */
    public CroatianIDCombinedRecognizerSettings() {
        super();
        // Every accessor passes mNativeContext to native code, so it must be set here before any
        // setter runs.
        mNativeContext = nativeConstruct();
    }


    /**
     * Set if the face image on the document should be returned by the Recognizer.
     * @param returnFaceImage flag specifying should the face image be returned.
     */
    public void setReturnFaceImage(boolean returnFaceImage) {
        nativeSetReturnFaceImage(mNativeContext, returnFaceImage);
    }

    /**
     * The native methods are static and take the context explicitly, so each call acts on whatever
     * context this object holds.
     */
    private static native void nativeSetReturnFaceImage(long nativeContext, boolean returnFaceImage);

    /**
     * If this feature is enabled, face image on the document will be returned to
     * the caller as <code>android.graphics.Bitmap</code>.
     * @return true if should return face image as <code>Bitmap</code>, false if not
     */
    public boolean shouldReturnFaceImage() {
        return nativeShouldReturnFaceImage(mNativeContext);
    }

    private static native boolean nativeShouldReturnFaceImage(long nativeContext);


    /**
     * Set if the signature image on the document should be returned by the Recognizer.
     * @param returnSignatureImage flag specifying should the signature image be returned.
     */
    public void setReturnSignatureImage(boolean returnSignatureImage) {
        nativeSetReturnSignatureImage(mNativeContext, returnSignatureImage);
    }

    private static native void nativeSetReturnSignatureImage(long nativeContext, boolean returnSignatureImage);

    /**
     * If this feature is enabled, signature image on the document will be returned to
     * the caller as <code>android.graphics.Bitmap</code>.
     * @return true if should return signature image as <code>Bitmap</code>, false if not
     */
    public boolean shouldReturnSignatureImage() {
        return nativeShouldReturnSignatureImage(mNativeContext);
    }

    private static native boolean nativeShouldReturnSignatureImage(long nativeContext);

    /**
     * Set if the image of full document should be returned by the Recognizer.
     * @param returnFullDocumentImage flag specifying should the image of full document be returned.
     */
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        nativeSetReturnFullDocumentImage(mNativeContext, returnFullDocumentImage);
    }

    private static native void nativeSetReturnFullDocumentImage(long nativeContext, boolean returnFullDocumentImage);

    /**
     * If this feature is enabled, image of full document will be returned to
     * the caller as <code>android.graphics.Bitmap</code> object.
     * @return true if should return image of full document as <code>Bitmap</code>, false if not
     */
    public boolean shouldReturnFullDocumentImage() {
        return nativeShouldReturnFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldReturnFullDocumentImage(long nativeContext);

    private CroatianIDCombinedRecognizerSettings(Parcel in) {
        // Restoring from a Parcel builds a fresh native context and replays the saved flags onto
        // it, rather than reusing the sender's context.
        mNativeContext = nativeConstruct();

        // The read order must match writeToParcel: face, signature, full document. Only a byte of
        // 1 reads as true; any other value reads as false.
        nativeSetReturnFaceImage(mNativeContext, in.readByte() == 1);
        nativeSetReturnSignatureImage(mNativeContext, in.readByte() == 1);
        nativeSetReturnFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 or 0. The parcel holds exactly these three bytes, and their order
        // is the format the Parcel constructor expects.
        dest.writeByte((byte) (nativeShouldReturnFaceImage(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldReturnSignatureImage(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldReturnFullDocumentImage(mNativeContext) ? 1 : 0));
    }

    /**
     * Required by Android under this exact name; it delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<CroatianIDCombinedRecognizerSettings> CREATOR = new Parcelable.Creator<CroatianIDCombinedRecognizerSettings>() {
        @Override
        public CroatianIDCombinedRecognizerSettings createFromParcel(Parcel source) {
            return new CroatianIDCombinedRecognizerSettings(source);
        }

        @Override
        public CroatianIDCombinedRecognizerSettings[] newArray(int size) {
            return new CroatianIDCombinedRecognizerSettings[size];
        }
    };

    /** Name of the image returned for face image on identity card */
    public static final String FACE_IMAGE_NAME = "Face";
    /** Name of the image returned for signature image on identity card */
    public static final String SIGNATURE_IMAGE_NAME = "Signature";
    /** Name of the image returned for full image of Croatian ID document front side */
    public static final String FULL_DOCUMENT_IMAGE_FRONT = "FrontCroIDFullDocument";
    /** Name of the image returned for full image of Croatian ID document back side */
    public static final String FULL_DOCUMENT_IMAGE_BACK = "BackCroIDFullDocument";

}
