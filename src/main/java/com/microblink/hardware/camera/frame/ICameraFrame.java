package com.microblink.hardware.camera.frame;

import com.microblink.geometry.Rectangle;

/**
 * One camera frame handed to recognition.
 */
public interface ICameraFrame {

    /** The frame's bytes, as the camera gave them. */
    byte[] getData();

    int getWidth();

    int getHeight();

    /** Part of the frame to recognize, relative (0..1) to the frame. */
    Rectangle getScanningRegion();
}
