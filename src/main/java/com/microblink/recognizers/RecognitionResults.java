package com.microblink.recognizers;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.microblink.view.recognition.RecognitionType;

/**
 * What one scan gave: the recognizers' results and how the scan went.
 */
public class RecognitionResults implements Parcelable {

    private final BaseRecognitionResult[] mRecognitionResults;
    private final RecognitionType mRecognitionType;

    /**
     * @param recognitionResults one result per recognizer that gave one, or null
     * @param recognitionType how the scan went
     */
    public RecognitionResults(@Nullable BaseRecognitionResult[] recognitionResults, @Nullable RecognitionType recognitionType) {
        mRecognitionResults = recognitionResults;
        mRecognitionType = recognitionType;
    }

    @Nullable
    public BaseRecognitionResult[] getRecognitionResults() {
        return mRecognitionResults;
    }

    @Nullable
    public RecognitionType getRecognitionType() {
        return mRecognitionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: the results (each with its class name, so each comes back as its own class), then the
     * type's ordinal (-1 for none).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(mRecognitionResults, flags);
        dest.writeInt(mRecognitionType == null ? -1 : mRecognitionType.ordinal());
    }

    protected RecognitionResults(Parcel in) {
        Parcelable[] results = in.readParcelableArray(BaseRecognitionResult.class.getClassLoader());
        if (results != null) {
            mRecognitionResults = new BaseRecognitionResult[results.length];
            System.arraycopy(results, 0, mRecognitionResults, 0, results.length);
        } else {
            mRecognitionResults = null;
        }
        int type = in.readInt();
        mRecognitionType = type < 0 ? null : RecognitionType.values()[type];
    }

    public static final Creator<RecognitionResults> CREATOR = new Creator<RecognitionResults>() {
        @Override
        public RecognitionResults createFromParcel(Parcel in) {
            return new RecognitionResults(in);
        }

        @Override
        public RecognitionResults[] newArray(int size) {
            return new RecognitionResults[size];
        }
    };
}
