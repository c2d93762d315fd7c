package com.microblink.recognizers.blinkid.malaysia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for the Malaysian ID (MyKad) recognizer.
 * It is used to enable or disable full document and face images.
 */
public class MyKadRecognizerSettings extends RecognizerSettings {

    /**
     * Identifier for face image.
     */
    public static final String FACE_IMAGE_NAME = "Face";

    /**
     * Identifier for image of a full document.
     */
    public static final String FULL_DOCUMENT_IMAGE = "MyKad";

    /**
     * Creates new default instance of MyKadRecognizerSettings
     */
    public MyKadRecognizerSettings() {
        // Each instance owns a fresh native context. The getters read the flags back from it, as
        // no Java copy is kept.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Sets should full document image be extracted.
     *
     * @param showFullDocument true if should extract full document image from the card
     */
    public void setShowFullDocument(boolean showFullDocument) {
        nativeSetShowFullDocument(mNativeContext, showFullDocument);
    }

    private static native void nativeSetShowFullDocument(long nativeContext, boolean showFull);

    /**
     * @return true if should full document image be extracted
     */
    public boolean isShowingFullDocument() {
        return nativeIsShowingFullDocument(mNativeContext);
    }

    private static native boolean nativeIsShowingFullDocument(long nativeContext);

    /**
     * Sets should face image be extracted.
     *
     * @param showFace true if should extract face image
     */
    public void setShowFaceImage(boolean showFace) {
        nativeSetShowFaceImage(mNativeContext, showFace);
    }

    private static native void nativeSetShowFaceImage(long nativeContext, boolean showFace);

    /**
     * @return true if should extract face image
     */
    public boolean isShowingFaceImage() {
        return nativeIsShowingFaceImage(mNativeContext);
    }

    private static native boolean nativeIsShowingFaceImage(long nativeContext);


    /**
     * A {@link Parcelable.Creator} object, as
     * required by the Android API.
     */
    public static final Parcelable.Creator<MyKadRecognizerSettings> CREATOR = new Parcelable.Creator<MyKadRecognizerSettings>() {
        @Override
        public MyKadRecognizerSettings createFromParcel(Parcel in) {
            return new MyKadRecognizerSettings(in);
        }

        @Override
        public MyKadRecognizerSettings[] newArray(int size) {
            return new MyKadRecognizerSettings[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The full document flag is written first, then the face flag. The parcel constructor
        // reads them in that same order, so both sides must change together.
        dest.writeByte((byte) (nativeIsShowingFullDocument(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeIsShowingFaceImage(mNativeContext) ? 1 : 0));
    }

    private MyKadRecognizerSettings(Parcel in) {
        // The copy gets its own new native context before the flags read from the parcel are
        // applied to it.
        mNativeContext = nativeConstruct();
        // Only a byte equal to 1 counts as true; every other value reads as false.
        nativeSetShowFullDocument(mNativeContext, in.readByte() == 1);
        nativeSetShowFaceImage(mNativeContext, in.readByte() == 1);
    }
}
