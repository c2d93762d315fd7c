package com.microblink.recognizers.blinkocr.parser.generic;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.recognizers.blinkocr.engine.BlinkOCREngineOptions;
import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Settings for the Raw parser.
 */
public class RawParserSettings extends OcrParserSettings implements Parcelable {

    /**
     * This default instance exists before the constructor body runs. The constructor hands its
     * native context to the native parser.
     */
    private BlinkOCREngineOptions ocrEngineOptions = new BlinkOCREngineOptions();

    public RawParserSettings() {
        // Right after allocation, the native parser receives the native context of the default
        // options, so it never runs without options.
        mNativeContext = nativeConstruct();
        // push default OCR engine options
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
    }

    private static native long nativeConstruct();

    /**
     * Sets whether sieve pass should be used before OCR'ing the input.
     *
     * @param useSieve --- <code>boolean</code> value indicating whether sieve should be used
     */
    public void setUseSieve(boolean useSieve) {
        nativeSetUseSieve(mNativeContext, useSieve);
    }

    private static native void nativeSetUseSieve(long nativeContext, boolean useSieve);

    /**
     * Returns whether sieve should be used. See <code>setUseSieve()</code>.
     *
     * @return <code>boolean</code> value representing whether use of sieve is enabled
     */
    public boolean isUsingSieve() {
        return nativeIsUsingSieve(mNativeContext);
    }

    private static native boolean nativeIsUsingSieve(long nativeContext);

    /**
     * Returns currently used OCR engine options. OCR engine options can be used to configure internal OCR engine.
     *
     * @return OCR engine options currently used by the Raw parser settings
     */
    @NonNull
    public BlinkOCREngineOptions getOcrEngineOptions() {
        // Returns the held instance itself, not a copy. writeToParcel marshals this same object.
        return ocrEngineOptions;
    }

    /**
     * Sets OCR engine options that will be used by internal OCR engine. OCR engine options can be used to configure internal OCR engine.
     *
     * @param ocrEngineOptions OCR engine options to use, cannot be null
     */
    public void setOcrEngineOptions(@NonNull BlinkOCREngineOptions ocrEngineOptions) {
        // @NonNull is not enforced at runtime. This check throws before the field or the native
        // state changes.
        if (ocrEngineOptions == null) {
            throw new NullPointerException("OCR engine options cannot be null");
        }
        // The Java reference is kept because writeToParcel marshals this field, not native state.
        this.ocrEngineOptions = ocrEngineOptions;
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
    }

    private static native void nativeSetOcrEngineOptions(long nativeContext, long nativeOcrEngineOptionsContext);


    public static final Parcelable.Creator<RawParserSettings> CREATOR = new Parcelable.Creator<RawParserSettings>() {
        @Override
        public final RawParserSettings createFromParcel(final Parcel in) {
            return new RawParserSettings(in);
        }

        @Override
        public final RawParserSettings[] newArray(final int size) {
            return new RawParserSettings[size];
        }
    };

    /**
     * Creates Raw parser settings instance from marshalled settings
     *
     * @param in marshalled Raw parser settings
     */
    private RawParserSettings(Parcel in) {
        // native construct
        mNativeContext = nativeConstruct();

        // call to super which takes care of nativeSetRequired()
        super.initNativeFromParcel(in);

        // read raw parser settings members
        nativeSetUseSieve(mNativeContext, in.readByte() == 1);
        // read OCR engine options
        ocrEngineOptions = in.readParcelable(BlinkOCREngineOptions.class.getClassLoader());
        // The field is never null on the writing side, so the options read back here carry a
        // native context to pass on.
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
    }

    /**
     * Layout: the base required byte, the sieve byte, then the OCR engine options parcelable. The
     * Parcel constructor reads in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // call to super takes care of base settings marshalling
        super.writeToParcel(dest, flags);

        // write raw parser settings members
        dest.writeByte((byte) (nativeIsUsingSieve(mNativeContext) ? 1 : 0));
        // write OCR engine options
        dest.writeParcelable(ocrEngineOptions, 0);
    }
}
