package com.microblink.recognizers.blinkid.slovenia.back;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;

import java.util.Date;

/**
 * {@link RecognitionResult} that represents the {@link SlovenianIDBackSideRecognizer} analysis breakdown.
 *
 */
public class SlovenianIDBackSideRecognitionResult extends MRTDRecognitionResult {

    /**
     * Returns machine readable authority.
     * @return machine readable authority or null if processing was not successful or if the authority
     *         was not extracted.
     */
    @Nullable
    public String getAuthority() {
        // Both strings are lookup keys and must match the names the recognizer stores results
        // under. This returns null when the authority was not extracted, as documented above.
        return getParsedResult("SlovenianIDAuthority", "Authority");
    }

    /**
     * Returns the address of the owner of the document.
     * @return address or null if processing was not successful or if address
     *         was not extracted.
     */
    @Nullable
    public String getAddress() {
        return getParsedResult("SlovenianIDAddress", "Address");
    }

    /**
     * Returns machine readable date of this document issue.
     * @return date of this document issue in machine readable format or null if processing was not successful
     *         or if date of issue was not extracted.
     */
    @Nullable
    public Date getDateOfIssue() {
        // The cast assumes the stored object is a Date. A null result passes through, but any
        // other type throws ClassCastException here.
        return (Date) getSpecificParsedResult("SlovenianIDDateOfIssue", "DateOfIssue");
    }

    @Override
    public String getTitle() {
        return "Slovenian ID Back Side";
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This class adds no fields of its own, so parceling is entirely the parent's. The Parcel
        // constructor below must stay its mirror.
        super.writeToParcel(dest, flags);
    }

    /**
     * Constructor used internally from JNI
     */
    public SlovenianIDBackSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        // All three arguments go to the parent unchanged.
        super(nativeContext, ownsNativeContext, valid);
    }

    public static final Parcelable.Creator<SlovenianIDBackSideRecognitionResult> CREATOR
            = new Parcelable.Creator<SlovenianIDBackSideRecognitionResult>() {
        @Override
        public SlovenianIDBackSideRecognitionResult createFromParcel(Parcel in) {
            return new SlovenianIDBackSideRecognitionResult(in);
        }

        @Override
        public SlovenianIDBackSideRecognitionResult[] newArray(int size) {
            return new SlovenianIDBackSideRecognitionResult[size];
        }
    };

    private SlovenianIDBackSideRecognitionResult(Parcel in) {
        // Reads back only what the parent wrote, matching writeToParcel above.
        super(in);
    }
}
