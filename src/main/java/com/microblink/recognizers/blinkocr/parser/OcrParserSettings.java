package com.microblink.recognizers.blinkocr.parser;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;

import com.microblink.secured.LicenseVerifier;

/**
 * Base settings object for <code>OcrParser</code>. It contains properties shared by all parsers.
 */
public abstract class OcrParserSettings implements Parcelable {

	/**
	 * Pointer to C++ OcrParserSettings object.
	 */
	public long mNativeContext = 0;

	/**
	 * Runs before any subclass constructor body, so every instance goes through
	 * LicenseVerifier.checkLicense() before a derived class allocates its native context.
	 */
	public OcrParserSettings() {
		LicenseVerifier.checkLicense();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Zero means no native object was allocated, so there is nothing to free. Otherwise the
		// native object lives until this instance is finalized.
		if (mNativeContext != 0) {
			nativeDestruct(mNativeContext);
		}
	}

    /**
     * Returns native pointer to C++ object holding this settings.
     * @return native pointer to C++ object holding this settings
     */
    public long getNativeContext() {
        return mNativeContext;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@CallSuper
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The base settings take exactly one byte, the required flag. Each subclass reads it
		// through initNativeFromParcel at the same position where its writeToParcel calls this
		// method.
		parcel.writeByte((byte) (nativeIsRequired(mNativeContext) ? 1 : 0));
	}

	/**
	 * Initializes base settings of the native context from Parcel. Derived classes must call
	 * this only after the native context has been allocated via call to a derived class'
	 * nativeConstruct method.
	 * Example implementation:
	 *
	 * <pre>
	 *     mNativeContext = nativeConstruct();
	 *     super.initNativeFromParcel(parcel);
	 * </pre>
	 */
	@CallSuper
	public final void initNativeFromParcel(Parcel parcel) {
		// Any byte other than 1 reads as false.
		nativeSetRequired(mNativeContext, parcel.readByte() == 1);
	}

    /**
     * Sets the parser as required.
     * @param required flag if parser should be required
     */
	public void setRequired(boolean required) {
		nativeSetRequired(mNativeContext, required);
	}

	private static native void nativeSetRequired(long nativeContext, boolean required);

    /**
     * @return whether the parser is required.
     * @see #setRequired(boolean) for more information.
     */
	public boolean isRequired() {
		return nativeIsRequired(mNativeContext);
	}
	private static native boolean nativeIsRequired(long nativeContext);

    /**
     * Returns priority of the parser.
     * @return priority of the parser
     */
	public int getPriority() {
		return nativeGetPriority(mNativeContext);
	}
	private static native int nativeGetPriority(long nativeContext);

	// native methods from C++

	/**
	 * Deallocates native context.
	 */
	private static native void nativeDestruct(long nativeContext);

}
