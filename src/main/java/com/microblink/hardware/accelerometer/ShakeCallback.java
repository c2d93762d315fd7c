package com.microblink.hardware.accelerometer;

/**
 * Told when the device starts and stops shaking.
 */
public interface ShakeCallback {

    void onShakingStarted();

    void onShakingStopped();
}
