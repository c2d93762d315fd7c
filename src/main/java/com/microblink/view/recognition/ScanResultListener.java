package com.microblink.view.recognition;

import android.support.annotation.NonNull;

import com.microblink.recognizers.RecognitionResults;

/**
 * Receives the results of a scan, on the UI thread.
 */
public interface ScanResultListener {

    /**
     * Called when a scan gave results. Scanning goes on until the listener pauses it with
     * {@link RecognizerView#pauseScanning()}.
     */
    void onScanningDone(@NonNull RecognitionResults results);
}
