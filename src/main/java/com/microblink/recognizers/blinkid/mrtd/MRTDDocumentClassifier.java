package com.microblink.recognizers.blinkid.mrtd;

import android.os.Parcelable;

/**
 * Classifies a document based on its MRTD recognition result.
 */
public interface MRTDDocumentClassifier extends Parcelable {
	/**
	 * Implementations are written into parcels with MRTDRecognizerSettings, so they must be
	 * Parcelable.
	 */
	String classifyDocument(MRTDRecognitionResult documentRecognitionResult);
}
