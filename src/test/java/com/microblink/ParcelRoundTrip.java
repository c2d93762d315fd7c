package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes a Parcelable into a Parcel and reads it back, as Intent extras travel between processes. */
public final class ParcelRoundTrip {

    private ParcelRoundTrip() {
    }

    public static <T extends Parcelable> T of(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        T copy = parcel.readParcelable(ParcelRoundTrip.class.getClassLoader());
        parcel.recycle();
        return copy;
    }
}
