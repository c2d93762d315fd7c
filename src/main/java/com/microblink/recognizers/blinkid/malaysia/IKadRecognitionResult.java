package com.microblink.recognizers.blinkid.malaysia;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * Represents the scan result of a Malaysian iKad document
 */
public class IKadRecognitionResult extends BlinkOCRRecognitionResult {

    /**
     * A {@link Parcelable.Creator} object, as
     * required by the Android API.
     */
    public static final Parcelable.Creator<IKadRecognitionResult> CREATOR = new Parcelable.Creator<IKadRecognitionResult>() {
        @Override
        public IKadRecognitionResult createFromParcel(final Parcel in) {
            return new IKadRecognitionResult(in);
        }

        @Override
        public IKadRecognitionResult[] newArray(final int size) {
            return new IKadRecognitionResult[size];
        }
    };

    /**
     * Constructs IKadRecognitionResult object from a native context.
     *
     * @param nativeContext native context
     * @param ownsNativeContext true if this result destroys the native record in finalize
     * @param valid whether the recognizer marked the result valid
     */
    public IKadRecognitionResult(long nativeContext, boolean ownsNativeContext,
                                 boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Reads or reconstructs the result from a parcel.
     *
     * @param in parcel where the result is written
     */
    private IKadRecognitionResult(final Parcel in) {
        // Reached only through CREATOR. All state is restored by the superclass.
        super(in);
    }

    /**
     * @return full name of the document Owner
     */
    @Nullable
    public String getFullName() {
        return getParsedResult("iKadName", "Name");
    }

    /**
     * @return document Owner's passport number
     */
    @Nullable
    public String getPassportNumber() {
        return getParsedResult("iKadPassportNumber", "PassportNumber");
    }

    /**
     * @return document Owner's nationality
     */
    @Nullable
    public String getNationality() {
        return getParsedResult("iKadNationality", "Nationality");
    }

    /**
     * @return document Owner's date of birth
     */
    @Nullable
    public Date getDateOfBirth() {
        // prefer the temporary date of birth result, fall back to the regular one
        Date result = (Date) getSpecificParsedResult("iKadDateOfBirthTemp", "DateOfBirth");
        // A missing temporary value falls through to the second key. Null is returned only when
        // both lookups yield nothing.
        if (result != null) {
            return result;
        } else {
            // Both lookups pass the same second name, so only the first key differs between the
            // two attempts.
            return (Date) getSpecificParsedResult("iKadDateOfBirth", "DateOfBirth");
        }
    }

    /**
     * @return document Owner's sex
     */
    @Nullable
    public String getSex() {
        return getParsedResult("iKadSex", "Sex");
    }

    /**
     * @return document Owner's sector
     */
    @Nullable
    public String getSector() {
        return getParsedResult("iKadSector", "Sector");
    }

    /**
     * @return document Owner's employer
     */
    @Nullable
    public String getEmployer() {
        return getParsedResult("iKadEmployer", "Employer");
    }

    /**
     * @return document Owner's address
     */
    @Nullable
    public String getAddress() {
        return getParsedResult("iKadAddress", "Address");
    }

    /**
     * @return document Owner's date of expiry
     */
    @Nullable
    public Date getExpiryDate() {
        // The cast requires the stored value to be a Date or null; any other type throws
        // ClassCastException.
        return (Date) getSpecificParsedResult("iKadExpiryDate", "ExpiryDate");
    }

    @Override
    public String getTitle() {
        return "Malaysian iKad";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only superclass state is written, since this class holds no fields of its own.
        super.writeToParcel(dest, flags);
    }
}
