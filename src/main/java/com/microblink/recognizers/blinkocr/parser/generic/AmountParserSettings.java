package com.microblink.recognizers.blinkocr.parser.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Settings for Amount OCR parser.
 */
public class AmountParserSettings extends OcrParserSettings implements Parcelable {
    /**
     * Presets for Amount parser.
     */
    public enum Preset {

        /**
         * Generic amount parser with default settings.
         */
        GENERIC,

        /**
         * Large amount parser. Allows missing decimals and space separators.
         */
        LARGE_AMOUNT
    }

    public AmountParserSettings() {
        // The base constructor has already verified the license. This native object is freed in
        // finalize.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Sets whether Arabic-Indic mode is enabled.
     * @param arabicIndicMode true if Arabic-Indic mode should be enabled, false otherwise.
     */
    public void setArabicIndicModeEnabled(boolean arabicIndicMode) {
        nativeSetArabicIndicModeEnabled(mNativeContext, arabicIndicMode);
    }

    private static native void nativeSetArabicIndicModeEnabled(long nativeContext, boolean arabicIndicMode);

    /**
     * @return whether Arabic-Indic mode is enabled. If enabled, parser will work with
     * Arabic-Indic digits instead of European digits.
     */
    public boolean isArabicIndicModeEnabled() {
        return nativeIsArabicIndicModeEnabled(mNativeContext);
    }

    private static native boolean nativeIsArabicIndicModeEnabled(long nativeContext);

    /**
     * Sets whether missing decimals are allowed. If they are, the parser will parse
     * amounts without decimal separator and decimals.
     * @param allowMissingDecimals true if missing decimals should be allowed, false otherwise.
     */
    public void setAllowMissingDecimals(boolean allowMissingDecimals) {
        nativeSetAllowMissingDecimals(mNativeContext, allowMissingDecimals);
    }

    private static native void nativeSetAllowMissingDecimals(long nativeContext, boolean allowMissingDecimals);

    /**
     * @return true if missing decimals are allowed, false otherwise.
     */
    public boolean areMissingDecimalsAllowed() {
        return nativeAreMissingDecimalsAllowed(mNativeContext);
    }

    private static native boolean nativeAreMissingDecimalsAllowed(long nativeContext);

    /**
     * Sets whether space separators are allowed.
     * @param areSpaceSeparatorsAllowed true if space separators are allowed, false otherwise.
     */
    public void setAllowSpaceSeparators(boolean areSpaceSeparatorsAllowed) {
        nativeSetAllowSpaceSeparators(mNativeContext, areSpaceSeparatorsAllowed);
    }

    private static native void nativeSetAllowSpaceSeparators(long nativeContext, boolean areSpaceSeparatorsAllowed);

    /**
     * @return true if white space is allowed as a separator, false otherwise
     */
    public boolean areSpaceSeparatorsAllowed() {
        return nativeAreSpaceSeparatorsAllowed(mNativeContext);
    }

    private static native boolean nativeAreSpaceSeparatorsAllowed(long nativeContext);

    /**
     * Sets whether amounts with negative sign are allowed. If set to false
     * amounts with negative sign will not be parsed.
     * @param areNegativeAmountsAllowed true if negative amounts are allowed, false otherwise
     */
    public void setAllowNegativeAmounts(boolean areNegativeAmountsAllowed) {
        nativeSetAllowNegativeAmounts(mNativeContext, areNegativeAmountsAllowed);
    }

    private static native void nativeSetAllowNegativeAmounts(long nativeContext, boolean areNegativeAmountsAllowed);

    /**
     * @return true if amounts with negative sign are allowed, false otherwise
     */
    public boolean areNegativeAmountsAllowed() {
        return nativeAreNegativeAmountsAllowed(mNativeContext);
    }

    private static native boolean nativeAreNegativeAmountsAllowed(long nativeContext);

    /**
     * Creates preset for different scenarios of amount parsing.
     * @param preset preset to create
     * @return a parser settings instance set up according to preset.
     * See {@link Preset} for different presets and their parameters.
     */
    public static final AmountParserSettings createFromPreset(Preset preset) {
        AmountParserSettings amountParserSettings = new AmountParserSettings();
        // A null preset throws NullPointerException here, because switching on an enum
        // dereferences it.
        switch (preset) {
            case GENERIC:
                // GENERIC keeps every native default unchanged.
                break;
            case LARGE_AMOUNT:
                // LARGE_AMOUNT changes only these two flags. Arabic-Indic mode and negative
                // amounts keep their native defaults.
                amountParserSettings.setAllowMissingDecimals(true);
                amountParserSettings.setAllowSpaceSeparators(true);
                break;
            default:
                // No current constant reaches this branch. A constant added to Preset without its
                // own case fails here instead of silently acting as GENERIC.
                throw new IllegalArgumentException("Unknown Amount Parser preset!");
        }
        return amountParserSettings;
    }

    /**
     * createFromParcel always builds a new native object from the marshalled flags. It never
     * reuses the context of the written instance.
     */
    public static final Parcelable.Creator<AmountParserSettings> CREATOR = new Parcelable.Creator<AmountParserSettings>() {
        @Override
        public final AmountParserSettings createFromParcel(final Parcel in) {
            return new AmountParserSettings(in);
        }

        @Override
        public final AmountParserSettings[] newArray(final int size) {
            return new AmountParserSettings[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: the base required byte, then Arabic-Indic,
     * missing decimals, space separators and negative amounts.
     */
    private AmountParserSettings(Parcel in) {
        // native construct
        mNativeContext = nativeConstruct();

        // call to super which takes care of nativeSetRequired()
        super.initNativeFromParcel(in);

        // read current amount parser settings members
        nativeSetArabicIndicModeEnabled(mNativeContext, in.readByte() == 1);
        // Each flag takes one byte. These reads must stay in the same order as the writes in
        // writeToParcel, or values land in the wrong setting.
        nativeSetAllowMissingDecimals(mNativeContext, in.readByte() == 1);
        nativeSetAllowSpaceSeparators(mNativeContext, in.readByte() == 1);
        nativeSetAllowNegativeAmounts(mNativeContext, in.readByte() == 1);
    }

    /**
     * Layout is five bytes: required, Arabic-Indic, missing decimals, space separators, negative
     * amounts. The Parcel constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // call to super takes care of base settings marshalling
        super.writeToParcel(dest, flags);

        // write amount parser settings members
        dest.writeByte((byte) (nativeIsArabicIndicModeEnabled(mNativeContext) ? 1 : 0));
        // Keep this order in step with the reads in the Parcel constructor.
        dest.writeByte((byte) (nativeAreMissingDecimalsAllowed(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeAreSpaceSeparatorsAllowed(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeAreNegativeAmountsAllowed(mNativeContext) ? 1 : 0));
    }
}
