package com.microblink.detectors.document;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.microblink.secured.LicenseVerifier;

/**
 * Specification of a document that the document detector looks for, kept in a native object.
 * Made from a {@link DocumentSpecificationPreset}.
 */
public class DocumentSpecification implements Parcelable {

    /**
     * Native handle; DocumentDetectorSettings passes it to its native settings. Destroyed in
     * finalize.
     */
    public long mNativeContext = 0;

    private final DocumentSpecificationPreset mPreset;

    private DocumentSpecification(@NonNull DocumentSpecificationPreset preset) {
        LicenseVerifier.checkLicense();
        mPreset = preset;
        mNativeContext = nativeConstruct(preset.ordinal());
    }

    private static native long nativeConstruct(int presetOrdinal);

    /**
     * Creates the specification of a preset document format.
     *
     * @param preset the document format
     * @return a new specification
     */
    @NonNull
    public static DocumentSpecification createFromPreset(@NonNull DocumentSpecificationPreset preset) {
        return new DocumentSpecification(preset);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (mNativeContext != 0) {
            nativeDestruct(mNativeContext);
        }
    }

    private static native void nativeDestruct(long nativeContext);

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the preset's ordinal; the Parcel constructor builds a new native object from it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPreset.ordinal());
    }

    public static final Creator<DocumentSpecification> CREATOR = new Creator<DocumentSpecification>() {
        @Override
        public DocumentSpecification createFromParcel(Parcel in) {
            return new DocumentSpecification(DocumentSpecificationPreset.values()[in.readInt()]);
        }

        @Override
        public DocumentSpecification[] newArray(int size) {
            return new DocumentSpecification[size];
        }
    };
}
