package com.microblink.recognizers.blinkid.slovenia.front;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * {@link RecognitionResult} that represents the {@link SlovenianIDFrontSideRecognizer} analysis breakdown.
 *
 */
public class SlovenianIDFrontSideRecognitionResult extends BlinkOCRRecognitionResult {

    /**
     * Returns machine readable first name.
     * @return machine readable first name or null if processing was not successful or if the
     *         first name was not extracted.
     */
    @Nullable
    public String getFirstName() {
        // Both strings are lookup keys for the stored first name. This returns null when the first
        // name was not extracted, as documented above.
        return getParsedResult("SlovenianIDFirstName", "FirstName");
    }

    /**
     * Returns machine readable last name.
     * @return machine readable last name or null if processing was not successful or if the
     *         last name was not extracted.
     */
    @Nullable
    public String getLastName() {
        return getParsedResult("SlovenianIDLastName", "LastName");
    }

    /**
     * Returns machine readable date of birth.
     * @return date of birth in machine readable format or null if processing was not successful or
     *         if date of birth was not extracted.
     */
    @Nullable
    public Date getDateOfBirth() {
        // The cast assumes the stored object is a Date. A null result passes through, but any
        // other type throws ClassCastException here.
        return (Date) getSpecificParsedResult("SlovenianIDDateOfBirth", "DateOfBirth");
    }

    /**
     * Returns machine readable date of expiry.
     * @return date of expiry in machine readable format or null if processing was not successful
     *         or if the date of expiry was not extracted.
     */
    @Nullable
    public Date getDateOfExpiry() {
        // Same cast rule as getDateOfBirth: null or a Date only.
        return (Date) getSpecificParsedResult("SlovenianIDDateOfExpiry", "DateOfExpiry");
    }

    /**
     * Returns sex of the owner of the document.
     * @return sex of the owner of the document or null if processing was not successful or
     *         if sex was not extracted.
     */
    @Nullable
    public String getSex() {
        // Returned as the string stored under these keys. This class does no mapping to fixed
        // values.
        return getParsedResult("SlovenianIDSex", "Sex");
    }

    /**
     * Returns the nationality of the owner of the document.
     * @return nationality or null if processing was not successful or if nationality was not extracted.
     */
    @Nullable
    public String getNationality() {
        return getParsedResult("SlovenianIDNationality", "Nationality");
    }

    @Override
    public String getTitle() {
        return "Slovenian ID Front Side";
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This class adds no fields, so parceling is entirely the parent's. The private Parcel
        // constructor below must stay its mirror.
        super.writeToParcel(dest, flags);
    }

    /**
     * Constructor used internally from JNI
     */
    public SlovenianIDFrontSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        // All three arguments go to the parent unchanged.
        super(nativeContext, ownsNativeContext, valid);
    }

    public static final Parcelable.Creator<SlovenianIDFrontSideRecognitionResult> CREATOR
            = new Parcelable.Creator<SlovenianIDFrontSideRecognitionResult>() {
        @Override
        public SlovenianIDFrontSideRecognitionResult createFromParcel(Parcel in) {
            return new SlovenianIDFrontSideRecognitionResult(in);
        }

        @Override
        public SlovenianIDFrontSideRecognitionResult[] newArray(int size) {
            return new SlovenianIDFrontSideRecognitionResult[size];
        }
    };

    private SlovenianIDFrontSideRecognitionResult(Parcel in) {
        // Reads back only what the parent wrote, matching writeToParcel above.
        super(in);
    }
}
