package com.microblink.recognizers.blinkid.malaysia;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.results.date.DateResult;

import java.util.Date;

/**
 * Represents the scan result of a Malaysian ID document
 */
public class MyKadRecognitionResult extends BaseRecognitionResult {

    /**
     * A {@link Parcelable.Creator} object, as
     * required by the Android API.
     */
    public static final Parcelable.Creator<MyKadRecognitionResult> CREATOR =
            new Parcelable.Creator<MyKadRecognitionResult>() {
                @Override
                public MyKadRecognitionResult createFromParcel(Parcel in) {
                    return new MyKadRecognitionResult(in);
                }

                @Override
                public MyKadRecognitionResult[] newArray(int size) {
                    return new MyKadRecognitionResult[size];
                }
            };

    /**
     * Constructs MyKadRecognitionResult object from a native context.
     * @param nativeContext native context
     * @param ownsNativeContext true if this result destroys the native record in finalize
     * @param valid whether the recognizer marked the result valid
     */
    public MyKadRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    /**
     * Reads or reconstructs the result from a parcel.
     * @param in parcel where the result is written
     */
    private MyKadRecognitionResult(Parcel in) {
        super(in);
    }

    @Nullable
    public String getNRICNumber() {
        // Each key names an entry in the result holder, so it must match the name that entry was
        // stored under.
        return getResultHolder().getString("nricNumber");
    }

    @Nullable
    public String getOwnerSex() {
        return getResultHolder().getString("ownerSex");
    }

    @Nullable
    public Date getOwnerBirthDate() {
        // The birth date and its raw text both come from the same DateResult stored under
        // "ownerBirthDate". When that entry is absent, both getters return null.
        DateResult dateResult = (DateResult) getResultHolder().getObject("ownerBirthDate");
        if (dateResult != null) {
            return dateResult.getDate();
        } else {
            return null;
        }
    }

    @Nullable
    public String getRawBirthDate() {
        // Returns the date text held by the DateResult, alongside the parsed Date that
        // getOwnerBirthDate gives.
        DateResult dateResult = (DateResult) getResultHolder().getObject("ownerBirthDate");
        if (dateResult != null) {
            return dateResult.getOriginalDateString();
        } else {
            return null;
        }
    }

    @Nullable
    public String getOwnerFullName() {
        return getResultHolder().getString("ownerFullName");
    }

    @Nullable
    public String getOwnerAddress() {
        return getResultHolder().getString("ownerAddress");
    }

    @Nullable
    public String getOwnerReligion() {
        return getResultHolder().getString("ownerReligion");
    }


    @Override
    public String getTitle() {
        return "Malaysian ID result";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is written, since this class holds no fields of its own.
        super.writeToParcel(dest, flags);
    }
}
