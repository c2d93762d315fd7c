package com.microblink.recognizers.blinkid.austria.back;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;

import java.util.Date;

/**
 * Results class for AustrianIDBackRecognizer
 */
public class AustrianIDBackSideRecognitionResult extends MRTDRecognitionResult {

    /**
     * Construct this object from parcel.
     */
    private AustrianIDBackSideRecognitionResult(Parcel in) {
        // The parent reads everything. This class adds no parcel fields, so writeToParcel must
        // stay a plain call to super.
        super(in);
    }

    /**
     * The arguments go to the parent unchanged. This class keeps no state of its own.
     */
    public AustrianIDBackSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Get the issuing authority of attempted document.
     *
     * @return the issuing authority of attempted document
     */
    @Nullable
    public String getIssuingAuthority() {
        return getParsedResult("AusIDIssuingAuthority", "IssuingAuthority");
    }

    /**
     * Get the place of birth of attempted document.
     *
     * @return the place of birth of attempted document
     */
    @Nullable
    public String getPlaceOfBirth() {
        return getParsedResult("AusIDPlaceOfBirth", "PlaceOfBirth");
    }

    /**
     * Get the principal residence at issuance of attempted document.
     *
     * @return the principal residence at issuance of attempted document
     */
    @Nullable
    public String getPrincipalResidenceAtIssuance() {
        return getParsedResult("AusIDPrincipalResidenceAtIssuance", "PrincipalResidenceAtIssuance");
    }

    /**
     * Get the height of the document owner (in cm).
     *
     * @return the height of the document owner (in cm)
     */
    public int getHeight() {
        // A missing field or text that does not parse both give 0, so 0 means no usable height,
        // not a measured one.
        String heightStr = getParsedResult("AusIDHeight", "Height");
        if (heightStr != null) {
            // Example: "180 cm" loses its last two characters to become "180 ", is trimmed to
            // "180", and yields 180. The text must end with the two-character unit, because "180"
            // alone would parse as 1. Text shorter than the unit leaves nothing, which gives 0.
            try {
                // remove last two characters (cm), and trim the rest to remove extra spaces
                return Integer.parseInt(heightStr.substring(0, Math.max(0, heightStr.length() - 2)).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /**
     * Get the date of issuance of attempted document.
     *
     * @return the date of issuance of attempted document
     */
    @Nullable
    public Date getDateOfIssuance() {
        // The object stored under this key must be a Date or null. Any other type fails the cast.
        return (Date) getSpecificParsedResult("AusIDDateOfIssuance", "DateOfIssuance");
    }

    /**
     * Get the eye colour/document number of attempted document.
     *
     * @return the eye colour/document number of attempted document
     */
    @Nullable
    public String getEyeColour() {
        // One key serves both eye colour and document number, and this getter returns the read
        // text without telling the two apart.
        return getParsedResult("AusIDEyeColorOrDocumentNumber", "EyeColour");
    }

    @Override
    public String getTitle() {
        return "Austrian ID Back Side";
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

    public static final Parcelable.Creator<AustrianIDBackSideRecognitionResult> CREATOR = new Parcelable.Creator<AustrianIDBackSideRecognitionResult>() {
        @Override
        public AustrianIDBackSideRecognitionResult createFromParcel(Parcel in) {
            return new AustrianIDBackSideRecognitionResult(in);
        }

        @Override
        public AustrianIDBackSideRecognitionResult[] newArray(int size) {
            return new AustrianIDBackSideRecognitionResult[size];
        }
    };

}
