/*
 * Holds configuration for a recognizer as a handle to a native settings object, so the Java class
 * keeps no flag fields of its own. Every setter and getter passes mNativeContext to a static
 * native method that reads or writes one boolean option. Parcelling writes the six option values
 * as bytes in a fixed order. Restoring builds a fresh native object and replays those bytes
 * through the native setters in the same order.
 */
package com.microblink.recognizers.blinkid.singapore.front;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for the singapore id front side recognizer.
 */
public class SingaporeIDFrontRecognizerSettings extends RecognizerSettings {

    /**
     * Creates new settings object.
     */
    public SingaporeIDFrontRecognizerSettings() {
        // The handle stored here is what every accessor passes to native code, so it must be set
        // before any setter or getter runs.
        mNativeContext = nativeConstruct();
    }


    private static native long nativeConstruct();

    /**
     * The value goes straight into the native object; a later shouldExtractRace() call returns
     * whatever the native side now holds.
     */
    public void setExtractRace(boolean extractRace) {
        nativeSetExtractRace(mNativeContext, extractRace);
    }

    private static native void nativeSetExtractRace(long nativeContext, boolean extractRace);

    public boolean shouldExtractRace() {
        return nativeShouldExtractRace(mNativeContext);
    }

    private static native boolean nativeShouldExtractRace(long nativeContext);

    public void setExtractDateOfBirth(boolean extractDateOfBirth) {
        nativeSetExtractDateOfBirth(mNativeContext, extractDateOfBirth);
    }

    private static native void nativeSetExtractDateOfBirth(long nativeContext, boolean extractDateOfBirth);

    public boolean shouldExtractDateOfBirth() {
        return nativeShouldExtractDateOfBirth(mNativeContext);
    }

    private static native boolean nativeShouldExtractDateOfBirth(long nativeContext);

    public void setExtractSex(boolean extractSex) {
        nativeSetExtractSex(mNativeContext, extractSex);
    }

    private static native void nativeSetExtractSex(long nativeContext, boolean extractSex);

    public boolean shouldExtractSex() {
        return nativeShouldExtractSex(mNativeContext);
    }

    private static native boolean nativeShouldExtractSex(long nativeContext);

    public void setExtractCountryOfBirth(boolean extractCountryOfBirth) {
        nativeSetExtractCountryOfBirth(mNativeContext, extractCountryOfBirth);
    }

    private static native void nativeSetExtractCountryOfBirth(long nativeContext, boolean extractCountryOfBirth);

    public boolean shouldExtractCountryOfBirth() {
        return nativeShouldExtractCountryOfBirth(mNativeContext);
    }

    private static native boolean nativeShouldExtractCountryOfBirth(long nativeContext);

    public void setDisplayPortraitImage(boolean displayPortraitImage) {
        nativeSetDisplayPortraitImage(mNativeContext, displayPortraitImage);
    }

    private static native void nativeSetDisplayPortraitImage(long nativeContext, boolean displayPortraitImage);

    public boolean shouldDisplayPortraitImage() {
        return nativeShouldDisplayPortraitImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayPortraitImage(long nativeContext);

    public void setDisplayFullDocumentImage(boolean displayFullDocumentImage) {
        nativeSetDisplayFullDocumentImage(mNativeContext, displayFullDocumentImage);
    }

    private static native void nativeSetDisplayFullDocumentImage(long nativeContext, boolean displayFullDocumentImage);

    public boolean shouldDisplayFullDocumentImage() {
        return nativeShouldDisplayFullDocumentImage(mNativeContext);
    }

    private static native boolean nativeShouldDisplayFullDocumentImage(long nativeContext);


    /**
     * Portrait image.
     */
    public static final String PORTRAIT_IMAGE_NAME = "PortraitImage";

    /**
     * Full document image.
     */
    public static final String FULL_DOCUMENT_IMAGE_NAME = "FrontSingaporeIDFullDocument";


    /**
     * Serialize the settings into the {@link android.os.Parcel}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six bytes are written, one per option, 1 for true and 0 for false, in the order race,
        // date of birth, sex, country of birth, portrait image, full document image. For example,
        // only race enabled gives 1,0,0,0,0,0. The constructor that reads a Parcel must consume
        // them in this same order, or the flags end up on the wrong options.
        dest.writeByte(nativeShouldExtractRace(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldExtractDateOfBirth(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldExtractSex(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldExtractCountryOfBirth(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldDisplayPortraitImage(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldDisplayFullDocumentImage(mNativeContext) ? (byte)1 : (byte)0);
    }

    private SingaporeIDFrontRecognizerSettings(Parcel parcel) {
        // Calling this() first creates the native object, so mNativeContext is valid before the
        // setters below use it.
        this();
        // Only a byte equal to 1 becomes true; 0 or any other value becomes false.
        nativeSetExtractRace(mNativeContext, parcel.readByte() == 1);
        nativeSetExtractDateOfBirth(mNativeContext, parcel.readByte() == 1);
        nativeSetExtractSex(mNativeContext, parcel.readByte() == 1);
        nativeSetExtractCountryOfBirth(mNativeContext, parcel.readByte() == 1);
        nativeSetDisplayPortraitImage(mNativeContext, parcel.readByte() == 1);
        nativeSetDisplayFullDocumentImage(mNativeContext, parcel.readByte() == 1);
    }

    /**
     * Parcelable object creator helper object. To know more about
     * {@link android.os.Parcelable} and the way parcelable objects are restored, visit 
     * <a href="http://developer.android.com/reference/android/os/Parcelable.html">Android 
     * documentation on Parcellables</a>.
     */
    public static final Parcelable.Creator<SingaporeIDFrontRecognizerSettings> CREATOR = new Parcelable.Creator<SingaporeIDFrontRecognizerSettings>() {
        /**
         * Restore the settings from the passed {@link android.os.Parcel}
         */
        @Override
        public final SingaporeIDFrontRecognizerSettings createFromParcel(Parcel p) {
            // Delegates to the private constructor, which reads exactly the six bytes that
            // writeToParcel wrote.
            return new SingaporeIDFrontRecognizerSettings(p);
        }

        @Override
        public final SingaporeIDFrontRecognizerSettings[] newArray(int size) {
            // The array is only allocated here; every slot starts as null.
            return new SingaporeIDFrontRecognizerSettings[size];
        }
    };

}
