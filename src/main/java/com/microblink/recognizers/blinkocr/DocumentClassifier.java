package com.microblink.recognizers.blinkocr;

import android.os.Parcelable;

/**
 * Classifies a document based on its OCR recognition result.
 */
public interface DocumentClassifier extends Parcelable {
	/**
	 * Implementations are written into parcels with BlinkOCRRecognizerSettings, so they must be
	 * Parcelable. The answer becomes the result's document classification.
	 */
	String classifyDocument(BlinkOCRRecognitionResult extractionResult);
}
