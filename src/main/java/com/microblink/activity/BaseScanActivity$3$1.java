package com.microblink.activity;

import com.microblink.hardware.SuccessCallback;

class BaseScanActivity$3$1 implements SuccessCallback {
    final BaseScanActivity$3 this$1;

    BaseScanActivity$3$1(BaseScanActivity$3 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Called by the camera once the torch request completes, possibly off the UI thread.
     */
    public void onOperationDone(boolean success) {
        this.this$1.activity.runOnUiThread(new BaseScanActivity$3$1$1(this, success));
    }
}
