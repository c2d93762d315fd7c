package com.microblink.recognizers.blinkid.czechia.front;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * Result class for {@link CzechIDFrontSideRecognizer}.
 *
 */
public class CzechIDFrontSideRecognitionResult extends BlinkOCRRecognitionResult {
    /**
     * Wraps an existing native result; both flags are passed to the superclass unchanged.
     */
    public CzechIDFrontSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Get first name of the document holder.
     *
     * @return first name
     */
    @Nullable
    public String getFirstName() {
        return getParsedResult("CzIDFirstName", "FirstName");
    }

    /**
     * Get last name of the document holder.
     *
     * @return last name
     */
    @Nullable
    public String getLastName() {
        return getParsedResult("CzIDLastName", "LastName");
    }

    /**
     * Get identity card number of the document holder.
     *
     * @return identity card number
     */
    @Nullable
    public String getIdentityCardNumber() {
        return getParsedResult("CzIDDocumentNumber", "DocumentNumber");
    }

    /**
     * Get sex of the document holder.
     *
     * @return sex
     */
    @Nullable
    public String getSex() {
        return getParsedResult("CzIDSex", "Sex");
    }

    /**
     * Get place of birth of the document holder.
     *
     * @return place of birth
     */
    @Nullable
    public String getPlaceOfBirth() {
        return getParsedResult("CzIDPlaceOfBirth", "PlaceOfBirth");
    }

    /**
     * Returns date of birth of the document holder.
     *
     * @return date of birth
     */
    @Nullable
    public Date getDateOfBirth() {
        // The cast throws ClassCastException if the stored value is not a Date, while a null value
        // casts to null.
        return (Date) getSpecificParsedResult("CzIDDateOfBirth", "DateOfBirth");
    }

    /**
     * Returns date of issue of this document.
     *
     * @return date of issue
     */
    @Nullable
    public Date getDateOfIssue() {
        // The same cast rule as for the date of birth applies here.
        return (Date) getSpecificParsedResult("CzIDDateOfIssue", "DateOfIssue");
    }

    /**
     * Get date of expiry of this document.
     *
     * @return date of expiry
     */
    @Nullable
    public Date getDateOfExpiry() {
        return (Date) getSpecificParsedResult("CzIDDateOfExpiry", "DateOfExpiry");
    }

    @Override
    public String getTitle() {
        return "Czech ID Front Side";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // No extra fields are written, so the private parcel constructor needs no reads of its
        // own.
        super.writeToParcel(parcel, flags);
    }

    public static final Parcelable.Creator<CzechIDFrontSideRecognitionResult> CREATOR = new Parcelable.Creator<CzechIDFrontSideRecognitionResult>() {
        public CzechIDFrontSideRecognitionResult createFromParcel(Parcel parcel) {
            return new CzechIDFrontSideRecognitionResult(parcel);
        }

        public CzechIDFrontSideRecognitionResult[] newArray(int size) {
            return new CzechIDFrontSideRecognitionResult[size];
        }
    };

    /**
     * Reached only through CREATOR; it reads back the superclass state and nothing more.
     */
    private CzechIDFrontSideRecognitionResult(Parcel parcel) {
        super(parcel);
    }
}
