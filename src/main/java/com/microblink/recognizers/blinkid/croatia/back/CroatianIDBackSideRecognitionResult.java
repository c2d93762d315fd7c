package com.microblink.recognizers.blinkid.croatia.back;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;

import java.util.Date;

/**
 * Results class for CroatianIDBackRecognizer
 */
public class CroatianIDBackSideRecognitionResult extends MRTDRecognitionResult {

    /**
     * Construct this object from parcel.
     */
    private CroatianIDBackSideRecognitionResult(Parcel in) {
        // The parent reads everything. This class adds no parcel fields, so writeToParcel must
        // stay a plain call to super.
        super(in);
    }

    /**
     * The arguments go to the parent unchanged. This class keeps no state of its own.
     */
    public CroatianIDBackSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Get the address of document owner.
     *
     * @return the address of document owner
     */
    @Nullable
    public String getAddress() {
        return getParsedResult("CroIDAddress", "Address");
    }

    /**
     * Get the issuing authority of attempted document.
     *
     * @return the issuing authority of attempted document
     */
    @Nullable
    public String getIssuingAuthority() {
        return getParsedResult("CroIDIssuedBy", "IssuedBy");
    }

    /**
     * Get the date of issue of attempted document.
     *
     * @return the date of issue of attempted document
     */
    @Nullable
    public Date getDocumentDateOfIssue() {
        // The object stored under this key must be a Date or null. Any other type fails the cast.
        return (Date) getSpecificParsedResult("CroIDDateOfIssue", "DateOfIssue");
    }

    @Override
    public String getTitle() {
        return "Croatian ID Back Side";
    }

    /* Parcelable interface */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must mirror the parcel constructor, which also reads only through super.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<CroatianIDBackSideRecognitionResult> CREATOR = new Parcelable.Creator<CroatianIDBackSideRecognitionResult>() {
        @Override
        public CroatianIDBackSideRecognitionResult createFromParcel(Parcel in) {
            return new CroatianIDBackSideRecognitionResult(in);
        }

        @Override
        public CroatianIDBackSideRecognitionResult[] newArray(int size) {
            return new CroatianIDBackSideRecognitionResult[size];
        }
    };

}
