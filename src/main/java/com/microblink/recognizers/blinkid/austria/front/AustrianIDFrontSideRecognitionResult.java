package com.microblink.recognizers.blinkid.austria.front;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * Results class for AustrianIDFrontSideRecognizer
 */
public class AustrianIDFrontSideRecognitionResult extends BlinkOCRRecognitionResult {

    /**
     * Construct this object from parcel.
     */
    private AustrianIDFrontSideRecognitionResult(Parcel in) {
        // The parent reads everything. This class adds no parcel fields of its own.
        super(in);
    }

    /**
     * The arguments go to the parent unchanged. This class keeps no state of its own.
     */
    public AustrianIDFrontSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Gets the first name of the document owner.
     *
     * @return the first name of the document owner.
     */
    @Nullable
    public String getFirstName() {
        return getParsedResult("AusIDFirstName", "FirstName");
    }

    /**
     * Gets the last name of the document owner.
     *
     * @return the last name of the document owner.
     */
    @Nullable
    public String getLastName() {
        return getParsedResult("AusIDLastName", "LastName");
    }

    /**
     * Gets the document number of the document being scanned.
     *
     * @return the document number of the document being scanned.
     */
    @Nullable
    public String getIdentityCardNumber() {
        return getParsedResult("AusIDDocumentNumber", "DocumentNumber");
    }

    /**
     * Gets the gender of the document owner.
     *
     * @return the gender of the document owner.
     */
    @Nullable
    public String getSex() {
        return getParsedResult("AusIDSex", "Sex");
    }

    /**
     * Gets the date of birth of the document owner.
     *
     * @return the date of birth of the document owner.
     */
    @Nullable
    public Date getDateOfBirth() {
        // The object stored under this key must be a Date or null. Any other type fails the cast.
        return (Date) getSpecificParsedResult("AusIDDateOfBirth", "DateOfBirth");
    }

    @Override
    public String getTitle() {
        return "Austrian ID Front Side";
    }

    /* Parcelable interface */

    @Override
    public int describeContents() {
        // 0 marks that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the parent's state is written. Any field added here must be written after super and
        // read back after super(in), in the same order.
        super.writeToParcel(dest, flags);
    }

    /**
     * Android finds the creator through this exact public static name, so renaming it breaks
     * unparceling.
     */
    public static final Parcelable.Creator<AustrianIDFrontSideRecognitionResult> CREATOR = new Parcelable.Creator<AustrianIDFrontSideRecognitionResult>() {
        @Override
        public AustrianIDFrontSideRecognitionResult createFromParcel(Parcel in) {
            return new AustrianIDFrontSideRecognitionResult(in);
        }

        @Override
        public AustrianIDFrontSideRecognitionResult[] newArray(int size) {
            return new AustrianIDFrontSideRecognitionResult[size];
        }
    };

}
