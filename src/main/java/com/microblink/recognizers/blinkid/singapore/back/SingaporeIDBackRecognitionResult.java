package com.microblink.recognizers.blinkid.singapore.back;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * Singapore ID back side recognition result.
 */
public class SingaporeIDBackRecognitionResult extends BlinkOCRRecognitionResult {

    /**
     * Describer needed for Android parcelling of custom Java objects.
     */
    public static final Parcelable.Creator<SingaporeIDBackRecognitionResult> CREATOR =
            new Parcelable.Creator<SingaporeIDBackRecognitionResult>() {
                @Override
                public SingaporeIDBackRecognitionResult createFromParcel(Parcel in) {
                    return new SingaporeIDBackRecognitionResult(in);
                }
                @Override
                public SingaporeIDBackRecognitionResult[] newArray(int size) {
                    return new SingaporeIDBackRecognitionResult[size];
                }
            };

    /**
     * Constructs new result.
     * @param nativeContext native context
     * @param ownsNativeContext true if this result destroys the native record in finalize
     * @param valid whether the recognizer marked the result valid
     */
    public SingaporeIDBackRecognitionResult(long nativeContext,
                                            boolean ownsNativeContext,
                                            boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Get the card number.
     * @return card number.
     */
    public String getCardNumber() {
        // Reads the card number as a string from the SingaporeIDCardNumberBack parser.
        return getParsedResult("SingaporeIDCardNumberBack", "CardNumber");
    }

    /**
     * Get the blood group.
     * @return blood group.
     */
    @Nullable
    public String getBloodGroup() {
        // Blood group and date of issue come from the same SingaporeIDBloodGroupDOI parser, under
        // different field names.
        return getParsedResult("SingaporeIDBloodGroupDOI", "BloodGroup");
    }

    /**
     * Get the date of issue.
     * @return date of issue.
     */
    @Nullable
    public Date getDocumentDateOfIssue() {
        // Read as a parsed object rather than a string and cast directly. A null passes through,
        // but a stored value that is not a Date throws ClassCastException.
        return (Date) getSpecificParsedResult("SingaporeIDBloodGroupDOI", "DateOfIssue");
    }

    /**
     * Get the address.
     * @return address.
     */
    @Nullable
    public String getAddress() {
        return getParsedResult("SingaporeIDAddress", "Address");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the base-class state is parcelled, matching the private constructor that calls
        // super(in).
        super.writeToParcel(dest, flags);
    }

    // this constructor is used when unparcelling Parcelable, and therefore it's private
    private SingaporeIDBackRecognitionResult(Parcel in) {
        super(in);
    }
}
