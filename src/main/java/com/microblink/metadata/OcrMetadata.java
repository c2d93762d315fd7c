/*
 * Carries one OcrResult to a MetadataListener as a Metadata subclass; it is set once at
 * construction.
 */
package com.microblink.metadata;

import com.microblink.results.ocr.OcrResult;

/**
 * The OCR result of a frame.
 */
public class OcrMetadata extends Metadata {

    private final OcrResult mOcrResult;

    public OcrMetadata(OcrResult ocrResult) {
        mOcrResult = ocrResult;
    }

    public OcrResult getOcrResult() {
        return mOcrResult;
    }
}
