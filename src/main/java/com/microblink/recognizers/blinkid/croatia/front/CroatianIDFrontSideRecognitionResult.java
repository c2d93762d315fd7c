package com.microblink.recognizers.blinkid.croatia.front;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * The result of <code>CroatianIDFrontSideRecognizer</code>. Please check the
 * {@link BlinkOCRRecognitionResult} for details how to extract various fields from the
 * recognition result.
 *
 * You can retrieve some of data fields directly from the object, such as first name,
 * last name or date of birth. The data is returned as String object or as {@link Date} object
 * <p>
 * SUPPORTED FIELDS
 * <b>First and last name, document number, sex, citizenship, date of birth, date of expiry</b>
 */
public class CroatianIDFrontSideRecognitionResult extends BlinkOCRRecognitionResult {


    /**
     * Returns the holder's first name.
     * @return {@link String} object containing the first name or null if not available.
     */
    @Nullable
    public String getFirstName() {
        // Fields here are looked up by a key plus a field name, unlike the combined result, which
        // uses a single key per field.
        return getParsedResult(PARSED_FIELD_FIRST_NAME, "FirstName");
    }

    /**
     * Returns the holder's last name.
     * @return {@link String} object containing the last name or null if not available.
     */
    @Nullable
    public String getLastName() {
        return getParsedResult(PARSED_FIELD_LAST_NAME, "LastName");
    }

    /**
     * Returns the holder's identity card number.
     * @return {@link String} object containing the identity card number or null if not available.
     */
    @Nullable
    public String getIdentityCardNumber() {
        // The old-format number is preferred. An empty string is treated like null, so if the old
        // entry is "" the new-format entry is returned, even when that one is null too.
        String oldDocumentNumber = getParsedResult(PARSED_FIELD_DOCUMENT_NUMBER_OLD,"DocumentNumber");
        if (oldDocumentNumber != null && !oldDocumentNumber.equals("")) {
            return oldDocumentNumber;
        }

        // Both document number keys use the same field name and differ only in the key.
        return getParsedResult(PARSED_FIELD_DOCUMENT_NUMBER_NEW,"DocumentNumber");
    }

    /**
     * Returns the holder's sex.
     * @return {@link String} object containing holder's sex or null if not available.
     */
    @Nullable
    public String getSex() {
        // Sex and citizenship share one key and are told apart only by the field name.
        return getParsedResult(PARSED_FIELD_SEX_CITIZENSHIP,"Sex");
    }

    /**
     * Returns the holder's citizenship.
     * @return {@link String} object containing the citizenship or null if not available.
     */
    @Nullable
    public String getCitizenship() {
        return getParsedResult(PARSED_FIELD_SEX_CITIZENSHIP,"Citizenship");
    }

    /**
     * Returns the holder's date of birth.
     * @return {@link Date} object containing holder's date of birth or null if not available.
     */
    @Nullable
    public Date getDateOfBirth() {
        // Unlike the combined result, the value here is cast straight to Date with no DateResult
        // wrapper; a non-Date entry makes the cast throw.
        return (Date)getSpecificParsedResult(PARSED_FIELD_DATE_OF_BIRTH, "DateOfBirth");
    }

    /**
     * Returns the date of expiry of the document.
     * @return {@link Date} object containing date of expiry or null if not available.
     */
    @Nullable
    public Date getDocumentDateOfExpiry() {
        // Same direct cast to Date as the date of birth.
        return (Date)getSpecificParsedResult(PARSED_FIELD_DATE_OF_EXPIRY, "DateOfExpiry");
    }

    /**
     * Returns English printable title for this result
     * @return {@link String}
     */
    public String getTitle() {
        return "Croatian ID Front Side";
    }

    /**
     * The getters above read these keys; changing a string changes which entry they read. The two
     * document number keys are tried old first, then new.
     */
    private static final String PARSED_FIELD_FIRST_NAME = "CroIDFirstName";
    private static final String PARSED_FIELD_LAST_NAME = "CroIDLastName";
    private static final String PARSED_FIELD_DOCUMENT_NUMBER_NEW = "CroIDDocumentNumberNew";
    private static final String PARSED_FIELD_DOCUMENT_NUMBER_OLD = "CroIDDocumentNumberOld";
    private static final String PARSED_FIELD_SEX_CITIZENSHIP = "CroIDSexCitizenship";
    private static final String PARSED_FIELD_DATE_OF_BIRTH = "CroIDDateOfBirth";
    private static final String PARSED_FIELD_DATE_OF_EXPIRY = "CroIDDateOfExpiry";

    /* ----------------------------------------------------------------------
     * Everything related to Parcelable interface - you can safely ignore everything below this line
     * ---------------------------------------------------------------------- */

    public CroatianIDFrontSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        // All state lives in the superclass; this constructor only forwards the native context and
        // flags.
        super(nativeContext, ownsNativeContext, valid);
    }


    /**
     * Android requires a public static field named CREATOR to rebuild this result from a Parcel.
     */
    public static final Parcelable.Creator<CroatianIDFrontSideRecognitionResult> CREATOR = new Parcelable.Creator<CroatianIDFrontSideRecognitionResult>() {
        @Override
        public CroatianIDFrontSideRecognitionResult createFromParcel(Parcel parcel) {
            return new CroatianIDFrontSideRecognitionResult(parcel);
        }
        @Override
        public CroatianIDFrontSideRecognitionResult[] newArray(int i) {
            return new CroatianIDFrontSideRecognitionResult[i];
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing is delegated entirely to the superclass; it must stay symmetric with the private
        // Parcel constructor.
        super.writeToParcel(parcel, flags);
    }

    /**
     * Used only by CREATOR.
     */
    private CroatianIDFrontSideRecognitionResult(Parcel parcel) {
        super(parcel);
    }
}
