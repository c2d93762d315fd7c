package com.microblink.recognizers.blinkocr;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.microblink.detectors.DecodingInfo;
import com.microblink.detectors.DetectorSettings;
import com.microblink.recognizers.templating.TemplatingRecognizerSettings;

/**
 * Settings object that contains all available settings for the BlinkOCR recognizer.
 */
public class BlinkOCRRecognizerSettings extends TemplatingRecognizerSettings {

    /**
     * Parcelable uses this to rebuild settings through the private Parcel constructor.
     */
    public static final Creator<BlinkOCRRecognizerSettings> CREATOR = new Creator<BlinkOCRRecognizerSettings>() {
        @Override
        public BlinkOCRRecognizerSettings createFromParcel(Parcel in) {
            return new BlinkOCRRecognizerSettings(in);
        }

        @Override
        public BlinkOCRRecognizerSettings[] newArray(int size) {
            return new BlinkOCRRecognizerSettings[size];
        }
    };

    private DetectorSettings detectorSettings = null;
    private DocumentClassifier documentClassifier;

    private static native long nativeConstruct();

    public BlinkOCRRecognizerSettings() {
        super();
        this.mNativeContext = nativeConstruct();
    }

    /**
     * Sets DetectorSettings instance that should be used when performing detection on a single image.
     * Passing {@code null} clears the detector settings.
     *
     * @param detectorSettings DetectorSettings which configure detection of single image which should be performed
     *                         before OCR.
     */
    public void setDetectorSettings(@Nullable final DetectorSettings detectorSettings) {
        // The Java reference is kept because writeToParcel writes this field, not the native
        // state. 0 stands for no native detector settings.
        this.detectorSettings = detectorSettings;
        if (detectorSettings == null) {
            nativeSetDetectorSettings(mNativeContext, 0);
        } else {
            nativeSetDetectorSettings(mNativeContext, detectorSettings.getNativeContext());
        }
    }

    private static native void nativeSetDetectorSettings(long nativeContext, long nativeDetectorSettings);

    /**
     * Sets whether input image can be flipped by 180 degrees before OCR attempt is performed.
     *
     * @param allowFlippedRecognition whether flipped document OCR should be allowed
     */
    public void setAllowFlippedRecognition(boolean allowFlippedRecognition) {
        nativeSetAllowFlipped(mNativeContext, allowFlippedRecognition);
    }

    private static native void nativeSetAllowFlipped(long nativeContext, boolean allowFlippedRecognition);

    /**
     * @return whether input image can be flipped by 180 degrees before OCR attempt is performed.
     */
    public boolean isAllowFlippedRecognition() {
        return nativeGetAllowFlipped(mNativeContext);
    }

    private static native boolean nativeGetAllowFlipped(long nativeContext);

    /**
     * This method sets {@link DecodingInfo}s which will be used to decode the document specified by parserName.
     *
     * @param decodingInfos {@link DecodingInfo}s to be set to parser
     * @param parserName    name of the parser for which should these {@link DecodingInfo}s be set.
     */
    @Override
    public void setParserDecodingInfos(@NonNull @Size(min = 1) DecodingInfo[] decodingInfos, @NonNull String parserName) {
        super.setParserDecodingInfos(decodingInfos, parserName);
    }

    /**
     * Set a {@link DocumentClassifier} which will be used to distinguish between different document types.
     *
     * @param documentClassifier {@link DocumentClassifier} implementation that will be used when classifying
     *                           captured image.
     */
    public void setDocumentClassifier(@Nullable final DocumentClassifier documentClassifier) {
        // This is kept so it can be parceled, and so finalize knows whether a native classifier
        // must be disposed.
        this.documentClassifier = documentClassifier;

        nativeSetDocumentClassifier(mNativeContext, documentClassifier);
    }

    private static native void nativeSetDocumentClassifier(long nativeContext, final DocumentClassifier documentClassifier);

    @Override
    protected void finalize() throws Throwable {
        // Native disposal runs only when a classifier was set on this object.
        if (documentClassifier != null) {
            nativeDisposeDocumentClassifier(mNativeContext);
            documentClassifier = null;
        }
        super.finalize();
    }

    private static native void nativeDisposeDocumentClassifier(long nativeContext);

    // /////////////////////////////////////////////////////////////////////////
    // Parcelable related code
    // /////////////////////////////////////////////////////////////////////////

    // Marshalling is as follows:
    //  - base fields (written by the superclass)
    //  - type: detectorSettings
    //  - type: documentClassifier
    //  - byte: whether documents can be in flipped mode

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(detectorSettings, 0);
        dest.writeParcelable(documentClassifier, 0);
        // The flag lives only in the native object, so it is read from there. The Parcel
        // constructor treats only 1 as true.
        dest.writeByte((byte) (nativeGetAllowFlipped(mNativeContext) ? 1 : 0));
    }

    /**
     * Reads must follow the order writeToParcel writes: base fields, detector settings, document
     * classifier, then the flipped flag byte. The native object is created first so each value
     * read can be pushed into it.
     */
    private BlinkOCRRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initFromParcel(in);
        detectorSettings = in.readParcelable(DetectorSettings.class.getClassLoader());
        // A null detector is not passed on, so the native object keeps whatever nativeConstruct
        // set up.
        if (detectorSettings != null) {
            nativeSetDetectorSettings(mNativeContext, detectorSettings.getNativeContext());
        }
        // set documentClassifier
        documentClassifier = in.readParcelable(getClass().getClassLoader());
        // Unlike the detector, the classifier is passed on even when null.
        nativeSetDocumentClassifier(mNativeContext, documentClassifier);
        nativeSetAllowFlipped(mNativeContext, in.readByte() == 1);
    }

}
