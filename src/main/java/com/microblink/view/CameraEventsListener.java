package com.microblink.view;

import android.graphics.Rect;

/**
 * Receives the camera events of a {@link com.microblink.view.recognition.RecognizerView}.
 */
public interface CameraEventsListener {

    /** The camera preview has started. */
    void onCameraPreviewStarted();

    /** The camera preview has stopped. */
    void onCameraPreviewStopped();

    /** Something went wrong: the exception's type says what. */
    void onError(Throwable exc);

    /** The camera permission is not granted, so the camera was not opened. */
    void onCameraPermissionDenied();

    /** Autofocus did not succeed. */
    void onAutofocusFailed();

    /** Autofocus started on the given areas (view pixels), or null when unknown. */
    void onAutofocusStarted(Rect[] focusAreas);

    /** Autofocus stopped on the given areas (view pixels), or null when unknown. */
    void onAutofocusStopped(Rect[] focusAreas);
}
