/*
 * Tests the scan activity's start-up errors and how it ends, through a test subclass of
 * BaseScanActivity run under Robolectric with the camera permission granted before each test. Each
 * test starts the activity with an intent and drains the main looper. It then feeds the activity
 * frames, metadata or clicks. Finally it checks the dialog text, the result code and intent, the
 * torch button or the status text. Tests that end the activity poll with finished(), because the
 * activity only finishes after its animations end.
 */
package com.microblink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.microblink.detectors.points.PointsDetectorResult;
import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.library.R;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognizerSettings;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.view.recognition.DetectionStatus;
import com.microblink.view.recognition.RecognizerViewFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseScanActivityTest {

    @Before
    public void grantCamera() {
        // Granted before each test so that starting the activity does not stop at a camera
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static TestScanActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume; idling the main looper
        // afterwards runs work those steps posted, such as showing an error dialog.
        TestScanActivity activity = Robolectric.buildActivity(TestScanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TestScanActivity startMrtd() {
        return startMrtd(new RecognitionSettings());
    }

    private static TestScanActivity startMrtd(RecognitionSettings settings) {
        // The MRTD recognizer is the only recognizer, so results read later are cast to
        // MRTDRecognitionResult at index 0.
        settings.setRecognizerSettingsArray(new RecognizerSettings[]{new MRTDRecognizerSettings()});
        return start(new Intent().putExtra(BaseScanActivity.EXTRAS_RECOGNITION_SETTINGS, settings)
                .putExtra(BaseScanActivity.EXTRAS_LICENSE_KEY, "any key"));
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Activity.finish itself ran (BaseScanActivity.isFinishing is already true while it waits for animations). */
    private static boolean finished(Activity activity) {
        // Each step lets 100 ms of looper time and 20 ms of real time pass, so waits on either
        // clock can end. After 50 steps (5 s of looper time) it gives up and reports the field's
        // value as it then stands.
        for (int i = 0; i < 50 && !(Boolean) ReflectionHelpers.getField(activity, "mFinished"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return ReflectionHelpers.getField(activity, "mFinished");
    }

    @Test
    public void withoutRecognizerSettingsShowsNoRecognizers() {
        // With no recognition settings extra, the activity is expected to show its NoRecognizers
        // dialog instead of scanning.
        TestScanActivity activity = start(new Intent());
        assertEquals(activity.getString(R.string.NoRecognizers), dialogMessage());
    }

    @Test
    public void refusedLicenceShowsInvalidLicense() {
        // The activity is expected to refuse the arbitrary licence key that startMrtd passes and
        // to show InvalidLicense.
        TestScanActivity activity = startMrtd();
        assertEquals(activity.getString(R.string.InvalidLicense), dialogMessage());
    }

    @Test
    public void scanResultFinishesWithResults() {
        TestScanActivity activity = startMrtd();
        RecognizerViewFrames.handIn(activity.recognizerView, "PrimaryId=SMITH");
        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The results travel in the result intent as a Parcelable extra under
        // EXTRAS_RECOGNITION_RESULTS.
        RecognitionResults results = shadowOf(activity).getResultIntent().getParcelableExtra(BaseScanActivity.EXTRAS_RECOGNITION_RESULTS);
        assertEquals("SMITH", ((MRTDRecognitionResult) results.getRecognitionResults()[0]).getPrimaryId());
    }

    @Test
    public void emptyScanCancels() {
        RecognitionSettings timedOut = new RecognitionSettings();
        // A timeout of 0 ms lets a frame with nothing recognised end the scan, which must give
        // RESULT_CANCELED.
        timedOut.setNumMsBeforeTimeout(0);
        TestScanActivity activity = startMrtd(timedOut);
        RecognizerViewFrames.handIn(activity.recognizerView, "");
        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void backButtonCancels() {
        TestScanActivity activity = startMrtd();
        activity.backButton.performClick();
        assertTrue(finished(activity));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back cancels with no result intent at all, unlike the empty scan, which is only checked
        // for its code.
        assertEquals(null, shadowOf(activity).getResultIntent());
    }

    @Test
    public void torchButtonChangesOnlyOnSuccess() {
        TestScanActivity activity = startMrtd();
        // Starts from the "off" label so that the first toggle has a known state to change from.
        activity.torchButton.setText(R.string.mbLightOff);
        TorchStateCallback callback = new TorchStateCallback(new TorchClickListener(activity));

        // A failed torch operation must leave the label as it was.
        callback.onOperationDone(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mbLightOff), activity.torchButton.getText().toString());

        // Each successful operation flips both label and icon; two successes in a row go off to on
        // and back to off.
        callback.onOperationDone(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mbLightOn), activity.torchButton.getText().toString());
        assertEquals(R.drawable.lighton, icon(activity));

        callback.onOperationDone(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mbLightOff), activity.torchButton.getText().toString());
        assertEquals(R.drawable.lightoff, icon(activity));
    }

    private static int icon(TestScanActivity activity) {
        // The torch icon is the left compound drawable; its resource id tells which icon is set.
        return shadowOf(activity.torchButton.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void detectionMetadataSetsStatusTexts() {
        TestScanActivity activity = startMrtd();
        // A points detection counts as something found, so the status becomes Processing.
        activity.onMetadataAvailable(new DetectionMetadata(new PointsDetectorResult(new float[]{0.5f, 0.5f})));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Processing), activity.statusText.getText().toString());

        // No detection result at all asks the user to align.
        activity.onMetadataAvailable(new DetectionMetadata(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Align), activity.statusText.getText().toString());

        float[] quad = {0.1f, 0.1f, 0.9f, 0.1f, 0.9f, 0.9f, 0.1f, 0.9f};
        // The quad is a rectangle from 0.1 to 0.9 of the frame on both axes.
        QuadDetectorResult tooHigh = new QuadDetectorResult(100, 100, new float[9], quad, quad);
        // set as the native detector does through JNI
        ReflectionHelpers.setField(tooHigh, "mDetectionStatus", DetectionStatus.CAMERA_TOO_HIGH);
        // A quad result whose status is CAMERA_TOO_HIGH must show the matching hint instead of
        // Processing.
        activity.onMetadataAvailable(new DetectionMetadata(tooHigh));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.CameraTooHigh), activity.statusText.getText().toString());
    }
}
