package com.microblink.recognition.callback;

import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataSettings;

/**
 * What a recognition pass reports to while it runs (on the worker thread).
 */
public interface RecognitionProcessCallback {

    /** True once scanning paused after the frame was handed in: the pass stops and hands on nothing. */
    boolean isCancelled();

    /** Which metadata the pass may report. */
    MetadataSettings getMetadataSettings();

    void onMetadataAvailable(Metadata metadata);

    /** The recognizer could not run ({@link com.microblink.recognition.RecognizerError}, UnsatisfiedLinkError). */
    void onError(Throwable error);
}
