package com.microblink.recognizers.blinkid.mrtd;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.results.date.DateResult;
import com.microblink.results.ocr.OcrResult;
import com.microblink.secured.BaseDocumentRecognitionResult;

import java.util.Date;

/**
 * Result of MRTD recognition. Every getter reads a keyed entry from the result holder, so each key
 * must match the one the entry was stored under. Boolean flags default to false when absent.
 */
public class MRTDRecognitionResult extends BaseDocumentRecognitionResult {

    public MRTDRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Used by CREATOR and by subclass parcel constructors to rebuild a result from a parcel.
     */
    public MRTDRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    /**
     * Gets the document type.
     *
     * @return one of {@link MRTDDocumentType} or null if unable to determine.
     */
    @Nullable
    public MRTDDocumentType getDocumentType() {
        // -1 is the default when no type is stored, and it maps to null.
        int documentType = getResultHolder().getInt("MrtdDocumentType", -1);
        if (documentType != -1) {
            // The stored int is used as an index into the declaration order of MRTDDocumentType.
            // Its constants must not be reordered or removed, or stored values will map to the
            // wrong type or fall out of range.
            return MRTDDocumentType.values()[documentType];
        } else {
            return null;
        }
    }

    /** Gets the primary identifier of the document owner.
     *
     * @return primary identifier of the document owner or null if not available or not parsed.
     * */
    @Nullable
    public String getPrimaryId() {
        return getResultHolder().getString("PrimaryId");
    }

    /** Gets the secondary identifier of the document owner.
     *
     * @return secondary identifier of the document owner or null if not available or not parsed.
     * */
    @Nullable
    public String getSecondaryId() {
        return getResultHolder().getString("SecondaryId");
    }

    /** Gets the issuer of the document.
     *
     * @return name of the authority that issued the document or null if not available or not parsed.
     * */
    @Nullable
    public String getIssuer() {
        return getResultHolder().getString("Issuer");
    }

    /**
     * Gets the owner's date of birth. Date is inside a wrapper which exposes both the original
     * information about the date and date itself.
     *
     * @return date of birth or null if not available or not parsed.
     */
    @Nullable
    public Date getDateOfBirth() {
        // Both date-of-birth getters read the same DateResult entry. getDate gives the parsed
        // value, and getOriginalDateString gives the raw text.
        return ((DateResult) getResultHolder().getObject("DateOfBirth")).getDate();
    }

    /**
     * Gets the owner's incompletely parsed date of birth.
     *
     * @return incompletely parsed date of birth or null if not available or fully parsed.
     */
    @Nullable
    public String getRawDateOfBirth() {
        return ((DateResult) getResultHolder().getObject("DateOfBirth")).getOriginalDateString();
    }

    /** Gets the document number.
     *
     * @return document number or null if not available or not parsed.
     * */
    @Nullable
    public String getDocumentNumber() {
        return getResultHolder().getString("DocumentNumber");
    }

    /** Gets the document owner's nationality.
     *
     * @return national string representation of owner's nationality or ISO specified value, or null
     * if not available or not parsed.
     * */
    @Nullable
    public String getNationality() {
        return getResultHolder().getString("Nationality");
    }

    /** Gets the document owner's gender.
     *
     * @return string representation of owner's gender or null if not available or not parsed.
     * */
    @Nullable
    public String getSex() {
        return getResultHolder().getString("Sex");
    }

    /** Gets the document code (document type).
     *
     * @return document code or null if not available or not parsed.
     * */
    @Nullable
    public String getDocumentCode() {
        return getResultHolder().getString("DocumentCode");
    }

    /**
     * Gets the document's date of expiry.  Date is inside a wrapper which exposes both the original
     * information about the date and date itself.
     *
     * @return date of expiry or null if not available or not parsed.
     */
    @Nullable
    public Date getDateOfExpiry() {
        // Parsed and raw expiry come from one DateResult entry, in the same way as the date of
        // birth.
        return ((DateResult) getResultHolder().getObject("DateOfExpiry")).getDate();
    }

    /**
     * Gets the document's incompletely parsed date of expiry.
     * @return incompletely parsed date of expiry or null if not available or fully parsed.
     */
    @Nullable
    public String getRawDateOfExpiry() {
        return ((DateResult) getResultHolder().getObject("DateOfExpiry")).getOriginalDateString();
    }

    /** Gets first optional data.
     *
     * @return first optional data or null if not available or not parsed.
     * */
    @Nullable
    public String getOpt1() {
        return getResultHolder().getString("Opt1");
    }

    /** Gets second optional data.
     *
     * @return second optional data or null if not available or not parsed.
     * */
    @Nullable
    public String getOpt2() {
        return getResultHolder().getString("Opt2");
    }

    /** Gets the alien number.
     *
     * @return alien number or null if not available or not parsed.
     * */
    @Nullable
    public String getAlienNumber() {
        return getResultHolder().getString("AlienNumber");
    }

    /** Gets the application receipt number.
     *
     * @return application receipt number or null if not available or not parsed.
     * */
    @Nullable
    public String getApplicationReceiptNumber() {
        // The key is spelled differently from the method name. The getter only finds a value
        // stored under exactly this spelling.
        return getResultHolder().getString("ApplicationRecieptNumber");
    }

    /** Gets the immigrant case number.
     *
     * @return immigrant case number or null if not available or not parsed.
     * */
    @Nullable
    public String getImmigrantCaseNumber() {
        return getResultHolder().getString("ImmigrantCaseNumber");
    }

    /**
     * Gets the full raw MRZ string.
     * @return full raw MRZ string or null if not available.
     */
    @Nullable
    public String getMRZText() {
        return getResultHolder().getString("MRTDRaw");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public OcrResult getOcrResult() {
        // The cast relies on the entry under "OCRResult" being an OcrResult.
        return getResultHolder().getParcelable("OCRResult");
    }

    /**
     * Did MRTD recognizer successfully parse MRZ. Parsing failure may mean that MRZ is not present,
     * cropped or misread.
     *
     * @return true if MRZ has been successfully parsed.
     */
    public boolean isMRZParsed() {
        // When unparsed results are allowed in the settings, a result can arrive with this false.
        // Check it before relying on the parsed fields.
        return getResultHolder().getBoolean("MrtdParsed", false);
    }

    /**
     * Was MRZ successfully verified.
     *
     * @return true if MRZ has been successfully verified.
     */
    public boolean isMRZVerified() {
        // Verification is reported separately from parsing. When unverified results are allowed in
        // the settings, a parsed result can still return false here.
        return getResultHolder().getBoolean("MrtdVerified", false);
    }

    /**
     * Gets the document classification result from this result.
     *
     * @return the result of document classification, or null if not available.
     */
    @Override
    @Nullable
    public String getDocumentClassificationResult() {
        return super.getDocumentClassificationResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        return "MRTD result";
    }

    /**
     * Parcelable CREATOR
     */
    public static final Parcelable.Creator<MRTDRecognitionResult> CREATOR = new Parcelable.Creator<MRTDRecognitionResult>() {
        // Rebuilds the result through the Parcel constructor. Subclasses declare their own CREATOR
        // so they come back as their own type.
        @Override
        public final MRTDRecognitionResult createFromParcel(Parcel in) {
            return new MRTDRecognitionResult(in);
        }

        @Override
        public final MRTDRecognitionResult[] newArray(int size) {
            return new MRTDRecognitionResult[size];
        }
    };
}
