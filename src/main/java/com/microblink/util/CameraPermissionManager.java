package com.microblink.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.microblink.library.R;

/**
 * Asks for the camera permission (API 23+) and keeps an overlay visible while it is missing.
 */
public class CameraPermissionManager {

    /** Request code used with {@link Activity#requestPermissions(String[], int)}. */
    public static final int CAMERA_PERMISSION_REQUEST = 69;

    private final Activity activity;
    private final TextView overlay;

    public CameraPermissionManager(Activity activity) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlay = new TextView(activity);
            overlay.setText(R.string.mbCameraNotAllowed);
            overlay.setGravity(Gravity.CENTER);
            overlay.setTextColor(Color.WHITE);
            overlay.setTextSize(20);
            overlay.setBackgroundColor(Color.BLACK);
            // Tapping the overlay asks again.
            overlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    askForCameraPermission();
                }
            });
            overlay.setVisibility(hasCameraPermission() ? View.GONE : View.VISIBLE);
        } else {
            overlay = null;
        }
    }

    /**
     * @return the view shown while the camera permission is missing; null below API 23 (granted on install)
     */
    @Nullable
    public View getAskPermissionOverlay() {
        return overlay;
    }

    /**
     * Shows the overlay and asks the user for the camera permission if it is missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void askForCameraPermission() {
        if (overlay == null || hasCameraPermission()) {
            return;
        }
        overlay.setVisibility(View.VISIBLE);
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
    }

    /**
     * Hides the overlay when the camera permission has been granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (overlay == null || requestCode != CAMERA_PERMISSION_REQUEST) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                overlay.setVisibility(View.GONE);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasCameraPermission() {
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
