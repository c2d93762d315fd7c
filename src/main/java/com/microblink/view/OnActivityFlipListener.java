package com.microblink.view;

/**
 * Told when the host activity turned by 180 degrees, which brings no configuration change.
 */
public interface OnActivityFlipListener {

    void onActivityFlip();
}
