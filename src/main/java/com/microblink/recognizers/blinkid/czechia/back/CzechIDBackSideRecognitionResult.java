package com.microblink.recognizers.blinkid.czechia.back;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;

/**
 * Result class for {@link CzechIDBackSideRecognizer}.
 *
 */
public class CzechIDBackSideRecognitionResult extends MRTDRecognitionResult {
    /**
     * Wraps an existing native result; both flags are passed to the superclass unchanged.
     */
    public CzechIDBackSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Returns address of the document holder.
     *
     * @return address
     */
    @Nullable
    public String getAddress() {
        return getParsedResult("CzIDAddress", "Address");
    }

    /**
     * Returns personal ID number of the document holder.
     *
     * @return personal number
     */
    @Nullable
    public String getPersonalNumber() {
        return getParsedResult("CzIDPersonalNumber", "PersonalNumber");
    }

    /**
     * Returns authority that issued this document.
     *
     * @return authority
     */
    @Nullable
    public String getAuthority() {
        return getParsedResult("CzIDAuthority", "Authority");
    }

    @Override
    public String getTitle() {
        return "Czech ID Back Side";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Adds no fields of its own, so the parcel constructor below reads back only what the
        // superclass wrote.
        super.writeToParcel(parcel, flags);
    }

    public static final Parcelable.Creator<CzechIDBackSideRecognitionResult> CREATOR = new Parcelable.Creator<CzechIDBackSideRecognitionResult>() {
        public CzechIDBackSideRecognitionResult createFromParcel(Parcel parcel) {
            return new CzechIDBackSideRecognitionResult(parcel);
        }

        public CzechIDBackSideRecognitionResult[] newArray(int size) {
            return new CzechIDBackSideRecognitionResult[size];
        }
    };

    /**
     * Reached only through CREATOR. It must read exactly what writeToParcel wrote, which here is
     * just the superclass state.
     */
    private CzechIDBackSideRecognitionResult(Parcel parcel) {
        super(parcel);
    }
}
