package com.microblink.recognizers.blinkid.croatia.combined;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;
import com.microblink.results.date.DateResult;

import java.util.Date;

/**
 * The result of <code>CroatianIDCombinedRecognizer</code>. Please check the
 * {@link BlinkOCRRecognitionResult} for deails how to extract various fields from the
 * recognition result.
 *
 * You can retrieve some of data fields directly from the object, such as first name,
 * last name or date of birth. The data is returned as String object or as {@link Date} object
 *<p>
 * SUPPORTED FIELDS
 * <b>Document number</b>, <b>date of birth</b>, <b>date of expiry</b>
 */
public class CroatianIDCombinedRecognitionResult extends BlinkOCRRecognitionResult {


    /**
     * Returns the holder's first name.
     * @return {@link String} object containing the first name or null if not available.
     */
    @Nullable
    public String getFirstName() {
        return getResultHolder().getString(PARSED_FIELD_FIRST_NAME);
    }

    /**
     * Returns the holder's last name.
     * @return {@link String} object containing the last name or null if not available.
     */
    @Nullable
    public String getLastName() {
        return getResultHolder().getString(PARSED_FIELD_LAST_NAME);
    }

    /**
     * Returns the holder's identity card number.
     * @return {@link String} object containing the identity card number or null if not available.
     */
    @Nullable
    public String getIdentityCardNumber() {
        return getResultHolder().getString(PARSED_FIELD_DOCUMENT_NUMBER);
    }

    /**
     * Returns holder's sex.
     * @return {@link String} object containing holder's sex or null if not available.
     */
    @Nullable
    public String getSex() {
        return getResultHolder().getString(PARSED_FIELD_SEX);
    }

    /**
     * Returns holder's citizenship.
     * @return {@link String} object containing holder's citizenship or null if not available.
     */
    @Nullable
    public String getCitizenship() {
        return getResultHolder().getString(PARSED_FIELD_CITIZENSHIP);
    }

    /**
     * Returns the holder's date of birth.
     * @return {@link Date} object containing holder's date of birth.
     */
    @Nullable
    public Date getDateOfBirth() {
        // The entry under this key is cast to DateResult, so whatever is stored there must be a
        // DateResult or the cast throws; the Date is then unwrapped from it, and a missing entry
        // gives null.
        DateResult dateResult = (DateResult) getResultHolder().getObject(PARSED_FIELD_DATE_OF_BIRTH);
        return dateResult != null ? dateResult.getDate() : null;
    }

    /**
     * Returns the date of expiry of the document.
     * @return {@link Date} object containing date of expiry.
     */
    @Nullable
    public Date getDocumentDateOfExpiry() {
        // Same unwrapping as the date of birth: the stored object must be a DateResult.
        DateResult dateResult = (DateResult) getResultHolder().getObject(PARSED_FIELD_DATE_OF_EXPIRY);
        return dateResult != null ? dateResult.getDate() : null;
    }

    /**
     * Returns address of the person.
     * @return {@link String} object containing address
     */
    @Nullable
    public String getAddress() {
        return getResultHolder().getString(PARSED_FIELD_FULL_ADDRESS);
    }

    /**
     * Returns issuing authority, which issued document
     * @return {@link String} object containing issuing authority data
     */
    @Nullable
    public String getIssuingAuthority() { return getResultHolder().getString(PARSED_FIELD_ISSUED_BY); }

    /**
     * Returns date of issuing document
     * @return {@link Date} object containing document date of issue
     */
    @Nullable
    public Date getDocumentDateOfIssue() {
        // The date of issue is also stored as a DateResult and unwrapped the same way.
        DateResult dateResult = (DateResult) getResultHolder().getObject(PARSED_FIELD_DATE_OF_ISSUE);
        return dateResult != null ? dateResult.getDate() : null;
    }

    /**
     * Returns holder's PIN number
     * @return {@link String} object containing holder's PIN.
     */
    @Nullable
    public String getPersonalIdentificationNumber() {
        return getResultHolder().getString(PARSED_FIELD_OIB);
    }

    /**
     * Returns information if MRZ block can be verified
     * @return {@link boolean} true if MRZ can be verified
     */
    public boolean isMRZVerified() {
        // The second argument is the fallback, so a missing entry reads as not verified rather
        // than throwing.
        return getResultHolder().getBoolean(PARSED_FIELD_MRTD_VERIFIED, false);
    }

    /**
     * @return true if info from back and front side are same, otherwise false
     */
    @Nullable
    public boolean getDocumentBothSidesMatch() {
        // The fallback is false, so a missing entry reads as the two sides not matching.
        return getResultHolder().getBoolean(PARSED_FIELD_DOCUMENTS_MATCH, false);
    }

    /**
     * Returns English printable title for this result
     * @return {@link String}
     */
    public String getTitle() {
        return "Croatian ID Combined";
    }

    /**
     * Each getter reads the holder entry under one of these keys; changing a string changes which
     * entry the getter reads.
     */
    private static final String PARSED_FIELD_FIRST_NAME = "CroIDCombinedFirstName";
    private static final String PARSED_FIELD_LAST_NAME = "CroIDCombinedLastName";
    private static final String PARSED_FIELD_DOCUMENT_NUMBER = "CroIDCombinedDocumentNumber";
    private static final String PARSED_FIELD_SEX = "CroIDCombinedSex";
    private static final String PARSED_FIELD_CITIZENSHIP = "CroIDCombinedCitizenship";
    private static final String PARSED_FIELD_DATE_OF_BIRTH = "CroIDCombinedDateOfBirth";
    private static final String PARSED_FIELD_DATE_OF_EXPIRY = "CroIDCombinedDateOfExpiry";
    // Back side of Croatian ID
    private static final String PARSED_FIELD_FULL_ADDRESS = "CroIDCombinedFullAddress";
    /**
     * Together with the full address and the OIB, these are read from the back side of the card.
     */
    private static final String PARSED_FIELD_ISSUED_BY = "CroIDCombinedIssuedBy";
    private static final String PARSED_FIELD_DATE_OF_ISSUE = "CroIDCombinedDateOfIssue";
    private static final String PARSED_FIELD_OIB = "CroIDCombinedOIB";
    // If MRZ can be verified
    private static final String PARSED_FIELD_MRTD_VERIFIED = "CroIDCombinedMRTDVerified";
    // If data from both sides of the document matches
    private static final String PARSED_FIELD_DOCUMENTS_MATCH = "documentBothSidesMatch";


    /* ----------------------------------------------------------------------
     * Everything related to Parcelable interface - you can safely ignore everything below this line
     * ---------------------------------------------------------------------- */


    public CroatianIDCombinedRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        // The native context and both flags are handed to the superclass unchanged;
        // this class keeps no state of its own.
        super(nativeContext, ownsNativeContext, valid);
    }


    /**
     * Android looks for a public static field named CREATOR to rebuild the object from a Parcel,
     * so the name and modifiers must stay.
     */
    public static final Parcelable.Creator<CroatianIDCombinedRecognitionResult> CREATOR = new Parcelable.Creator<CroatianIDCombinedRecognitionResult>() {
        @Override
        public CroatianIDCombinedRecognitionResult createFromParcel(Parcel parcel) {
            return new CroatianIDCombinedRecognitionResult(parcel);
        }
        @Override
        public CroatianIDCombinedRecognitionResult[] newArray(int i) {
            return new CroatianIDCombinedRecognitionResult[i];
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
        // All state lives in the superclass, so writing is delegated entirely and must stay
        // symmetric with the Parcel constructor below.
        super.writeToParcel(parcel, flags);
    }

    /**
     * Reached only through CREATOR; reads exactly what the superclass wrote.
     */
    private CroatianIDCombinedRecognitionResult(Parcel parcel) {
        super(parcel);
    }
}
