package com.microblink.recognizers.blinkocr.parser.generic;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings for IBAN OCR parser.
 */
public class IbanParserSettings extends OcrParserSettings implements Parcelable {

    /**
     * Java-side copy of every code pushed to native code. getCountryCodeWhitelist and
     * writeToParcel both read from it. Codes are only ever added, never removed.
     */
    private Set<String> countryCodeWhitelist = new HashSet<String>();

    public IbanParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Adds country code to the list of countries whose IBAN are accepted.
     * @param countryCode country code
     */
    public void addCountryCodeToWhitelist(@NonNull String countryCode) {
        // A duplicate code leaves this set unchanged but is still passed to native code again.
        countryCodeWhitelist.add(countryCode);
        nativeAddCountryCodeToWhitelist(mNativeContext, countryCode);
    }

    private static native void nativeAddCountryCodeToWhitelist(long nativeContext, String countryCode);

    /**
     * @return country code whitelist for IBAN parser
     */
    public Set<String> getCountryCodeWhitelist() {
        // This is a read-only view, not a copy, so it shows codes added later.
        return Collections.unmodifiableSet(countryCodeWhitelist);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // call to super takes care of base settings marshalling
        super.writeToParcel(dest, flags);

        // write whitelisted country codes
        if (countryCodeWhitelist.isEmpty()) {
            // Layout after the base byte: a count, then that many strings. HashSet iteration order
            // decides the order of the strings, so it can differ from the order they were added.
            dest.writeInt(0);
        } else {
            dest.writeInt(countryCodeWhitelist.size());
            for (String countryCode : countryCodeWhitelist) {
                dest.writeString(countryCode);
            }
        }
    }

    public static final Parcelable.Creator<IbanParserSettings> CREATOR = new Parcelable.Creator<IbanParserSettings>() {
        @Override
        public final IbanParserSettings createFromParcel(final Parcel in) {
            return new IbanParserSettings(in);
        }

        @Override
        public final IbanParserSettings[] newArray(final int size) {
            return new IbanParserSettings[size];
        }
    };

    /**
     * Creates IBAN parser settings instance from marshalled settings
     * @param in marshalled IBAN parser settings
     */
    private IbanParserSettings(Parcel in) {
        // native construct
        mNativeContext = nativeConstruct();

        // call to super which takes care of nativeSetRequired()
        super.initNativeFromParcel(in);

        // read whitelisted country codes
        int countryCodeWhitelistSize = in.readInt();
        // A zero or negative count reads no strings.
        if (countryCodeWhitelistSize > 0) {
            for (int i = 0; i < countryCodeWhitelistSize; ++i) {
                String countryCode = in.readString();
                nativeAddCountryCodeToWhitelist(mNativeContext, countryCode);
                countryCodeWhitelist.add(countryCode);
            }
        }
    }
}
