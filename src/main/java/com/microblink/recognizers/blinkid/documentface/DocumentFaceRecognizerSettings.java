package com.microblink.recognizers.blinkid.documentface;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Describes {@link DocumentFaceRecognizer} and it's parameters
 */
public class DocumentFaceRecognizerSettings extends RecognizerSettings {
    /** Name of the image in succesfull scan result */
    public static final String FACE_IMAGE_NAME = "Face";

    /** Name of the image in succesfull scan result */
    public static final String FULL_DOCUMENT_IMAGE = "DocumentFaceFullDocument";

    /**
     * Constructs new document face recognizer settings
     * @param detectorType type of document for scanning.
     */
    public DocumentFaceRecognizerSettings(@NonNull DocumentFaceDetectorType detectorType) {
        // The native object must exist before setDetectorType runs, since that call writes into it
        // through mNativeContext.
        mNativeContext = nativeConstruct();
        setDetectorType(detectorType);
    }

    /**
     * Set the document face and blurriness detector type
     * See docs for DocumentFaceDetectorType to find out what type to use
     */
    public void setDetectorType(DocumentFaceDetectorType detectorType) {
        // The enum ordinal is sent, so a null type throws NullPointerException here. Reordering
        // DocumentFaceDetectorType also changes what native code receives.
        nativeSetDetectorType(mNativeContext, detectorType.ordinal());
    }
    private static native void nativeSetDetectorType(long nativeContext, int detectorType);

    public DocumentFaceDetectorType getDetectorType() {
        // Maps the native int back by ordinal, so a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return DocumentFaceDetectorType.values()[nativeGetDetectorType(mNativeContext)];
    }
    private static native int nativeGetDetectorType(long nativeContext);

    /**
     * Call this function if you wish that resulting recognition object contains also the image of
     * the full document from which the face image was obtained.
     */
    public void setShowFullDocument(boolean showFullDocument) {
        nativeSetShowFullDocument(mNativeContext, showFullDocument);
    }
    private static native void nativeSetShowFullDocument(long nativeContext, boolean showFullDocument);

    /**
     * Check if resulting recognition object contains also the image of the full document from which
     * the face image was obtained.
     */
    public boolean shouldShowFullDocument() {
        return nativeShouldShowFullDocument(mNativeContext);
    }
    private static native boolean nativeShouldShowFullDocument(long nativeContext);

    /**
     * Native method used to create new instance of DocumentFaceRecognizerSettings object
     */
    private static native long nativeConstruct();

    private DocumentFaceRecognizerSettings(Parcel parcel) {
        mNativeContext = nativeConstruct();
        // Reads the detector ordinal as an int and then the full-document flag as a byte, in the
        // same order that writeToParcel uses.
        nativeSetDetectorType(mNativeContext, parcel.readInt());
        nativeSetShowFullDocument(mNativeContext, parcel.readByte() == 1);
    }

    public static final Parcelable.Creator<DocumentFaceRecognizerSettings> CREATOR = new Parcelable.Creator<DocumentFaceRecognizerSettings>() {
        @Override
        public DocumentFaceRecognizerSettings createFromParcel(Parcel in) {
            return new DocumentFaceRecognizerSettings(in);
        }

        @Override
        public DocumentFaceRecognizerSettings[] newArray(int size) {
            return new DocumentFaceRecognizerSettings[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal rather than the enum, so reading the parcel depends on the same enum
        // order on both sides.
        dest.writeInt(nativeGetDetectorType(mNativeContext));
        dest.writeByte((byte)(nativeShouldShowFullDocument(mNativeContext) ? 1 : 0));
    }
}
