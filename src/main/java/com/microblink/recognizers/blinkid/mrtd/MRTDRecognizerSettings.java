package com.microblink.recognizers.blinkid.mrtd;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.microblink.detectors.DecodingInfo;
import com.microblink.recognizers.templating.TemplatingRecognizerSettings;

/**
 * Settings for the MRTD recognizer.
 *
 * <p>Use this class to configure the MRTD ID recognition process. The parser can be set with
 * {@link #setParserDecodingInfos(DecodingInfo[])}; whether unparsed results are returned is
 * controlled with {@link #setAllowUnparsedResults(boolean)}.</p>
 */
public class MRTDRecognizerSettings extends TemplatingRecognizerSettings {

    /**
     * Default name for decoding info set of machine readable zone
     */
    public static final String kDefaultDecodingInfoSet = "defaultDecodingInfoSet";

    /**
     * Instance of custom document classifier that will be used with this MRTD recognizer.
     */
    private MRTDDocumentClassifier documentClassifier;

    /**
     * Each instance owns a native settings context created here. Every option below is read from
     * and written to that context, not Java fields; the classifier reference is the only
     * exception.
     */
    public MRTDRecognizerSettings() {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAllowUnparsedResults(boolean allowUnparsedResults) {
        super.setAllowUnparsedResults(allowUnparsedResults);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getAllowUnparsedResults() {
        return super.getAllowUnparsedResults();
    }

    /**
     * Sets allowance of unverified results.
     * If unverified results are allowed, it is important to manually inspect
     * verification status and decide whether to trust or discard the result.
     *
     * @param allowUnverifiedResults whether unverified results are allowed.
     */
    public void setAllowUnverifiedResults(boolean allowUnverifiedResults) {
        nativeSetAllowUnverifiedResults(mNativeContext, allowUnverifiedResults);
    }

    private static native void nativeSetAllowUnverifiedResults(long context, boolean unverifiedResults);

    /**
     * Returns whether unverified results are allowed.
     * @return whether unverified results are allowed.
     */
    public boolean getAllowUnverifiedResults() {
        return nativeGetAllowUnverifiedResults(mNativeContext);
    }

    private static native boolean nativeGetAllowUnverifiedResults(long context);

    /**
     * Setup MRTD recognizer to return image of MRZ location.
     *
     * @param showMRZ if true, MRZ image will be returned.
     */
    public void setShowMRZ(boolean showMRZ) {
        nativeSetShowMRZ(mNativeContext, showMRZ);
    }

    private static native void nativeSetShowMRZ(long context, boolean showMRZ);

    /**
     * Should MRTD recognizer return the MRZ image.
     *
     * @return true if MRZ image should be returned.
     */
    public boolean isShowingMRZ() {
        return nativeIsShowingMRZ(mNativeContext);
    }

    private static native boolean nativeIsShowingMRZ(long context);

    /**
     * Setup MRTD recognizer to return full document image.
     *
     * @param showFullDocument if true, full document image will be returned.
     */
    public void setShowFullDocument(boolean showFullDocument) {
        nativeSetShowFullDocument(mNativeContext, showFullDocument);
    }

    private static native void nativeSetShowFullDocument(long context, boolean showFullDocument);

    /**
     * Should MRTD recognizer return full document image.
     *
     * @return true if full document image should be returned.
     */
    public boolean isShowingFullDocument() {
        return nativeIsShowingFullDocument(mNativeContext);
    }

    private static native boolean nativeIsShowingFullDocument(long context);

    /**
     * Sets the decoding infos of the default set, or removes the default set if null is given.
     *
     * @param newDecodingInfos decoding infos to use, or null to remove the default set.
     */
    public void setParserDecodingInfos(@Nullable @Size(min = 1) DecodingInfo[] newDecodingInfos) {
        // Infos given here always go under kDefaultDecodingInfoSet. Use the two-argument overload
        // to keep several named sets.
        if (newDecodingInfos == null) {
            super.removeParserDecodingInfoSet(kDefaultDecodingInfoSet);
        } else {
            super.setParserDecodingInfos(newDecodingInfos, kDefaultDecodingInfoSet);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParserDecodingInfos(@NonNull @Size(min = 1) DecodingInfo[] newDecodingInfos, @NonNull String name) {
        super.setParserDecodingInfos(newDecodingInfos, name);
    }

    /**
     * Sets the custom document classifier that will be used to determine the class of the scanned document.
     *
     * @param documentClassifier {@link MRTDDocumentClassifier} instance.
     */
    public void setDocumentClassifier(@Nullable MRTDDocumentClassifier documentClassifier) {
        // The Java reference is kept so writeToParcel can write the classifier and finalize knows
        // whether to dispose its native side. A null classifier is passed to native as well.
        this.documentClassifier = documentClassifier;
        nativeSetDocumentClassifier(mNativeContext, documentClassifier);
    }

    private static native void nativeSetDocumentClassifier(long context, @Nullable MRTDDocumentClassifier documentClassifier);

    private static native void nativeDisposeDocumentClassifier(long nativeContext);

    @Override
    protected void finalize() throws Throwable {
        // The native classifier is disposed only when one was set, and this happens before
        // super.finalize() runs.
        if (documentClassifier != null) {
            nativeDisposeDocumentClassifier(mNativeContext);
            this.documentClassifier = null;
        }
        super.finalize();
    }

    /**
     * Initializes {@link MRTDRecognizerSettings} from Parcel {@link Parcel}.
     *
     * @param source Parcel object from which {@link MRTDRecognizerSettings} will be initialized.
     */
    private MRTDRecognizerSettings(Parcel source) {
        // The native context must exist before any of the native setters below write into it.
        mNativeContext = nativeConstruct();
        // Fields are read in exactly the order writeToParcel writes them: base settings,
        // full-document flag, MRZ flag, classifier, unverified flag. Changing one side without the
        // other misreads every later field.
        super.initFromParcel(source);
        // Each flag is one byte, and only 1 reads as true.
        nativeSetShowFullDocument(mNativeContext, source.readByte() == 1);
        nativeSetShowMRZ(mNativeContext, source.readByte() == 1);

        // The class loader lets the classifier's CREATOR be found. A null written by writeToParcel
        // comes back as null.
        documentClassifier = source.readParcelable(getClass().getClassLoader());
        nativeSetDocumentClassifier(mNativeContext, documentClassifier);

        nativeSetAllowUnverifiedResults(mNativeContext, source.readByte() == 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeByte(nativeIsShowingFullDocument(mNativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeIsShowingMRZ(mNativeContext) ? (byte) 1 : (byte) 0);

        dest.writeParcelable(documentClassifier, 0);
        dest.writeByte(nativeGetAllowUnverifiedResults(mNativeContext) ? (byte)1 : (byte)0);
    }

    /**
     * Parcelable CREATOR
     */
    public static final Parcelable.Creator<MRTDRecognizerSettings> CREATOR = new Parcelable.Creator<MRTDRecognizerSettings>() {
        @Override
        public final MRTDRecognizerSettings createFromParcel(final Parcel source) {
            return new MRTDRecognizerSettings(source);
        }

        @Override
        public final MRTDRecognizerSettings[] newArray(final int size) {
            return new MRTDRecognizerSettings[size];
        }
    };

}
