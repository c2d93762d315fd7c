package com.microblink.activity;

import android.view.View;

class TorchClickListener implements android.view.View.OnClickListener {
    final BaseScanActivity activity;

    TorchClickListener(BaseScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Requests the opposite of torchOn. The flag itself is flipped later, in
        // TorchStateUpdate.
        this.activity.recognizerView.setTorchState(!this.activity.torchOn, new TorchStateCallback(this));
    }
}
