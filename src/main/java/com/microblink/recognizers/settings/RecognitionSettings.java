package com.microblink.recognizers.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * General recognition settings that are recognizer agnostic.
 * Mainly it specifies recognition type for single image. Also it
 * holds references to configured recognizers.
 */
public class RecognitionSettings implements Parcelable {

    /**
     * Normal recognition. This is the default mode.
     */
    public static final int RECOGNITION_MODE = 0;

    /**
     * Recognition test mode.
     */
    public static final int RECOGNITION_TEST_MODE = 1;

    /**
     * Detection test mode.
     */
    public static final int DETECTION_TEST_MODE = 2;

    /**
     * Recognition mode that will be performed.
     *
     * Valid values are one of RECOGNITION_MODE, RECOGNITION_TEST_MODE,
     * DETECTION_TEST_MODE
     */
    private int recognitionMode = RECOGNITION_MODE;

    /**
     * Whether multiple scan results are allowed on a single image.
     */
    private boolean allowMultipleScanResults = false;

    /**
     * Time in milliseconds before recognition times out.
     *
     * Default value is 10000 milliseconds.
     */
    private int numMsBeforeTimeout = 10000;

    /**
     * Variable which specifies frame quality estimation option.
     *
     * Default value is FrameQualityEstimationMode.AUTOMATIC.
     */
    private FrameQualityEstimationMode frameQualityEstimationMode = FrameQualityEstimationMode.AUTOMATIC;

    /**
     * Null means no recognizers are set. After unparcelling, an empty array also comes back as
     * null.
     */
    private RecognizerSettings[] recognizerSettingsArray = null;

    /**
     * Returns value for recognition mode that is currently set.
     *
     * @return Integer that represents currently set recognition mode.
     */
    public int getRecognitionMode() {
        return recognitionMode;
    }

    /**
     * Sets new value for recognition mode.
     *
     * @param mode New recognition mode. Allowed values are RECOGNITION_MODE,
     *        RECOGNITION_TEST_MODE, DETECTION_TEST_MODE
     */
    public void setRecognitionMode(int mode) {
        // Any int is stored unchecked. Only the three mode constants are documented as valid.
        this.recognitionMode = mode;
    }

    /**
     * Returns whether it is allowed to return multiple results for a single scan (single image or camera frame).
     * @return true if multiple scan results are allowed to be returned by the library, false otherwise
     */
    public boolean shouldAllowMultipleScanResultsOnSingleImage() {
        return allowMultipleScanResults;
    }

    /**
     * Sets whether to allow multiple results of same recognizers per scan.
     *
     * @param allowMultipleScanResults true if multiple results should be allowed, false otherwise
     */
    public void setAllowMultipleScanResultsOnSingleImage(boolean allowMultipleScanResults) {
        this.allowMultipleScanResults = allowMultipleScanResults;
    }

    /**
     * Use this method to set the time amount for processing before the recognition algorithm will stop.
     * Time is specified in milliseconds.
     *
     * Default value is 10000 milliseconds.
     *
     * @param timeOutMs time amount for processing in milliseconds
     */
    public void setNumMsBeforeTimeout(int timeOutMs) {
        // Stored as given, with no range check on the value.
        this.numMsBeforeTimeout = timeOutMs;
    }

    /**
     * Gets time amount for processing in milliseconds. For more information on how this is used,
     * check {@link #setNumMsBeforeTimeout(int)} method description.
     *
     * @return time amount for processing in milliseconds
     */
    public int getNumMsBeforeTimeout() {
        return numMsBeforeTimeout;
    }

    /**
     * Use this method to configure the frame quality estimation option.
     * @param frameQualityEstimationMode One of the frame quality estimation modes.
     */
    public void setFrameQualityEstimationMode(FrameQualityEstimationMode frameQualityEstimationMode) {
        // Null is accepted here, but writeToParcel calls ordinal(), so a null mode fails when the
        // object is parcelled.
        this.frameQualityEstimationMode = frameQualityEstimationMode;
    }

    /**
     * Gets the frame quality estimation mode.
     * @return currently set frame quality estimation mode
     */
    public FrameQualityEstimationMode getFrameQualityEstimationMode() {
        return frameQualityEstimationMode;
    }

    /**
     * Stored by reference, not copied. Later changes made by the caller to the array are visible
     * here.
     */
    public void setRecognizerSettingsArray(RecognizerSettings[] recognizerSettingsArray) {
        this.recognizerSettingsArray = recognizerSettingsArray;
    }

    public RecognizerSettings[] getRecognizerSettingsArray() {
        // Returns the internal array itself, so callers can modify it in place.
        return recognizerSettingsArray;
    }

    public RecognitionSettings() {
    }

    /**
     * FrameQualityEstimationMode specifies when frame quality is estimated.
     */
    public enum FrameQualityEstimationMode {
        AUTOMATIC,
        ALWAYS_ON,
        ALWAYS_OFF
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in the Parcel constructor exactly.
        dest.writeInt(recognitionMode);

        // The boolean is written as byte 1 or 0 and read back as true only for 1.
        dest.writeByte((byte) (allowMultipleScanResults ? 1 : 0));

        dest.writeInt(numMsBeforeTimeout);

        dest.writeInt(frameQualityEstimationMode.ordinal());

        // writeParcelableArray handles a null array and records each element's class for reading
        // back.
        dest.writeParcelableArray(recognizerSettingsArray, 0);
    }

    public static final Parcelable.Creator<RecognitionSettings> CREATOR = new Parcelable.Creator<RecognitionSettings>() {
        public RecognitionSettings createFromParcel(Parcel in) {
            return new RecognitionSettings(in);
        }

        public RecognitionSettings[] newArray(int size) {
            return new RecognitionSettings[size];
        }
    };

    private RecognitionSettings(Parcel in) {
        recognitionMode = in.readInt();

        allowMultipleScanResults = in.readByte() == 1;

        numMsBeforeTimeout = in.readInt();

        // The ordinal indexes values(). A value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        frameQualityEstimationMode = FrameQualityEstimationMode.values()[in.readInt()];

        // This class's loader is used to resolve the concrete RecognizerSettings subclasses in the
        // array.
        Parcelable recs [] = in.readParcelableArray(getClass().getClassLoader());

        // Null or empty input leaves the array null, so an empty array does not survive a round
        // trip.
        if (recs != null && recs.length > 0) {
            recognizerSettingsArray = new RecognizerSettings[recs.length];
            for (int i = 0; i < recs.length; i++) {
                // Every element must be a RecognizerSettings, or the cast throws
                // ClassCastException.
                recognizerSettingsArray[i] = (RecognizerSettings) recs[i];
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) { return false; }
        if(o instanceof RecognitionSettings) {
            RecognitionSettings settings = (RecognitionSettings) o;
            // True only when o is this very object; once this == settings, the array comparison
            // always holds.
            return (this == settings && this.recognizerSettingsArray == settings.recognizerSettingsArray);
        }

        return false;
    }
}
