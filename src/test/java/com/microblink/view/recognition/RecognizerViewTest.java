/*
 * Runs a RecognizerView in a Robolectric activity with MRTD settings and a refused licence key. It
 * checks that the camera preview runs while camera frames go unrecognized, and that frames handed
 * in through RecognizerViewFrames reach the listener and the scan count. It also covers how
 * pausing, the timeout and display rotation act, when metadata is sent, and how the torch answers.
 * Each test builds its view through start(), whose listeners collect errors, results and metadata
 * into the lists the assertions read.
 */
package com.microblink.view.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Surface;

import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.hardware.camera.CameraType;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataSettings;
import com.microblink.metadata.OcrMetadata;
import com.microblink.recognition.FeatureNotSupportedException;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognizerSettings;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.secured.ScanCountStore;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.NotSupportedReason;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecognizerViewTest {

    /**
     * Filled by the listeners set in start(); metadata is a copy-on-write list, so adds and reads
     * need no lock across threads.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private final List<RecognitionResults> done = new ArrayList<>();
    private final List<Metadata> metadata = new CopyOnWriteArrayList<>();

    /** A resumed view in a plain activity, MRTD settings, the stand-in's licence refusal behind it. */
    private RecognizerView start(MetadataSettings metadataSettings, CameraType cameraType) {
        // Camera permission is granted before the activity is built, so the view can open the
        // camera; Events.onCameraPermissionDenied fails the test otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecognizerView view = new RecognizerView(activity);
        RecognitionSettings settings = new RecognitionSettings();
        settings.setRecognizerSettingsArray(new RecognizerSettings[]{new MRTDRecognizerSettings()});
        view.setRecognitionSettings(settings);
        view.setCameraType(cameraType);
        // Each result must arrive on the main looper; the assertion inside the listener fails the
        // test if it comes from another thread.
        view.setScanResultListener(results -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            done.add(results);
        });
        view.setMetadataListener(metadata::add, metadataSettings);
        view.setCameraEventsListener(new Events());
        // setLicenseKey throws for any key, and the test carries on after the exception, so the
        // view runs without a valid licence.
        try {
            view.setLicenseKey("any-key");
            fail("the stand-in refuses every key");
        } catch (InvalidLicenceKeyException expected) {
        }
        activity.setContentView(view);
        // create, start and resume follow the activity lifecycle order; idling the main looper
        // afterwards lets the preview be running when start() returns.
        view.create();
        view.start();
        view.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Reads the persisted scan count afresh each call, so tests compare against the value taken
     * before their frames.
     */
    private static long scans() {
        return new ScanCountStore(RuntimeEnvironment.getApplication()).getScansCount();
    }

    @After
    public void clearCameras() {
        // ShadowCamera keeps camera infos across tests, so the ones added by the torch test are
        // cleared.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void withoutKeyThePreviewRunsButNoFrameIsRecognized() {
        RecognizerView view = start(new MetadataSettings(), null);
        // The refused key is reported once through onError as a FeatureNotSupportedException with
        // reason INVALID_LICENSE_KEY, yet the camera preview still starts.
        assertEquals(1, errors.size());
        assertEquals(NotSupportedReason.INVALID_LICENSE_KEY, ((FeatureNotSupportedException) errors.get(0)).getReason());
        assertTrue(shadowOf(view.mCamera).isPreviewing());

        // A frame from the camera's own preview callback meets the licence gate and yields no
        // result.
        shadowOf(view.mCamera).invokePreviewCallback("PrimaryId=SMITH".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.isEmpty());
    }

    @Test
    public void frameBehindTheGateReachesTheListenerCountsAndScanningGoesOnUntilPaused() {
        RecognizerView view = start(new MetadataSettings(), null);
        long before = scans();
        // handIn goes past the licence gate and waits for the pass; each successful frame adds one
        // result and one scan to the count.
        RecognizerViewFrames.handIn(view, "PrimaryId=SMITH");
        assertEquals(1, done.size());
        assertEquals(RecognitionType.SUCCESSFUL, done.get(0).getRecognitionType());
        assertEquals("SMITH", ((MRTDRecognitionResult) done.get(0).getRecognitionResults()[0]).getPrimaryId());
        assertEquals(before + 1, scans());

        RecognizerViewFrames.handIn(view, "PrimaryId=JONES");
        assertEquals(2, done.size());
        assertEquals("JONES", ((MRTDRecognitionResult) done.get(1).getRecognitionResults()[0]).getPrimaryId());
        assertEquals(before + 2, scans());

        // While scanning is paused, a handed-in frame adds nothing; after resumeScanning(true),
        // the next frame is reported and counted again.
        view.pauseScanning();
        RecognizerViewFrames.handIn(view, "PrimaryId=SMITH");
        assertEquals(2, done.size());
        view.resumeScanning(true);
        RecognizerViewFrames.handIn(view, "PrimaryId=BROWN");
        assertEquals(3, done.size());
        assertEquals(before + 3, scans());
    }

    @Test
    public void resultOfAFrameHandedInBeforeAPauseIsDropped() throws Exception {
        RecognizerView view = start(new MetadataSettings(), null);
        long before = scans();
        // the pass ends on the worker; its result waits for the UI thread, where scanning paused and resumed meanwhile
        view.recognizeFrame("PrimaryId=SMITH".getBytes(StandardCharsets.UTF_8)).get();
        // The pause comes before the main looper runs the posted result, so the result is dropped;
        // it never reaches the listener or the scan count, although scanning resumed.
        view.pauseScanning();
        view.resumeScanning(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.isEmpty());
        assertEquals(before, scans());
    }

    @Test
    public void emptyScanReportsUnsuccessfulOncePerTimeoutAndALaterFrameStillComesThrough() {
        RecognizerView view = start(new MetadataSettings(), null);
        long before = scans();
        // An empty frame has no key=value entries, so the pass finds nothing, and before the
        // timeout nothing is reported.
        RecognizerViewFrames.handIn(view, "");
        assertTrue(done.isEmpty());

        // once the settings' timeout has passed, a pass without results reports UNSUCCESSFUL
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10000));
        RecognizerViewFrames.handIn(view, "");
        assertEquals(1, done.size());
        assertEquals(RecognitionType.UNSUCCESSFUL, done.get(0).getRecognitionType());
        assertEquals(0, done.get(0).getRecognitionResults().length);
        // The unsuccessful report carries an empty results array and adds nothing to the scan
        // count.
        assertEquals(before, scans());

        // the timeout counts afresh
        RecognizerViewFrames.handIn(view, "");
        assertEquals(1, done.size());
        // After the unsuccessful report, a frame with an entry is still reported as SUCCESSFUL and
        // counted.
        RecognizerViewFrames.handIn(view, "PrimaryId=SMITH");
        assertEquals(2, done.size());
        assertEquals(RecognitionType.SUCCESSFUL, done.get(1).getRecognitionType());
        assertEquals(before + 1, scans());
    }

    @Test
    public void halfTurnWithoutAFlipListenerTurnsTheView() {
        RecognizerView view = start(new MetadataSettings(), null);
        // The default display is given a half turn; the finally block restores ROTATION_0 so later
        // tests see the usual rotation.
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setRotation(Surface.ROTATION_180);
        try {
            // No flip listener is set, so the 180 degree rotation itself turns the view's host
            // orientation to reverse portrait.
            view.changeConfiguration(view.getResources().getConfiguration());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, view.getHostScreenOrientation());
        } finally {
            display.setRotation(Surface.ROTATION_0);
        }
    }

    @Test
    public void detectionAndOcrMetadataOnlyWhenAllowed() {
        // Default MetadataSettings allow neither kind, so this view sends no metadata.
        RecognizerViewFrames.handIn(start(new MetadataSettings(), null), "PrimaryId=SMITH");
        assertTrue(metadata.isEmpty());

        MetadataSettings allowed = new MetadataSettings();
        allowed.setDetectionMetadataAllowed(true);
        allowed.setOcrMetadataAllowed(true);
        RecognizerViewFrames.handIn(start(allowed, null), "PrimaryId=SMITH");
        // The metadata list is shared with the first view, which sent nothing. With both kinds
        // allowed, one pass sends detection metadata first, then OCR metadata. The detection is a
        // quad over the scanning region with status SUCCESS, and the OCR result has one line for
        // the one-line frame.
        assertEquals(2, metadata.size());
        QuadDetectorResult detection = (QuadDetectorResult) ((DetectionMetadata) metadata.get(0)).getDetectionResult();
        assertEquals(DetectionStatus.SUCCESS, detection.getDetectionStatus());
        assertEquals(1, ((OcrMetadata) metadata.get(1)).getOcrResult().getBlocks()[0].getLines().length);
    }

    @Test
    public void torchCallbackReportsTheCamerasAnswer() {
        // a back camera 0 and a front camera 1, whose parameters no other test opens
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Opening camera 1 here sets its supported flash modes to off and torch, so the front
        // camera the view opens next reports torch support.
        Camera camera = Camera.open(1);
        ShadowCamera.ShadowParameters parameters = Shadow.extract(camera.getParameters());
        parameters.setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.release();

        RecognizerView view = start(new MetadataSettings(), CameraType.CAMERA_FRONTFACE);
        List<Boolean> answers = new ArrayList<>();
        assertTrue(view.isCameraTorchSupported());
        // setTorchState calls back with the camera's answer; torch is supported here, so the
        // answer is true and the flash mode becomes torch.
        view.setTorchState(true, answers::add);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, view.mCamera.getParameters().getFlashMode());

        ((ShadowCamera.ShadowParameters) Shadow.extract(view.mCamera.getParameters())).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
        // With only off left among the supported modes, the answer to turning the torch off is
        // false, and the camera no longer reports torch support.
        view.setTorchState(false, answers::add);
        assertEquals(List.of(true, false), answers);
        assertFalse(view.isCameraTorchSupported());
    }

    /** Records errors; the rest of the camera events are not looked at here. */
    private class Events implements CameraEventsListener {
        @Override
        public void onError(Throwable exc) {
            errors.add(exc);
        }

        @Override
        public void onCameraPreviewStarted() {
        }

        @Override
        public void onCameraPreviewStopped() {
        }

        @Override
        public void onCameraPermissionDenied() {
            // start() grants the camera permission first, so any report of a denial fails the
            // test.
            fail("permission was granted");
        }

        @Override
        public void onAutofocusFailed() {
        }

        @Override
        public void onAutofocusStarted(Rect[] focusAreas) {
        }

        @Override
        public void onAutofocusStopped(Rect[] focusAreas) {
        }
    }
}
