package com.microblink.detectors.document;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.microblink.detectors.DetectorSettings;
import com.microblink.secured.LicenseVerifier;

/**
 * Settings used for document detection.
 */
public class DocumentDetectorSettings extends DetectorSettings {

    private DocumentSpecification[] documentSpecifications;

    /**
     * Standard Document detector settings constructor.
     *
     * @param specifications Document specifications that will be used to detect document.
     *                      Must contain at least one specification.
     */
    public DocumentDetectorSettings(@NonNull @Size(min=1) DocumentSpecification[] specifications) {
        // The native object must exist before setDocumentSpecifications passes its handle to
        // nativeSetDocuments.
        mNativeContext = nativeConstruct();
        setDocumentSpecifications(specifications);
    }

    private static native long nativeConstruct();

    /**
     * Sets the minimal number of stable detection necessary for scanning to succeed
     *
     * @param numStableDetectionsThreshold minimal number of stable detections
     */
    public void setNumStableDetectionsThreshold(@IntRange(from=1) int numStableDetectionsThreshold) {
        // Rejects zero and negative values before they reach native code.
        if (numStableDetectionsThreshold <=0) {
            throw new IllegalArgumentException("Minimum number of stable detections cannot be less than 1");
        }

        nativeSetNumStableDetectionsThreshold(mNativeContext, numStableDetectionsThreshold);
    }

    private static native void nativeSetNumStableDetectionsThreshold(long nativeContext, int numStableDetectionsThreshold);

    /**
     * Minimal number of stable detections necessary for scanning to succeed
     *
     * @return minimal number of stable detections
     */
    public int getNumStableDetectionsThreshold() {
        return nativeGetNumStableDetectionsThreshold(mNativeContext);
    }

    private static native int nativeGetNumStableDetectionsThreshold(long nativeContext);

    /**
     * Sets Document specifications that will be used to detect document.
     * Must contain at least one specification.
     *
     * @param documentSpecifications preset Document specifications
     */
    public void setDocumentSpecifications(@NonNull @Size(min=1) DocumentSpecification[] documentSpecifications) {
        if (documentSpecifications == null || documentSpecifications.length == 0) {
            throw new IllegalArgumentException("Documents array must contain at least one element!");
        }

        // Keeps the caller's array itself, not a copy. writeToParcel serialises it, and holding it
        // keeps the specifications reachable while the native settings hold their handles.
        this.documentSpecifications = documentSpecifications;

        // One native handle per specification, in array order.
        long[] specPtrs = new long[documentSpecifications.length];
        for (int i = 0; i < documentSpecifications.length; ++i) {
            specPtrs[i] = documentSpecifications[i].mNativeContext;
        }

        nativeSetDocuments(mNativeContext, specPtrs);
    }

    private static native void nativeSetDocuments(long nativeContext, long[] specPtrs);



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel layout is threshold, count, then the typed array; the parcel constructor reads in
        // the same order.
        dest.writeInt(nativeGetNumStableDetectionsThreshold(mNativeContext));
        // The count lets the reader size the array before readTypedArray, which needs a matching
        // length.
        dest.writeInt(documentSpecifications.length);
        dest.writeTypedArray(documentSpecifications, 0);
    }

    protected DocumentDetectorSettings(Parcel in) {
        LicenseVerifier.checkLicense();
        mNativeContext = nativeConstruct();

        // Unlike the setter, the threshold read from the parcel is not checked for being at least
        // 1.
        nativeSetNumStableDetectionsThreshold(mNativeContext, in.readInt());

        documentSpecifications = new DocumentSpecification[in.readInt()];
        in.readTypedArray(documentSpecifications, DocumentSpecification.CREATOR);

        // Same handle collection as setDocumentSpecifications, done on the deserialised
        // specifications.
        long[] specPtrs = new long[documentSpecifications.length];
        for (int i = 0; i < documentSpecifications.length; ++i) {
            specPtrs[i] = documentSpecifications[i].mNativeContext;
        }

        nativeSetDocuments(mNativeContext, specPtrs);

    }

    public static final Creator<DocumentDetectorSettings> CREATOR = new Creator<DocumentDetectorSettings>() {
        @Override
        public DocumentDetectorSettings createFromParcel(Parcel in) {
            return new DocumentDetectorSettings(in);
        }

        @Override
        public DocumentDetectorSettings[] newArray(int size) {
            return new DocumentDetectorSettings[size];
        }
    };

}
