package com.microblink.view.ocrResult;

import android.view.View;

import com.microblink.results.ocr.OcrResult;

/**
 * A view that shows OCR results over the camera view.
 */
public interface IOcrResultView {

    /**
     * Adds an OCR result to be shown.
     */
    void addOcrResult(OcrResult result);

    /**
     * Sets the OCR result to be shown.
     */
    void setOcrResult(OcrResult ocrResult);

    /**
     * Removes the shown OCR results.
     */
    void clearOcrResults();

    /**
     * @return the view to add to the view hierarchy
     */
    View getView();

    /**
     * Sets the orientation of the host activity, one of the
     * {@link android.content.pm.ActivityInfo} SCREEN_ORIENTATION_ constants.
     */
    void setHostActivityOrientation(int orientation);
}
