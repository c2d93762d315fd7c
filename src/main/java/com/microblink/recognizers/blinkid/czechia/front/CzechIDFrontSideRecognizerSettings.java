package com.microblink.recognizers.blinkid.czechia.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Describes {@link CzechIDFrontSideRecognizer} and it's parameters
 */
public class CzechIDFrontSideRecognizerSettings extends RecognizerSettings {
    /** Name of the image in succesfull scan result */
    public static final String FACE_IMAGE_NAME = "Face";
    /** Name of the image in succesfull scan result */
    public static final String SIGNATURE_IMAGE_NAME = "Signature";
    /** Name of the image in succesfull scan result */
    public static final String FULL_DOCUMENT_IMAGE = "FrontCzIDFullDocument";

    /**
     * Constructs new CzechIDFrontSideRecognizerSettings object.
     */
    public CzechIDFrontSideRecognizerSettings() {
        // Each instance owns its own native settings object, and every getter and setter goes
        // through this handle.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();
    /**
     * Call this function if you wish that resulting recognition object contains also the image of
     * the face of the document holder that appeared on the document.
     */
    public void setDisplayFaceImage(boolean shouldDisplay) { nativeSetDisplayFaceImage(mNativeContext, shouldDisplay); }
    private static native void nativeSetDisplayFaceImage(long nativeContext, boolean shouldDisplay);

    /**
     * Check if recognizer will return the face image of person whose document is scanned
     * @return true if image is displayed, false otherwise.
     */
    public boolean shouldDisplayFaceImage() { return nativeShouldDisplayFaceImage(mNativeContext); }
    private static native boolean nativeShouldDisplayFaceImage(long nativeContext);

    /**
     * Call this function if you wish that resulting recognition object contains also the image of
     * the signature of the document holder that appeared on the document.
     */
    public void setDisplaySignatureImage(boolean shouldDisplay) { nativeSetDisplaySignatureImage(mNativeContext, shouldDisplay); }
    private static native void nativeSetDisplaySignatureImage(long nativeContext, boolean shouldDisplay);

    /**
     * Check if recognizer will return the signature image of person whose document was scanned
     * @return true if image is displayed, false otherwise.
     */
    public boolean shouldDisplaySignatureImage() { return nativeShouldDisplaySignatureImage(mNativeContext); }
    private static native boolean nativeShouldDisplaySignatureImage(long nativeContext);

    /**
     * Call this function if you wish that resulting recognition object contains also the image of
     * the full document.
     */
    public void setDisplayFullDocumentImage(boolean shouldDisplay) { nativeSetDisplayFullDocumentImage(mNativeContext, shouldDisplay); }
    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean shouldDisplay);

    /**
     * Check if recognizer will return the image of whole front side of the scanned document
     * @return true if image is displayed, false otherwise.
     */
    public boolean shouldDisplayFullDocumentImage() { return nativeShouldDisplayFullDocumentImage(mNativeContext); }
    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);


    private CzechIDFrontSideRecognizerSettings(Parcel in) {
        // A new native object is created, and the sender's handle is not reused across the parcel.
        mNativeContext = nativeConstruct();

        // Reads three bytes in a fixed order: face, signature, then full document. This order must
        // match writeToParcel exactly, because swapping either side silently swaps the flags. Any
        // byte other than 1 means false.
        nativeSetDisplayFaceImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplaySignatureImage(mNativeContext, in.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The byte order here is the contract with the parcel constructor. A new flag means
        // appending one byte on both sides.
        parcel.writeByte((byte)(nativeShouldDisplayFaceImage(mNativeContext) ? 1 : 0));
        parcel.writeByte((byte)(nativeShouldDisplaySignatureImage(mNativeContext) ? 1 : 0));
        parcel.writeByte((byte)(nativeShouldDisplayFullDocumentImage(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<CzechIDFrontSideRecognizerSettings> CREATOR = new Parcelable.Creator<CzechIDFrontSideRecognizerSettings>() {
        public CzechIDFrontSideRecognizerSettings createFromParcel(Parcel in) {
            return new CzechIDFrontSideRecognizerSettings(in);
        }

        public CzechIDFrontSideRecognizerSettings[] newArray(int size) {
            return new CzechIDFrontSideRecognizerSettings[size];
        }
    };
}
