/*
 * Serbian ID back-side result that keeps every MRTD field getter of its parent and only changes
 * the title; parceling is fully delegated to the parent's writer and parcel constructor.
 */
package com.microblink.recognizers.blinkid.serbia.back;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;

public class SerbianIDBackSideRecognitionResult extends MRTDRecognitionResult {
    public SerbianIDBackSideRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Only the CREATOR below calls this; all reading is done by the parent.
     */
    private SerbianIDBackSideRecognitionResult(Parcel in) {
        super(in);
    }

    @Override
    public String getTitle() {
        return "Serbian ID Back Side";
    }

    /**
     * Parcelable CREATOR
     */
    public static final Parcelable.Creator<SerbianIDBackSideRecognitionResult> CREATOR = new Parcelable.Creator<SerbianIDBackSideRecognitionResult>() {
        @Override
        public final SerbianIDBackSideRecognitionResult createFromParcel(Parcel in) {
            // Builds this subclass rather than the parent type, so an unparceled result keeps the
            // Serbian title.
            return new SerbianIDBackSideRecognitionResult(in);
        }

        @Override
        public final SerbianIDBackSideRecognitionResult[] newArray(int size) {
            return new SerbianIDBackSideRecognitionResult[size];
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing extra, which matches the parcel constructor reading nothing beyond the
        // parent's state.
        super.writeToParcel(dest, flags);
    }
}
