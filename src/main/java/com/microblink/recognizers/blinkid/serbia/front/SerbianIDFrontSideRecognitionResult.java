package com.microblink.recognizers.blinkid.serbia.front;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;
import com.microblink.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serbian ID front side recognition result.
 */
public class SerbianIDFrontSideRecognitionResult extends BlinkOCRRecognitionResult {

    /**
     * Describer needed for Android parcelling of custom Java objects.
     */
    public static final Parcelable.Creator<SerbianIDFrontSideRecognitionResult> CREATOR =
            new Parcelable.Creator<SerbianIDFrontSideRecognitionResult>() {
                @Override
                public SerbianIDFrontSideRecognitionResult createFromParcel(Parcel in) {
                    return new SerbianIDFrontSideRecognitionResult(in);
                }
                @Override
                public SerbianIDFrontSideRecognitionResult[] newArray(int size) {
                    return new SerbianIDFrontSideRecognitionResult[size];
                }
            };

    /**
     * Constructs new result.
     * @param nativeContext native context
     * @param ownsNativeContext true if this result destroys the native record in finalize
     * @param valid whether the recognizer marked the result valid
     */
    public SerbianIDFrontSideRecognitionResult(long nativeContext,
                                               boolean ownsNativeContext,
                                               boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Returns null both for a null input and for text that does not parse, so callers cannot tell
     * a missing field from an unreadable one. A parse failure is only logged.
     */
    @SuppressLint("SimpleDateFormat")
    private Date parseDate(String str) {
        if (str == null) {
            return null;
        }

        Date date = null;
        // Expects day.month.year with dots, e.g. "05.03.2019" gives 5 March 2019 at midnight in
        // the default time zone. A new instance per call avoids sharing SimpleDateFormat, whose
        // instances are not thread-safe.
        DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        try {
            // The default format is lenient, so "31.02.2019" rolls over to 3 March. parse(String)
            // may also stop before the end, ignoring trailing characters.
            date = format.parse(str);
        } catch (ParseException e) {
            Log.e(this, "Unable to parse date '{}'", str);
        }

        return date;
    }

    /**
     * Get date of issuance of the document.
     * @return date of issuance of the document.
     */
    @Nullable
    public Date getIssuingDate() {
        // A null string from the parser passes through parseDate as a null Date.
        String issuingDate = getParsedResult("SrbIDIssuingDate", "IssuingDate");
        return parseDate(issuingDate);
    }

    /**
     * Get date of expiry of the document.
     * @return date of expiry of the document.
     */
    @Nullable
    public Date getValidUntil() {
        String validUntil = getParsedResult("SrbIDValidUntil", "ValidUntil");
        return parseDate(validUntil);
    }

    /**
     * Get document number.
     * @return document number.
     */
    @Nullable
    public String getDocumentNumber() {
        return getParsedResult("SrbIDDocumentNumber", "DocumentNumber");
    }

    @Override
    public String getTitle() {
        return "Serbian ID Front Side";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields of its own are written, which matches the Parcel constructor only calling
        // super(in).
        super.writeToParcel(dest, flags);
    }

    // this constructor is used when unparcelling Parcelable, and therefore it's private
    private SerbianIDFrontSideRecognitionResult(Parcel in) {
        super(in);
    }
}
