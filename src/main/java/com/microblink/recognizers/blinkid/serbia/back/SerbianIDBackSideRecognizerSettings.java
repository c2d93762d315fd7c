package com.microblink.recognizers.blinkid.serbia.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Holds only the full-document-image flag, kept in a native context that each constructor creates.
 */
public class SerbianIDBackSideRecognizerSettings extends RecognizerSettings {
    public static final String FULL_DOCUMENT_IMAGE = "BackSrbIDFullDocument";

    public SerbianIDBackSideRecognizerSettings() {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Sets whether recognizer should return image of full document.
     *
     * @param setAllowed flag indicating whether full document image is allowed.
     */
    public void setDisplayFullDocumentImage(boolean setAllowed) {
        nativeSetDisplayFullDocumentImage(mNativeContext, setAllowed);
    }

    private static native void nativeSetDisplayFullDocumentImage(long ctx, boolean setAllowed);

    /**
     * Should full document image be displayed.
     *
     * @return flag indicating whether to display full document image.
     */
    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long ctx);

    /**
     * Initializes {@link SerbianIDBackSideRecognizerSettings} from Parcel {@link Parcel}.
     *
     * @param source Parcel object from which {@link SerbianIDBackSideRecognizerSettings} will be initialized.
     */
    private SerbianIDBackSideRecognizerSettings(Parcel source) {
        // The parcel holds a single byte for the full-document flag, and only 1 reads as true.
        // This must match writeToParcel.
        mNativeContext = nativeConstruct();
        nativeSetDisplayFullDocumentImage(mNativeContext, source.readByte() == 1);
    }

    /**
     * Writes only the flag byte and nothing from RecognizerSettings, so the Parcel constructor
     * reads back just that one byte.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte) 1 : (byte) 0);
    }

    /**
     * Parcelable CREATOR
     */
    public static final Parcelable.Creator<SerbianIDBackSideRecognizerSettings> CREATOR = new Parcelable.Creator<SerbianIDBackSideRecognizerSettings>() {
        @Override
        public final SerbianIDBackSideRecognizerSettings createFromParcel(final Parcel source) {
            return new SerbianIDBackSideRecognizerSettings(source);
        }

        @Override
        public final SerbianIDBackSideRecognizerSettings[] newArray(final int size) {
            return new SerbianIDBackSideRecognizerSettings[size];
        }
    };
}
