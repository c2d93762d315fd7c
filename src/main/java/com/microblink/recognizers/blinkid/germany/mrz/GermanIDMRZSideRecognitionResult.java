package com.microblink.recognizers.blinkid.germany.mrz;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;

import java.util.Date;

/**
 * Represents the scan result of a German ID card MRZ side.
 */
public class GermanIDMRZSideRecognitionResult extends MRTDRecognitionResult {

    /**
     * A {@link Parcelable.Creator} object, as
     * required by the Android API.
     */
    public static final Parcelable.Creator<GermanIDMRZSideRecognitionResult> CREATOR = new Parcelable.Creator<GermanIDMRZSideRecognitionResult>() {
        @Override
        public GermanIDMRZSideRecognitionResult createFromParcel(Parcel in) {
            return new GermanIDMRZSideRecognitionResult(in);
        }

        @Override
        public GermanIDMRZSideRecognitionResult[] newArray(int size) {
            return new GermanIDMRZSideRecognitionResult[size];
        }
    };

    /**
     * Constructs the result from a native context.
     * @param nativeContext native context of the result
     * @param ownsNativeContext true if this result destroys the native record in finalize
     * @param valid whether the recognizer marked the result valid
     */
    public GermanIDMRZSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Reads or reconstructs the result from a parcel.
     * @param in The parcel to read the result from.
     */
    private GermanIDMRZSideRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Gets the raw german Id - authority field.
     *
     * @return raw Authority field
     */
    @Nullable
    public String getAuthority() {
        return getParsedResult("DeIDAuthority", "Authority");
    }

    /**
     * Gets the raw german Id - eye colour field.
     *
     * @return raw Eye Colour field
     */
    @Nullable
    public String getEyeColour() {
        return getParsedResult("DeIDEyeColour", "EyeColour");
    }

    /**
     * Gets the possessor's height.
     *
     * @return the possessor's height in centimeters
     */
    public int getHeight() {
        String height = getParsedResult("DeIDHeight", "Height");
        int heightInt = 0;

        // A missing height field leaves the result at 0, so 0 stands for both an absent and an
        // unreadable height.
        if (height != null) {  // remove "cm"
            try {
                // The last two characters are dropped as the unit. For "180 cm" this leaves "180
                // ", which is trimmed to 180. A value of two characters or fewer yields 0.
                if (height.length() > 2) {
                    String heightNoCM = height.substring(0, height.length() - 2);
                    heightNoCM = heightNoCM.trim();
                    heightInt = Integer.parseInt(heightNoCM);
                } else {
                    heightInt = 0;
                }
            } catch (NumberFormatException e) {
                heightInt = 0;
            }
        }
        return heightInt;
    }

    /**
     * Gets the raw german Id - place of birth field.
     *
     * @return raw Place of birth field
     */
    @Nullable
    public String getPlaceOfBirth() {
        return getParsedResult("DeIDPlaceOfBirth", "PlaceOfBirth");
    }

    /**
     * Gets the german Id - date of issue field.
     *
     * @return Date of Issue field
     */
    @Nullable
    public Date getDateOfIssue() {
        // The cast requires the stored value to be a Date or null; any other type throws
        // ClassCastException.
        return (Date) getSpecificParsedResult("DeIDDateOfIssue", "DateOfIssue");
    }

    /**
     * Gets the raw german Id - address field.
     *
     * @return raw Address field
     */
    @Nullable
    public String getAddress() {
        return getParsedResult("DeIDAddress", "Address");
    }

    @Override
    public String getTitle() {
        return "German ID MRZ Side";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is written, since this class adds no fields of its own.
        super.writeToParcel(dest, flags);
    }
}
