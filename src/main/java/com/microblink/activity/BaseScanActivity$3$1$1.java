package com.microblink.activity;

import com.microblink.library.R;
import com.microblink.util.Log;

class BaseScanActivity$3$1$1 implements Runnable {
    final BaseScanActivity$3$1 callback;

    BaseScanActivity$3$1$1(BaseScanActivity$3$1 callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    final boolean success;

    /**
     * Runs once the torch change completes. !torchOn is the state that was requested.
     */
    public void run() {
        Log.d(this.callback.this$1.activity, "Setting torch to {}. Success: {}", Boolean.valueOf(!this.callback.this$1.activity.torchOn), Boolean.valueOf(this.success));
        // torchOn, and with it the button's label and icon, change only on success. A failure
        // leaves the old state.
        if (this.success) {
            this.callback.this$1.activity.torchOn = this.callback.this$1.activity.torchOn ? false : true;
            if (this.callback.this$1.activity.torchOn) {
                this.callback.this$1.activity.torchButton.setText(R.string.mbLightOn);
                this.callback.this$1.activity.torchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lighton, 0, 0, 0);
            } else {
                this.callback.this$1.activity.torchButton.setText(R.string.mbLightOff);
                this.callback.this$1.activity.torchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lightoff, 0, 0, 0);
            }
        }
    }
}
