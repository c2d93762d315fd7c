package com.microblink.example;

import android.os.Bundle;
import android.widget.TextView;

import com.microblink.activity.BaseScanActivity;
import com.microblink.library.R;
import com.microblink.view.recognition.RecognizerView;

/** A minimal scan activity: the library's scan layout over the camera view. */
public class ExampleScanActivity extends BaseScanActivity {

    @Override
    protected void onRecognizerViewCreated(RecognizerView recognizerView) {
        setupScanView(recognizerView, R.layout.default_scan_overlay);
        statusText = (TextView) defaultLayout.findViewById(R.id.defaultStatusText);
    }

    @Override
    protected void configureRecognizerView(RecognizerView recognizerView, Bundle extras) {
    }
}
