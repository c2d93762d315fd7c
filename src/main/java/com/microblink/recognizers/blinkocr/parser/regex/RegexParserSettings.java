package com.microblink.recognizers.blinkocr.parser.regex;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.recognizers.blinkocr.engine.BlinkOCREngineOptions;
import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class RegexParserSettings extends OcrParserSettings implements Parcelable {

    private native static long nativeConstruct();

    /**
     * Constructor for regex parser settings.
     *
     * @param regex
     *            regex to be used by this parser
     */
    public RegexParserSettings(@NonNull String regex) {
        mNativeContext = nativeConstruct();
        // Uses the default ocrEngineOptions from the field initializer. Field initializers run
        // before this constructor body, so the field is already non-null here.
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
        setRegex(regex);
    }

    /**
     * Construct RegexParser settings specifying BlinkOCREngineOptions.
     *
     * @param regex
     *            regex to be used by this parser
     * @param ocrEngineOptions non-null BlinkOCREngineOptions object
     */
    public RegexParserSettings(@NonNull String regex, @NonNull BlinkOCREngineOptions ocrEngineOptions) {
        mNativeContext = nativeConstruct();
        // Goes through the setter so the null check applies and the Java field and native side get
        // the same options.
        setOcrEngineOptions(ocrEngineOptions);
        setRegex(regex);
    }

    /**
     * Sets regex used by this parser.
     *
     * @param regex
     *            regex to be used by this parser
     */
    public void setRegex(@NonNull String regex) {
        // The @NonNull annotation is not checked at runtime, so null is rejected explicitly before
        // it reaches native code.
        if (regex == null) {
            throw new NullPointerException("Regular expression cannot be null!");
        }
        String errorMsg;
        // nativeSetRegex returns null on success and an error message otherwise. A non-null
        // message becomes an IllegalArgumentException, so an invalid regex is never silently
        // accepted.
        if ((errorMsg = nativeSetRegex(mNativeContext, regex)) != null) {
            throw new IllegalArgumentException("Failed to set regex due to error: " + errorMsg);
        }
    }

    private native static String nativeSetRegex(long nativeContext, String regex);

    /**
     * Gets regex used by this parser.
     *
     * @return regex used by this parser
     */
    public String getRegex() {
        return nativeGetRegex(mNativeContext);
    }

    private native static String nativeGetRegex(long nativeContext);

    /**
     * Set options for this RegexParser.
     *
     * @param ocrEngineOptions non-null options to be used
     */
    public void setOcrEngineOptions(@NonNull BlinkOCREngineOptions ocrEngineOptions) {
        // The Java reference is kept as well as the native handle, because writeToParcel and
        // getOcrEngineOptions read the field, not the native side.
        if (ocrEngineOptions != null) {
            this.ocrEngineOptions = ocrEngineOptions;
            nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
        } else {
            throw new NullPointerException("OCR engine options cannot be null");
        }
    }

    private native static void nativeSetOcrEngineOptions(long nativeContext, long nativeOcrEngineOptions);

    /**
     * Set whether to use OCR sieve or not.
     *
     * @param useSieve
     *            whether to use OCR sieve or not.
     */
    public void setUseSieve(boolean useSieve) {
        nativeSetUseSieve(mNativeContext, useSieve);
    }

    private native static void nativeSetUseSieve(long nativeContext, boolean useSieve);

    /**
     * Return whether we are using OCR sieve or not.
     *
     * @return <code>true</code> if we are using OCR sieve, <code>false</code>
     *         if not
     */
    public boolean isUsingSieve() {
        return nativeIsUsingSieve(mNativeContext);
    }

    private native static boolean nativeIsUsingSieve(long nativeContext);

    /**
     * Sets whether to use whitespace at the beginning of found sequence.
     *
     * @param mustStartWithWhitespace
     *            <code>true</code> if whitespace at the beginning is necessary
     */
    public void setMustStartWithWhitespace(boolean mustStartWithWhitespace) {
        nativeSetMustStartWithWhitespace(mNativeContext, mustStartWithWhitespace);
    }

    private native static void nativeSetMustStartWithWhitespace(long nativeContext, boolean mustStartWithWhitespace);

    /**
     * Returns if whitespace is necessary at the beginning of the found
     * sequence.
     *
     * @return <code>true</code> if whitespace at the beginning is necessary,
     *         <code>false</code> otherwise
     */
    public boolean isMustStartWithWhitespace() {
        return nativeIsMustStartWithWhitespace(mNativeContext);
    }

    private native static boolean nativeIsMustStartWithWhitespace(long nativeContext);

    /**
     * Sets whether to use whitespace at the end of found sequence.
     *
     * @param mustEndWithWhitespace
     *            <code>true</code> if whitespace at the end is necessary
     */
    public void setMustEndWithWhitespace(boolean mustEndWithWhitespace) {
        nativeSetMustEndWithWhitespace(mNativeContext, mustEndWithWhitespace);
    }

    private native static void nativeSetMustEndWithWhitespace(long nativeContext, boolean mustEndWithWhitespace);

    /**
     * Returns if whitespace is necessary at the end of the found sequence.
     *
     * @return <code>true</code> if whitespace at the end is necessary,
     *         <code>false</code> otherwise
     */
    public boolean isMustEndWithWhitespace() {
        return nativeIsMustEndWithWhitespace(mNativeContext);
    }

    private native static boolean nativeIsMustEndWithWhitespace(long nativeContext);

    @Override
    public int describeContents() {
        // Delegates to the base class, whose describeContents value applies to this class too.
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: base data, regex, sieve
        // flag, start and end whitespace flags, engine options.
        super.writeToParcel(dest, flags);
        dest.writeString(nativeGetRegex(mNativeContext));
        // The sieve flag is written as byte 1 or 0 and read back as true only for 1.
        dest.writeByte((byte) (nativeIsUsingSieve(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeIsMustStartWithWhitespace(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeIsMustEndWithWhitespace(mNativeContext) ? 1 : 0));
        dest.writeParcelable(ocrEngineOptions, 0);
    }

    public static final Parcelable.Creator<RegexParserSettings> CREATOR = new Parcelable.Creator<RegexParserSettings>() {
        public RegexParserSettings createFromParcel(Parcel in) {
            return new RegexParserSettings(in);
        }

        public RegexParserSettings[] newArray(int size) {
            return new RegexParserSettings[size];
        }
    };

    /**
     * Starts with default options so the single-argument constructor has something to pass to
     * native code. The Parcel constructor replaces this default.
     */
    @NonNull
    private BlinkOCREngineOptions ocrEngineOptions = new BlinkOCREngineOptions();

    @NonNull
    public BlinkOCREngineOptions getOcrEngineOptions() {
        return ocrEngineOptions;
    }

    private RegexParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
        // The regex is read right after the base data, in the order writeToParcel wrote it.
        nativeSetRegex(mNativeContext, in.readString());
        nativeSetUseSieve(mNativeContext, in.readByte() == 1);
        nativeSetMustStartWithWhitespace(mNativeContext, in.readByte() == 1);
        nativeSetMustEndWithWhitespace(mNativeContext, in.readByte() == 1);
        // The BlinkOCREngineOptions class loader is used to resolve the parcelled options class.
        // The restored object then replaces the default and is passed to native code.
        ocrEngineOptions = in.readParcelable(BlinkOCREngineOptions.class.getClassLoader());
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
    }

}
