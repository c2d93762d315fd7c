package com.microblink.recognizers.blinkid.eudl;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This result contains all information extracted from a driver's license.
 *
 */
public class EUDLRecognitionResult extends BaseRecognitionResult {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
    }

    /**
     * Restores state only through the base class, because this class keeps no fields of its own.
     * It must stay in step with writeToParcel, which also only defers to super.
     */
    private EUDLRecognitionResult(final Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<EUDLRecognitionResult> CREATOR = new Parcelable.Creator<EUDLRecognitionResult>() {
        @Override
        public EUDLRecognitionResult createFromParcel(final Parcel in) {
            return new EUDLRecognitionResult(in);
        }

        @Override
        public EUDLRecognitionResult[] newArray(final int size) {
            return new EUDLRecognitionResult[size];
        }
    };

    /**
     * Wraps a result that lives in native memory. The two flags are passed on unchanged to the
     * base class.
     */
    public EUDLRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Returns the Owner's first name.
     *
     * @return String representing the Owner's first name
     */
    @Nullable
    public String getFirstName() {
        return getResultHolder().getString("ownerFirstName");
    }

    /**
     * Returns the Owner's last name.
     *
     * @return String representing the Owner's last name
     */
    @Nullable
    public String getLastName() {
        return getResultHolder().getString("ownerLastName");
    }

    /**
     * Returns the Owner's address.
     *
     * @return String representing the Owner's address
     */
    @Nullable
    public String getAddress() {
        return getResultHolder().getString("ownerAddress");
    }

    /**
     * Returns the driver's number.
     *
     * @return String representing the driver's number
     */
    @Nullable
    public String getDriverNumber() {
        return getResultHolder().getString("driverNumber");
    }

    /**
     * Returns the date of issue.
     *
     * @return Date object representing the date of issue
     */
    @Nullable
    public Date getDocumentIssueDate() {
        return parseDate(getResultHolder().getString("documentIssueDate"));
    }

    /**
     * Returns the date of expiry.
     *
     * @return Date object representing the date of expiry
     */
    @Nullable
    public Date getDocumentExpiryDate() {
        return parseDate(getResultHolder().getString("documentExpiryDate"));
    }

    /**
     * Returns the issuing authority.
     *
     * @return String representing the issuing authority
     */
    @Nullable
    public String getDocumentIssuingAuthority() {
        return getResultHolder().getString("documentIssuingAuthority");
    }

    /**
     * Returns the Owner's date of birth.
     *
     * @return Date object representing the date of birth
     */
    @Nullable
    public Date getDateOfBirth() {
        // The birth data holds the date as its first space-separated token, followed by the place.
        // For example, "05.03.91 Bad Ischl" gives the date "05.03.91". An empty string yields one
        // empty token, which fails to parse and gives null.
        String ownerBirthData = getResultHolder().getString("ownerBirthData");
        if (ownerBirthData == null) {
            return null;
        }
        final String[] dpSplit = ownerBirthData.split(" ");
        if (dpSplit.length > 0) {
            return parseDate(dpSplit[0]);
        }
        return null;
    }

    /**
     * Returns the Owner's place of birth.
     *
     * @return String representing the place of birth
     */
    @Nullable
    public String getPlaceOfBirth() {
        // The place is every token after the first, rejoined with single spaces: "05.03.91 Bad
        // Ischl" gives "Bad Ischl". If nothing follows the date, the result is null.
        String ownerBirthData = getResultHolder().getString("ownerBirthData");
        if (ownerBirthData == null) {
            return null;
        }
        final String[] dpSplit = ownerBirthData.split(" ");
        if (dpSplit.length > 1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < dpSplit.length; ++i) {
                sb.append(dpSplit[i]);
                if (i != dpSplit.length - 1) {
                    sb.append(' ');
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Returns the country auto detected by recognizer
     * @return detected country, or null if it is not available
     */
    public EUDLCountry getCountry() {
        // -1 marks a missing country. Any other value is used as an EUDLCountry ordinal, so the
        // enum order must match the stored numbering. A value past the last constant throws
        // ArrayIndexOutOfBoundsException.
        int country = getResultHolder().getInt("countryId", -1);
        if (country == -1) {
            return null;
        }
        return EUDLCountry.values()[country];
    }

    // use only for UK, German and Austrian licences
    @SuppressLint("SimpleDateFormat")
    private Date parseDate(@Nullable String dateString) {
        if (dateString == null) {
            return null;
        }
        // The date format depends on the detected country. With no country, or with
        // EUDL_COUNTRY_AUTO, every date comes back null.
        EUDLCountry country = getCountry();
        if (country == null) {
            return null;
        }

        // Both countries use a two-digit year. SimpleDateFormat places it within 80 years before
        // and 20 after the present, so "05.03.91" becomes 5 March 1991.
        if (country == EUDLCountry.EUDL_COUNTRY_AUSTRIA || country == EUDLCountry.EUDL_COUNTRY_GERMANY) {
            // A new parser is built on each call because SimpleDateFormat is not thread-safe.
            DateFormat parser = new SimpleDateFormat("dd.MM.yy");
            try {
                return parser.parse(dateString);
            } catch (ParseException pe) {
                Log.e(this, "Unable to parse date '{}'", dateString);
                return null;
            }
        } else if (country == EUDLCountry.EUDL_COUNTRY_UK) {
            // UK dates are tried as "05.03.1991" first and then as "05-03-91". A failure is logged
            // only when both patterns fail, and the result stays null.
            DateFormat parser1 = new SimpleDateFormat("dd.MM.yyyy");
            DateFormat parser2 = new SimpleDateFormat("dd-MM-yy");
            Date result = null;
            try {
                result = parser1.parse(dateString);
            } catch (ParseException pe) {
                try {
                    result = parser2.parse(dateString);
                } catch (ParseException pe2) {
                    Log.e(this, "Unable to parse date '{}'", dateString);
                }
            }
            return result;
        }
        return null;
    }

}
