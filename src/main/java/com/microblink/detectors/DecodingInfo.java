/*
 * Wraps a native object that holds a scanned object's position rectangle, dewarp height and name,
 * with Java keeping only its handle in mNativeContext. The public constructor checks the license,
 * validates its arguments and builds the native object. Parceling reads the values back through
 * the native getters, and the Parcel constructor builds a new native object from them. finalize
 * destroys whichever native object the handle refers to.
 */
package com.microblink.detectors;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.microblink.geometry.Rectangle;
import com.microblink.secured.LicenseVerifier;

/**
 * Detection location info: position of a scanned object, its dewarp height and name,
 * kept in a native object.
 */
public class DecodingInfo implements Parcelable {
    /**
     * Zero means no native object is held, and finalize then skips destruction.
     */
    private long mNativeContext = 0;
    /**
     * Creates new decoding info object
     *
     * @param position location of scanned object
     * @param dewarpHeight dewarped image height of the scanned object
     * @param name name of the scanned object
     */
    public DecodingInfo(@NonNull Rectangle position, @IntRange(from=1) int dewarpHeight, @NonNull String name) {
        // The license check runs before validation, so it happens even when the arguments are
        // invalid.
        LicenseVerifier.checkLicense();

        if (position == null) {
            throw new NullPointerException("Position cannot be null");
        }
        if (dewarpHeight <= 0) {
            throw new IllegalArgumentException("Dewarp height must be a positive integer!");
        }

        // The rectangle is passed as x, y, width and height, and the returned handle is what every
        // later native call uses.
        mNativeContext = nativeConstruct(position.getX(), position.getY(), position.getWidth(), position.getHeight(), dewarpHeight, name);
    }

    private static native long nativeConstruct(float x, float y, float width, float height, int dewarpHeight, String name);

    /**
     * Adopts an existing handle without a license check or validation; finalize destroys it when
     * this object is collected.
     */
    public DecodingInfo(long nativeContext) {
        mNativeContext = nativeContext;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (mNativeContext != 0) {
            nativeDestruct(mNativeContext);
        }
    }

    private static native void nativeDestruct(long nativeContext);

    public long getNativeContext() {
        return mNativeContext;
    }

    private static native void nativeGetPosition(long nativeContext, float[] position);

    private static native int nativeGetDewarpHeight(long nativeContext);

    private static native String nativeGetName(long nativeContext);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four slots, which the Parcel constructor reads back as x, y, width and height.
        float[] position = new float[4];
        nativeGetPosition(mNativeContext, position);
        dest.writeFloatArray(position);
        // The fields are written as a float array, an int and a string, and the Parcel constructor
        // reads them in this same order, so both must change together.
        dest.writeInt(nativeGetDewarpHeight(mNativeContext));
        dest.writeString(nativeGetName(mNativeContext));
    }

    /**
     * Builds its own native object from the parceled values rather than reusing the sender's
     * handle.
     */
    protected DecodingInfo(Parcel in) {
        LicenseVerifier.checkLicense();
        float[] position = new float[4];
        // readFloatArray needs the target length to match the written length, which is four here.
        in.readFloatArray(position);
        int dewarpHeight = in.readInt();
        String name = in.readString();
        mNativeContext = nativeConstruct(position[0], position[1], position[2], position[3], dewarpHeight, name);
    }

    public static final Creator<DecodingInfo> CREATOR = new Creator<DecodingInfo>() {
        @Override
        public DecodingInfo createFromParcel(Parcel in) {
            return new DecodingInfo(in);
        }

        @Override
        public DecodingInfo[] newArray(int size) {
            return new DecodingInfo[size];
        }
    };

}
