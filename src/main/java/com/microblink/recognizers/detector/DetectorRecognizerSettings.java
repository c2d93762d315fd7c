package com.microblink.recognizers.detector;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.detectors.DetectorSettings;
import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * <p>Specifies how <code>Detector</code> recognizer should be configured.</p>
 *
 * <p>You have to specify detection algorithm to be used by providing
 * <code>DetectorSettings</code> object.</p>
 */
public class DetectorRecognizerSettings extends RecognizerSettings {

    /**
     * Detection algorithm configuration.
     */
    private DetectorSettings detectorSettings = null;

    private native static long nativeConstruct();

    /**
     * Creates new instance of <code>DetectorRecognizerSettings</code> class with the given detector settings.
     * Use {@link #setDetectorSettings(DetectorSettings)} to change them.
     */
    public DetectorRecognizerSettings(@NonNull DetectorSettings detectorSettings) {
        mNativeContext = nativeConstruct();
        // Goes through the setter so the null check and the native update also run at
        // construction.
        setDetectorSettings(detectorSettings);
    }

    /**
     * Sets Detector algorithm that should be used.
     * @param detectorSettings <code>DetectorSetting</code> object containing Detector algorithm configuration.
     */
    public void setDetectorSettings(@NonNull DetectorSettings detectorSettings) {
        if (detectorSettings == null) {
            throw new NullPointerException("DetectorSettings cannot be null!");
        }
        // The Java reference is kept because writeToParcel serialises this object; native code
        // receives only its handle.
        this.detectorSettings = detectorSettings;
        nativeSetDetectorSettings(mNativeContext, detectorSettings.getNativeContext());
    }

    private native static void nativeSetDetectorSettings(long nativeContext, long nativeDetectorSettings);

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the detector settings. The Parcel constructor reads exactly this
        // one value.
        dest.writeParcelable(detectorSettings, 0);
    }

    public static final Parcelable.Creator<DetectorRecognizerSettings> CREATOR =
            new Parcelable.Creator<DetectorRecognizerSettings>() {
                public DetectorRecognizerSettings createFromParcel(Parcel in) {
                    return new DetectorRecognizerSettings(in);
                }

                public DetectorRecognizerSettings[] newArray(int size) {
                    return new DetectorRecognizerSettings[size];
                }
            };

    private DetectorRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        // The DetectorSettings class loader resolves whichever subclass was written.
        detectorSettings = in.readParcelable(DetectorSettings.class.getClassLoader());
        // This path skips the setter. If the parcel held null, the NullPointerException comes from
        // getNativeContext, not from the setter's message.
        nativeSetDetectorSettings(mNativeContext, detectorSettings.getNativeContext());
    }
}
