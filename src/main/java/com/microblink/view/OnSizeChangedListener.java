package com.microblink.view;

/**
 * Told when the size of the camera view changes.
 */
public interface OnSizeChangedListener {

    void onSizeChanged(int width, int height);
}
