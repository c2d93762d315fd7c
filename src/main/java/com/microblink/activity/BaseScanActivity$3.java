package com.microblink.activity;

import android.view.View;

class BaseScanActivity$3 implements android.view.View.OnClickListener {
    final BaseScanActivity activity;

    BaseScanActivity$3(BaseScanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Requests the opposite of torchOn. The flag itself is flipped later, in
        // BaseScanActivity$3$1$1.
        this.activity.recognizerView.setTorchState(!this.activity.torchOn, new BaseScanActivity$3$1(this));
    }
}
