package com.microblink.secured;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;

import com.microblink.recognizers.BaseRecognitionResult;

/**
 * Result that the recognizer settings' document classifier has classified.
 */
public abstract class ClassifiedRecognitionResult extends BaseRecognitionResult {

    protected ClassifiedRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    protected ClassifiedRecognitionResult(Bundle state, boolean ownsNativeContext, boolean valid) {
        super(state, ownsNativeContext, valid);
    }

    protected ClassifiedRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * @return what the document classifier answered for this result, or null when no classifier
     *         was set
     */
    @Nullable
    public String getDocumentClassificationResult() {
        return getResultHolder().getString("DocumentClassification");
    }
}
