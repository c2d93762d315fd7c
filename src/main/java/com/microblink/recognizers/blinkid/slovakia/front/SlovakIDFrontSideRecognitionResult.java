package com.microblink.recognizers.blinkid.slovakia.front;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;

import java.util.Date;

/**
 * Result of the Slovak ID front side recognition.
 */
public class SlovakIDFrontSideRecognitionResult extends BlinkOCRRecognitionResult {
	/**
	 * Parcelable object creator helper object. To know more about
	 * {@link android.os.Parcelable} and the way parcelable objects are restored, visit 
	 * <a href="http://developer.android.com/reference/android/os/Parcelable.html">Android 
	 * documentation on Parcellables</a>.
	 */
	public static final Parcelable.Creator<SlovakIDFrontSideRecognitionResult> CREATOR = new Parcelable.Creator<SlovakIDFrontSideRecognitionResult>() {
	    /**
	     * Restore the result from the passed {@link android.os.Parcel}
	     */
	    @Override
		public final SlovakIDFrontSideRecognitionResult createFromParcel(Parcel p) {
			// Routes through the private Parcel constructor, matching writeToParcel.
			return new SlovakIDFrontSideRecognitionResult(p);
		}

		@Override
		public final SlovakIDFrontSideRecognitionResult[] newArray(int size) {
			return new SlovakIDFrontSideRecognitionResult[size];
		}
	};
	
	// create new object from native result
	public SlovakIDFrontSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
		// The arguments are forwarded unchanged to BlinkOCRRecognitionResult.
		super(nativeContext, ownsNativeContext, valid);
		// nothing to do here
	}

    /**
     * Get First Name
     * @return FirstName
     */
    @Nullable
    public String getFirstName() {
        return getParsedResult("SvkIDFirstName", "FirstName");
    }

    /**
     * Get Last Name
     * @return LastName
     */
    @Nullable
    public String getLastName() {
        return getParsedResult("SvkIDLastName", "LastName");
    }

    /**
     * Get Identity Card Number
     * @return IdentityCardNumber
     */
    @Nullable
    public String getIdentityCardNumber() {
        // The field key is "DocumentNumber" even though the method is named for the identity card
        // number. Both strings are kept exactly as they are.
        return getParsedResult("SvkIDDocumentNumber", "DocumentNumber");
    }

    /**
     * Get Sex
     * @return Sex
     */
    @Nullable
    public String getSex() {
        return getParsedResult("SvkIDSex", "Sex");
    }

    /**
     * Get Nationality
     * @return Nationality
     */
    @Nullable
    public String getNationality() {
        return getParsedResult("SvkIDNationality", "Nationality");
    }

    /**
     * Get Issuing Authority
     * @return IssuingAuthority
     */
    @Nullable
    public String getIssuingAuthority() {
        // Reads the "IssuedBy" field, so the key differs from the getter name.
        return getParsedResult("SvkIDIssuedBy", "IssuedBy");
    }

    /**
     * Get Personal Number
     * @return PersonalNumber
     */
    @Nullable
    public String getPersonalNumber() {
        return getParsedResult("SvkIDPersonalNumber", "PersonalNumber");
    }

    /**
     * Get Date of Birth
     * @return DateOfBirth
     */
    @Nullable
    public Date getDateOfBirth() {
        // The cast throws ClassCastException if the stored value is not a Date, and a null result
        // passes through. The two date getters below follow the same rule.
        return (Date) getSpecificParsedResult("SvkIDDateOfBirth", "DateOfBirth");
    }

    /**
     * Get Date of Issue
     * @return DateOfIssue
     */
    @Nullable
    public Date getDateOfIssue() {
        return (Date) getSpecificParsedResult("SvkIDDateOfIssue", "DateOfIssue");
    }

    /**
     * Get Date of Expiry
     * @return DateOfExpiry
     */
    @Nullable
    public Date getDateOfExpiry() {
        return (Date) getSpecificParsedResult("SvkIDDateOfExpiry", "DateOfExpiry");
    }

    @Override
    public String getTitle() {
        // This is a fixed title string, independent of the recognized data.
        return "Slovak ID Front Side";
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
	 * Serialize the result into the {@link android.os.Parcel}
	 */
	@Override
    public void writeToParcel(Parcel pc, int flags) {
    	// Only the parent's data is written. Any field added here must be written after this call
    	// and read after super(p), in the same order.
    	super.writeToParcel(pc, flags);
    }

	private SlovakIDFrontSideRecognitionResult(Parcel p) {
    	super(p);
    }
}
