package com.microblink.recognition.callback;

import android.support.annotation.Nullable;

import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataSettings;

/**
 * What a recognition pass reports to while it runs (on the worker thread).
 */
public interface RecognitionProcessCallback {

    /** True when scanning was paused: the pass stops and hands on nothing. */
    boolean isCancelled();

    /** Which metadata the pass may report, or null for none. */
    @Nullable
    MetadataSettings getMetadataSettings();

    void onMetadataAvailable(Metadata metadata);

    /** The recognizer could not run ({@link com.microblink.recognition.RecognizerError}, UnsatisfiedLinkError). */
    void onError(Throwable error);
}
