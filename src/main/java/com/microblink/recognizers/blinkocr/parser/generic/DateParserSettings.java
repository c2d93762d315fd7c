package com.microblink.recognizers.blinkocr.parser.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Settings for generic Date OCR parser.
 */
public class DateParserSettings extends OcrParserSettings {

    /**
     * Enum representing possible date formats supported by Date parser.
     */
    public enum DateFormat {
        /**
         * Day, month, four-digit year.
         */
        DATE_FORMAT_DDMMYYYY,
        /**
         * Day, month, two-digit year.
         */
        DATE_FORMAT_DDMMYY,
        /**
         * Month, day, four-digit year.
         */
        DATE_FORMAT_MMDDYYYY,
        /**
         * Month, day, two-digit year.
         */
        DATE_FORMAT_MMDDYY,
        /**
         * Four-digit year, month, day.
         */
        DATE_FORMAT_YYYYMMDD,
        /**
         * Two-digit year, month, day.
         */
        DATE_FORMAT_YYMMDD,
    }

    /**
     * The native object is freed by the base class finalize.
     */
    public DateParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Sets which date formats should parser support.
     * @param formats array of all date formats that should be supported, or null for an empty array
     */
    public void setDateFormats(DateFormat[] formats) {
        int[] formatValues;
        // A null formats array sends an empty list to native code. It is not treated as an error.
        if (formats == null) {
            formatValues = new int[0];
        } else {
            formatValues = new int[formats.length];
        }
        for (int i = 0, len = formatValues.length; i < len; ++i) {
            // Only the ordinal crosses to native code, so reordering DateFormat constants changes
            // what every stored value means. A null element throws NullPointerException.
            formatValues[i] = formats[i].ordinal();
        }
        nativeSetDateFormats(mNativeContext, formatValues);
    }

    private static native void nativeSetDateFormats(long nativeContext, int[] formats);


    /**
     * @return date formats that parser supports
     */
    public DateFormat[] getDateFormats() {
        int[] formatValues = nativeGetDateFormats(mNativeContext);
        DateFormat[] formats = new DateFormat[formatValues.length];
        for(int i = 0, len = formatValues.length; i < len; ++i) {
            // Native ints are mapped back by ordinal, so this relies on native code keeping the
            // same numbering as DateFormat.
            formats[i] = DateFormat.values()[formatValues[i]];
        }
        return formats;
    }

    private static native int[] nativeGetDateFormats(long nativeContext);


    /**
     * Sets the characters to be used as allowed date separator between date, month and year.
     * @param characters array of characters that are allowed, or null for an empty array
     */
    public void setDateSeparatorChars(char[] characters) {
        if(characters == null) {
            // Null is sent as an empty array, the same as passing no separators.
            nativeSetDateSeparatorChars(mNativeContext, new char[] {});
        } else {
            nativeSetDateSeparatorChars(mNativeContext, characters);
        }
    }

    private static native void nativeSetDateSeparatorChars(long nativeContext, char[] characters);


    /**
     * @return characters that are allowed as date separators
     */
    public char[] getDateSeparatorChars() {
        return nativeGetDateSeparatorChars(mNativeContext);
    }

    private static native char[] nativeGetDateSeparatorChars(long nativeContext);


    /**
     * Creates date parser settings instance from marshalled settings
     * @param in marshalled date parser settings
     */
    private DateParserSettings(Parcel in) {
        // native construct
        mNativeContext = nativeConstruct();

        // need to set supported date formats
        int intArrayLength = in.readInt();
        // The array is sized from the explicit count written first. readIntArray rejects an array
        // whose length differs from the one stored in the Parcel.
        int[] formats = new int[intArrayLength];
        in.readIntArray(formats);
        nativeSetDateFormats(mNativeContext, formats);

        // need to set date separator chars
        intArrayLength = in.readInt();
        char[] chars = new char[intArrayLength];
        in.readCharArray(chars);
        // Unlike the other parsers, this class reads the base required byte last, after both
        // arrays, because writeToParcel writes it last.
        nativeSetDateSeparatorChars(mNativeContext, chars);
        
        // call to super which takes care of nativeSetRequired()
        super.initNativeFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // write supported date formats as int array first
        int[] formats = nativeGetDateFormats(mNativeContext);
        char[] separatorChars = nativeGetDateSeparatorChars(mNativeContext);
        // Layout: format count, format array (carrying its own length as well), separator count,
        // separator array, then the base required byte. The Parcel constructor reads in exactly
        // this order.
        dest.writeInt(formats.length);
        dest.writeIntArray(formats);
        dest.writeInt(separatorChars.length);
        dest.writeCharArray(separatorChars);

        // call to super takes care of base settings marshaling
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<DateParserSettings> CREATOR = new Parcelable.Creator<DateParserSettings>() {
        @Override
        public final DateParserSettings createFromParcel(final Parcel in) {
            return new DateParserSettings(in);
        }

        @Override
        public final DateParserSettings[] newArray(final int size) {
            return new DateParserSettings[size];
        }
    };

}
