package com.microblink.recognizers.blinkid.germany.front;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * Result of scanning the front side of a German ID. Every field is read through the base class's
 * parsed results, each under a pair of key names.
 */
public class GermanIDFrontSideRecognitionResult extends BlinkOCRRecognitionResult {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
    }

    /**
     * Restores state only through the base class, because this class adds no fields.
     */
    private GermanIDFrontSideRecognitionResult(final Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<GermanIDFrontSideRecognitionResult> CREATOR = new Parcelable.Creator<GermanIDFrontSideRecognitionResult>() {
        @Override
        public GermanIDFrontSideRecognitionResult createFromParcel(final Parcel in) {
            return new GermanIDFrontSideRecognitionResult(in);
        }

        @Override
        public GermanIDFrontSideRecognitionResult[] newArray(final int size) {
            return new GermanIDFrontSideRecognitionResult[size];
        }
    };

    public GermanIDFrontSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Returns the German ID's first name.
     *
     * @return String representing the German ID's first name.
     */
    @Nullable
    public String getFirstName() {
        // Each getter's key pair must match the names the values are stored under. Changing either
        // string changes what the getter reads.
        return getParsedResult("DeIDFirstName", "FirstName");
    }

    /**
     * Returns the German ID's last name.
     *
     * @return String representing the German ID's last name.
     */
    @Nullable
    public String getLastName() {
        return getParsedResult("DeIDLastName", "LastName");
    }

    /**
     * Returns the German ID's number.
     *
     * @return String representing the German ID's number.
     */
    @Nullable
    public String getIdentityCardNumber() {
        return getParsedResult("DeIDDocumentNumber", "DocumentNumber");
    }

    /**
     * Returns the German ID holder's nationality.
     * @return String representing the nationality, or null if it cannot be determined.
     */
    @Nullable
    public String getNationality() {
        return getParsedResult("DeIDNationality", "Nationality");
    }

    /**
     * Returns the German ID's date of birth.
     *
     * @return Date object representing the German ID's date of birth.
     */
    @Nullable
    public Date getDateOfBirth() {
        // The value stored under this pair is cast to Date, so any other type throws
        // ClassCastException. A null passes through the cast as null.
        return (Date) getSpecificParsedResult("DeIDDateOfBirth", "DateOfBirth");
    }

    /**
     * Returns the date of expiry of this German ID document.
     *
     * @return Date object representing the date of expiry of this German ID
     * document.
     */
    @Nullable
    public Date getDateOfExpiry() {
        return (Date) getSpecificParsedResult("DeIDDateOfExpiry", "DateOfExpiry");
    }

    /**
     * Returns the German ID's place of birth.
     *
     * @return String representing the German ID's place of birth.
     */
    @Nullable
    public String getPlaceOfBirth() {
        return getParsedResult("DeIDPlaceOfBirth", "PlaceOfBirth");
    }

    @Override
    public String getTitle() {
        // A fixed title that identifies this result type.
        return "German ID Front Side";
    }
}
