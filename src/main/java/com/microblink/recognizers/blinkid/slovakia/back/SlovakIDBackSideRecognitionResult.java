package com.microblink.recognizers.blinkid.slovakia.back;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;

/**
 * Result of the Slovak ID back side recognition.
 */
public class SlovakIDBackSideRecognitionResult extends MRTDRecognitionResult {
	/**
	 * Parcelable object creator helper object. To know more about
	 * {@link android.os.Parcelable} and the way parcelable objects are restored, visit 
	 * <a href="http://developer.android.com/reference/android/os/Parcelable.html">Android 
	 * documentation on Parcellables</a>.
	 */
	public static final Parcelable.Creator<SlovakIDBackSideRecognitionResult> CREATOR = new Parcelable.Creator<SlovakIDBackSideRecognitionResult>() {

	    /**
	     * Restore the result from the passed {@link android.os.Parcel}
	     */
        @Override
	    public final SlovakIDBackSideRecognitionResult createFromParcel(Parcel p) {
			// Uses the private Parcel constructor, so reading mirrors writeToParcel.
			return new SlovakIDBackSideRecognitionResult(p);
		}

	    @Override
		public final SlovakIDBackSideRecognitionResult[] newArray(int size) {
			return new SlovakIDBackSideRecognitionResult[size];
		}
	};


    // create new object from native result
    public SlovakIDBackSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        // The arguments are forwarded unchanged to MRTDRecognitionResult, and this class adds only
        // getters over parsed results.
        super(nativeContext, ownsNativeContext, valid);
        // nothing to do here
    }

    /**
     * Get Address
     * @return Address
     */
    @Nullable
    public String getAddress() {
        // The first string names the parser and the second names the field within it. Both are
        // passed exactly as written.
        return getParsedResult("SvkIDAddress", "Address");
    }

    /**
     * Get Place of Birth
     * @return PlaceOfBirth
     */
    @Nullable
    public String getPlaceOfBirth() {
        return getParsedResult("SvkIDPlaceOfBirth", "PlaceOfBirth");
    }

    /**
     * Get Surname at Birth
     * @return SurnameAtBirth
     */
    @Nullable
    public String getSurnameAtBirth() {
        return getParsedResult("SvkIDSurnameAtBirth", "SurnameAtBirth");
    }

    /**
     * Get Special Remarks
     * @return SpecialRemarks
     */
    @Nullable
    public String getSpecialRemarks() {
        return getParsedResult("SvkIDSpecialRemarks", "SpecialRemarks");
    }


    @Override
    public String getTitle() {
        // This is a fixed display title and is not taken from the recognized data.
        return "Slovak ID Back Side";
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
    	// Only the parent's data is serialized. New fields must be written after this call and
    	// read after super(p), in the same order.
    	super.writeToParcel(pc, flags);
    }

	private SlovakIDBackSideRecognitionResult(Parcel p) {
    	super(p);
    }
}
