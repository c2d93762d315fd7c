package com.microblink.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.microblink.library.R;
import com.microblink.view.recognition.RecognizerView;

/** The smallest concrete scan activity: the project's scan layout and its status text. */
public class TestScanActivity extends BaseScanActivity {

    @Override
    protected void onRecognizerViewCreated(RecognizerView recognizerView) {
        setupScanView(recognizerView, R.layout.default_scan_overlay);
        statusText = defaultLayout.findViewById(R.id.defaultStatusText);
    }

    @Override
    protected void configureRecognizerView(RecognizerView recognizerView, Bundle extras) {
    }
}
