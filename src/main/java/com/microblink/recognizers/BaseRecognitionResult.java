package com.microblink.recognizers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.recognizers.templating.TemplatingRecognizerSettings;
import com.microblink.results.Result;
import com.microblink.results.ocr.OcrResult;

/**
 * Base of every recognizer's result. Its entries live either in a native result record (a result
 * the recognizer made) or in a Bundle (a result an activity made from its own data); subclasses
 * read them by key through {@link #getResultHolder()}. Subclasses give the CREATOR.
 */
public abstract class BaseRecognitionResult implements Result, Parcelable {

    /** Parcel mode byte: the entries follow as the native record's serialized bytes. */
    private static final byte PARCEL_NATIVE = 0;
    /** Parcel mode byte: the entries follow as a Bundle. */
    private static final byte PARCEL_BUNDLE = 1;

    private final ResultHolder mResultHolder;

    /**
     * Native record; zero for a Bundle-made result.
     */
    private long mNativeContext;

    /**
     * Whether this result destroys its native record in finalize.
     */
    private final boolean mOwnsNativeContext;

    /**
     * Wraps a native result record.
     *
     * @param nativeContext the native result record
     * @param ownsNativeContext true if this result destroys the record in finalize
     * @param valid whether the recognizer marked the result valid; kept by the native record, not
     *              read here
     */
    protected BaseRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        mNativeContext = nativeContext;
        mOwnsNativeContext = ownsNativeContext;
        mResultHolder = new ResultHolder(nativeContext, null);
    }

    /**
     * Makes a result whose entries are the Bundle's; the Bundle is kept, not copied.
     *
     * @param state the entries, by key
     * @param ownsNativeContext has no meaning for a Bundle-made result
     * @param valid whether the maker considers the result valid; not read here
     */
    protected BaseRecognitionResult(@NonNull Bundle state, boolean ownsNativeContext, boolean valid) {
        mNativeContext = 0;
        mOwnsNativeContext = false;
        mResultHolder = new ResultHolder(0, state);
    }

    /**
     * Reads what {@link #writeToParcel(Parcel, int)} wrote. A native result comes back as a new
     * record that this result owns.
     */
    protected BaseRecognitionResult(Parcel in) {
        if (in.readByte() == PARCEL_BUNDLE) {
            mNativeContext = 0;
            mOwnsNativeContext = false;
            mResultHolder = new ResultHolder(0, in.readBundle(BaseRecognitionResult.class.getClassLoader()));
        } else {
            mNativeContext = nativeDeserialize(in.createByteArray());
            mOwnsNativeContext = true;
            mResultHolder = new ResultHolder(mNativeContext, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (mOwnsNativeContext && mNativeContext != 0) {
            nativeDestruct(mNativeContext);
            mNativeContext = 0;
        }
    }

    /**
     * @return the holder of this result's entries
     */
    @NonNull
    public ResultHolder getResultHolder() {
        return mResultHolder;
    }

    /**
     * @return a title of the result for display; subclasses name their document
     */
    public String getTitle() {
        return "Recognition result";
    }

    /**
     * Gets the text that a parser of the default parser group
     * ({@link TemplatingRecognizerSettings#kDefaultParserGroup}) read.
     *
     * @param parserName name the parser was added under
     * @return the parsed text, or null if that parser gave none
     */
    @Nullable
    public String getParsedResult(@NonNull String parserName) {
        return getParsedResult(TemplatingRecognizerSettings.kDefaultParserGroup, parserName);
    }

    /**
     * Gets the text that a parser of a parser group read.
     *
     * @param parserGroup name of the parser group
     * @param parserName name the parser was added under
     * @return the parsed text, or null if that parser gave none
     */
    @Nullable
    public String getParsedResult(@NonNull String parserGroup, @NonNull String parserName) {
        Bundle state = mResultHolder.mState;
        if (state != null) {
            Object value = state.get(bundleKey(parserGroup, parserName));
            return value == null ? null : value.toString();
        }
        return nativeGetParsedResult(mNativeContext, parserGroup, parserName);
    }

    /**
     * Gets the parser's own type of result (a Date for a date parser, else the parsed text).
     *
     * @param parserGroup name of the parser group
     * @param parserName name the parser was added under
     * @return the parser's result, or null if that parser gave none
     */
    @Nullable
    public Object getSpecificParsedResult(@NonNull String parserGroup, @NonNull String parserName) {
        Bundle state = mResultHolder.mState;
        if (state != null) {
            return state.get(bundleKey(parserGroup, parserName));
        }
        return nativeGetSpecificParsedResult(mNativeContext, parserGroup, parserName);
    }

    /**
     * A Bundle keeps the default group's parsers by name (as the segment scan activity stores its
     * texts) and other groups' parsers under {@code group/name}, as the native record does.
     */
    private static String bundleKey(String parserGroup, String parserName) {
        return TemplatingRecognizerSettings.kDefaultParserGroup.equals(parserGroup) ? parserName : parserGroup + "/" + parserName;
    }

    /**
     * @return the OCR result the recognizer kept with this result, or null
     */
    @Nullable
    public OcrResult getOcrResult() {
        return mResultHolder.getParcelable("OCRResult");
    }

    /**
     * @return the entries of a Bundle-made result as {@code key: value} lines, or the title for a
     *         result whose entries are in its native record
     */
    @Override
    @Nullable
    public String getStringResult() {
        Bundle state = mResultHolder.mState;
        if (state == null) {
            return getTitle();
        }
        StringBuilder sb = new StringBuilder();
        for (String key : state.keySet()) {
            sb.append(key).append(": ").append(state.get(key)).append('\n');
        }
        return sb.toString();
    }

    /**
     * @return null: the native record is not handed out
     */
    @Override
    @Nullable
    public Object getNativeResult() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: a mode byte, then the native record's serialized bytes or the Bundle. Subclasses write
     * their own fields after this.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle state = mResultHolder.mState;
        if (state != null) {
            dest.writeByte(PARCEL_BUNDLE);
            dest.writeBundle(state);
        } else {
            dest.writeByte(PARCEL_NATIVE);
            dest.writeByteArray(nativeSerialize(mNativeContext));
        }
    }

    /**
     * Typed reads of a result's entries by key, from its native record or its Bundle.
     */
    public static final class ResultHolder {

        private final long mNativeContext;
        /** Entries of a Bundle-made result; null when they are in the native record. */
        private final Bundle mState;

        ResultHolder(long nativeContext, @Nullable Bundle state) {
            mNativeContext = nativeContext;
            mState = state;
        }

        @Nullable
        public String getString(@NonNull String key) {
            if (mState != null) {
                return mState.getString(key);
            }
            return nativeGetString(mNativeContext, key);
        }

        public int getInt(@NonNull String key, int defaultValue) {
            if (mState != null) {
                return mState.getInt(key, defaultValue);
            }
            return nativeGetInt(mNativeContext, key, defaultValue);
        }

        public boolean getBoolean(@NonNull String key, boolean defaultValue) {
            if (mState != null) {
                return mState.getBoolean(key, defaultValue);
            }
            return nativeGetBoolean(mNativeContext, key, defaultValue);
        }

        /**
         * @return the entry as the record keeps it (a DateResult for a date, an OcrResult, a
         *         detector result, a String), or null
         */
        @Nullable
        public Object getObject(@NonNull String key) {
            if (mState != null) {
                return mState.get(key);
            }
            return nativeGetObject(mNativeContext, key);
        }

        /**
         * @return the entry as a Parcelable of the caller's type, or null
         * @throws ClassCastException if the entry is of another type
         */
        @Nullable
        @SuppressWarnings("unchecked")
        public <T extends Parcelable> T getParcelable(@NonNull String key) {
            return (T) getObject(key);
        }
    }

    private static native String nativeGetString(long nativeContext, String key);

    private static native int nativeGetInt(long nativeContext, String key, int defaultValue);

    private static native boolean nativeGetBoolean(long nativeContext, String key, boolean defaultValue);

    private static native Object nativeGetObject(long nativeContext, String key);

    private static native String nativeGetParsedResult(long nativeContext, String parserGroup, String parserName);

    private static native Object nativeGetSpecificParsedResult(long nativeContext, String parserGroup, String parserName);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native long nativeDeserialize(byte[] data);

    private static native void nativeDestruct(long nativeContext);
}
