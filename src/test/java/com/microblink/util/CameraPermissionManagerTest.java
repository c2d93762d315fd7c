/*
 * Walks a CameraPermissionManager through camera permission requests in a Robolectric activity.
 * Its overlay shows from the start, the request asks for the camera, a denial leaves the overlay
 * visible, and only a grant hides it.
 */
package com.microblink.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionManagerTest {

    @Test
    public void overlayStaysUntilTheCameraIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraPermissionManager manager = new CameraPermissionManager(activity);
        View overlay = manager.getAskPermissionOverlay();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        manager.askForCameraPermission();
        // Robolectric's activity shadow keeps the last permission request made, so its first entry
        // shows what the manager asked for.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        // The answers reuse the asked array and the manager's own request code, so they match the
        // request it sent; the denial must not hide the overlay.
        manager.onRequestPermissionsResult(CameraPermissionManager.CAMERA_PERMISSION_REQUEST, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, overlay.getVisibility());
        manager.onRequestPermissionsResult(CameraPermissionManager.CAMERA_PERMISSION_REQUEST, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
