/*
 * Runs on the UI thread once a torch request finishes, flipping the activity's torchOn flag and
 * updating the torch button's text and icon when the request succeeded.
 */
package com.microblink.activity;

import com.microblink.library.R;
import com.microblink.util.Log;

class TorchStateUpdate implements Runnable {
    final TorchStateCallback callback;

    TorchStateUpdate(TorchStateCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    final boolean success;

    public void run() {
        // torchOn still holds the old state here, so its negation is the state that was requested.
        Log.d(this.callback.clickListener.activity, "Setting torch to {}. Success: {}", !this.callback.clickListener.activity.torchOn, this.success);
        if (this.success) {
            // Flipped only on success, so a failed request leaves the flag and button showing the
            // unchanged torch.
            this.callback.clickListener.activity.torchOn = !this.callback.clickListener.activity.torchOn;
            if (this.callback.clickListener.activity.torchOn) {
                this.callback.clickListener.activity.torchButton.setText(R.string.mbLightOn);
                this.callback.clickListener.activity.torchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lighton, 0, 0, 0);
            } else {
                this.callback.clickListener.activity.torchButton.setText(R.string.mbLightOff);
                this.callback.clickListener.activity.torchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lightoff, 0, 0, 0);
            }
        }
    }
}
