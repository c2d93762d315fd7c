package com.microblink.secured;

import android.os.Parcel;

/**
 * Result of a document recognizer whose settings may hold a document classifier.
 */
public abstract class BaseDocumentRecognitionResult extends ClassifiedRecognitionResult {

    protected BaseDocumentRecognitionResult(long nativeContext, boolean ownsNativeContext, boolean valid) {
        super(nativeContext, ownsNativeContext, valid);
    }

    protected BaseDocumentRecognitionResult(Parcel in) {
        super(in);
    }
}
