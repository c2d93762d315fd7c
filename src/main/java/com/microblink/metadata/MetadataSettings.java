/*
 * Holds the switches that decide which metadata kinds a listener receives, all off until set.
 * ImageMetadataSettings is the only Parcelable part. It writes three image flags and the debug
 * flag as bytes, and its Parcel constructor reads them back in the same order. Of the debug
 * settings, only the single mAll flag is parcelled.
 */
package com.microblink.metadata;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * Which metadata a {@link MetadataListener} gets. Nothing is allowed by default.
 */
public class MetadataSettings {

    private boolean mDetectionMetadataAllowed = false;
    private boolean mDebugMetadataAllowed = false;
    private boolean mOcrMetadataAllowed = false;
    /**
     * Null means no image metadata is reported.
     */
    private ImageMetadataSettings mImageMetadataSettings = null;

    public void setDetectionMetadataAllowed(boolean allowed) {
        mDetectionMetadataAllowed = allowed;
    }

    public boolean isDetectionMetadataAllowed() {
        return mDetectionMetadataAllowed;
    }

    /** Allows the recognizer's debug text ({@link TextMetadata}). */
    public void setDebugMetadataAllowed(boolean allowed) {
        mDebugMetadataAllowed = allowed;
    }

    public boolean isDebugMetadataAllowed() {
        return mDebugMetadataAllowed;
    }

    public void setOcrMetadataAllowed(boolean allowed) {
        mOcrMetadataAllowed = allowed;
    }

    public boolean isOcrMetadataAllowed() {
        return mOcrMetadataAllowed;
    }

    /** Which images are reported; null reports none. */
    public void setImageMetadataSettings(@Nullable ImageMetadataSettings imageMetadataSettings) {
        mImageMetadataSettings = imageMetadataSettings;
    }

    @Nullable
    public ImageMetadataSettings getImageMetadataSettings() {
        // Returns the held object itself, so changes made through it also change these settings.
        return mImageMetadataSettings;
    }

    /**
     * Which images go out as {@link ImageMetadata}. Nothing is enabled by default.
     */
    public static class ImageMetadataSettings implements Parcelable {

        private boolean mCurrentVideoFrame = false;
        private boolean mDewarpedImage = false;
        private boolean mSuccessfulScanFrame = false;
        /**
         * Starts non-null; writeToParcel reads mAll from it, so it must not be null when
         * parcelled.
         */
        private DebugImageMetadataSettings mDebugImageMetadataSettings = new DebugImageMetadataSettings();

        public ImageMetadataSettings() {
        }

        /** Every frame handed to recognition. */
        public void setCurrentVideoFrameEnabled(boolean enabled) {
            mCurrentVideoFrame = enabled;
        }

        public boolean isCurrentVideoFrameEnabled() {
            return mCurrentVideoFrame;
        }

        /** The detected region of a frame. */
        public void setDewarpedImageEnabled(boolean enabled) {
            mDewarpedImage = enabled;
        }

        public boolean isDewarpedImageEnabled() {
            return mDewarpedImage;
        }

        /** The frame that gave a result. */
        public void setSuccessfulScanFrameEnabled(boolean enabled) {
            mSuccessfulScanFrame = enabled;
        }

        public boolean isSuccessfulScanFrameEnabled() {
            return mSuccessfulScanFrame;
        }

        public void setDebugImageMetadataSettings(DebugImageMetadataSettings debugImageMetadataSettings) {
            mDebugImageMetadataSettings = debugImageMetadataSettings;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each flag is written as 1 or 0, in the order the Parcel constructor reads them.
            dest.writeByte((byte) (mCurrentVideoFrame ? 1 : 0));
            dest.writeByte((byte) (mDewarpedImage ? 1 : 0));
            dest.writeByte((byte) (mSuccessfulScanFrame ? 1 : 0));
            // Only mAll of the debug settings is parcelled.
            dest.writeByte((byte) (mDebugImageMetadataSettings.mAll ? 1 : 0));
        }

        protected ImageMetadataSettings(Parcel in) {
            // Only a byte equal to 1 reads as true; any other value gives false.
            mCurrentVideoFrame = in.readByte() == 1;
            mDewarpedImage = in.readByte() == 1;
            mSuccessfulScanFrame = in.readByte() == 1;
            // Field initializers run before this body, so setAll acts on the fresh default
            // DebugImageMetadataSettings.
            mDebugImageMetadataSettings.setAll(in.readByte() == 1);
        }

        /**
         * Used by Parcel readers, which call the Parcel constructor.
         */
        public static final Creator<ImageMetadataSettings> CREATOR = new Creator<ImageMetadataSettings>() {
            @Override
            public ImageMetadataSettings createFromParcel(Parcel in) {
                return new ImageMetadataSettings(in);
            }

            @Override
            public ImageMetadataSettings[] newArray(int size) {
                return new ImageMetadataSettings[size];
            }
        };

        /**
         * Debug images of the native recognizer's stages (the engine stand-in makes none).
         */
        public static class DebugImageMetadataSettings {

            /**
             * Read directly by ImageMetadataSettings.writeToParcel, since it has no getter.
             */
            private boolean mAll = false;

            /** Enables or disables every debug image. */
            public void setAll(boolean all) {
                mAll = all;
            }
        }
    }
}
