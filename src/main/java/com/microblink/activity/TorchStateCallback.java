package com.microblink.activity;

import com.microblink.hardware.SuccessCallback;

class TorchStateCallback implements SuccessCallback {
    final TorchClickListener clickListener;

    TorchStateCallback(TorchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called by the camera once the torch request completes, possibly off the UI thread.
     */
    public void onOperationDone(boolean success) {
        this.clickListener.activity.runOnUiThread(new TorchStateUpdate(this, success));
    }
}
