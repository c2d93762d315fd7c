package com.microblink.view.recognition;

import android.support.annotation.NonNull;

import com.microblink.recognizers.RecognitionResults;

/**
 * Receives the results of a scan, on the UI thread.
 */
public interface ScanResultListener {

    /**
     * Called when a scan gave results. Scanning is paused until
     * {@link RecognizerView#resumeScanning(boolean)} is called.
     */
    void onScanningDone(@NonNull RecognitionResults results);
}
