package com.microblink.recognizers.blinkid.singapore.front;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * Result of the singapore id front side recognition.
 */
public class SingaporeIDFrontRecognitionResult extends BlinkOCRRecognitionResult {
	/**
	 * Parcelable object creator helper object. To know more about
	 * {@link android.os.Parcelable} and the way parcelable objects are restored, visit 
	 * <a href="http://developer.android.com/reference/android/os/Parcelable.html">Android 
	 * documentation on Parcellables</a>.
	 */
	public static final Parcelable.Creator<SingaporeIDFrontRecognitionResult> CREATOR = new Parcelable.Creator<SingaporeIDFrontRecognitionResult>() {
	    /**
	     * Restore the result from the passed {@link Parcel}
	     */
		@Override
		public final SingaporeIDFrontRecognitionResult createFromParcel(Parcel p) {
			// Goes through the private Parcel constructor, so reading stays in step with
			// writeToParcel.
			return new SingaporeIDFrontRecognitionResult(p);
		}

		@Override
		public final SingaporeIDFrontRecognitionResult[] newArray(int size) {
			// Every slot starts as null until the caller fills it.
			return new SingaporeIDFrontRecognitionResult[size];
		}
	};
	
	// create new object from native result
	public SingaporeIDFrontRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
		// All three arguments are forwarded unchanged, and this class keeps no state of its own.
		super(nativeContext, ownsNativeContext, valid);
		// nothing to do here
	}

    /**
     * Get Card Number
     * @return CardNumber
     */
    public String getCardNumber() {
    	return getParsedResult("SingaporeIDCardNumberFront", "CardNumber");
    }

    /**
     * Get Name
     * @return Name
     */
    @Nullable
    public String getName() {
        return getParsedResult("SingaporeIDName", "Name");
    }

    /**
     * Get Race
     * @return Race
     */
    @Nullable
    public String getRace() {
        return getParsedResult("SingaporeIDRace", "Race");
    }

    /**
     * Get Date of Birth
     * @return DateOfBirth
     */
    @Nullable
    public Date getDateOfBirth() {
        // Date of birth and sex come from the same "SingaporeIDDOBSex" group. The cast throws
        // ClassCastException if the stored value is not a Date, and a null result passes through.
        return (Date) getSpecificParsedResult("SingaporeIDDOBSex", "DateOfBirth");
    }

    /**
     * Get Sex
     * @return Sex
     */
    @Nullable
    public String getSex() {
        return getParsedResult("SingaporeIDDOBSex", "Sex");
    }

    /**
     * Get Country of Birth
     * @return CountryOfBirth
     */
    @Nullable
    public String getCountryOfBirth() {
        return getParsedResult("SingaporeIDCountryOfBirth", "CountryOfBirth");
    }

	// implements android.os.Parcellable
	/**
	 * dummy
	 * @return dummy
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Serialize the result into the {@link Parcel}
	 */
	@Override
    public void writeToParcel(Parcel pc, int flags) {
    	// Only the parent's data is written. A field added here must be written after this call
    	// and read after super(p), in the same order.
    	super.writeToParcel(pc, flags);
    }

	private SingaporeIDFrontRecognitionResult(Parcel p) {
    	super(p);
    }
}
