package com.microblink.view;

import com.microblink.hardware.orientation.Orientation;

/**
 * Asked before the camera view turns its rotatable children to a new orientation.
 */
public interface OrientationAllowedListener {

    boolean isOrientationAllowed(Orientation orientation);
}
