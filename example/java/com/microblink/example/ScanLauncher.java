/*
 * Builds one scan activity under Robolectric, chosen by the "start" system property, then lets the
 * main looper run its queued work before reading the window. The decor view is drawn into a bitmap
 * and walked by print for its visible texts. If a dialog is showing, it is printed and drawn
 * centred on top before the PNG is written.
 */
package com.microblink.example;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.microblink.activity.BaseScanActivity;
import com.microblink.activity.SegmentScanActivity;
import com.microblink.activity.TestScanActivity;
import com.microblink.library.R;
import com.microblink.ocr.ScanConfiguration;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognizerSettings;
import com.microblink.recognizers.blinkocr.parser.generic.AmountParserSettings;
import com.microblink.recognizers.blinkocr.parser.generic.RawParserSettings;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Example launcher, not a test: starts one scan activity under Robolectric (-Dstart=segment or
 * -Dstart=base, through the tests' minimal subclass of BaseScanActivity that calls setupScanView
 * with the library's scan layout), prints the texts its screen shows and saves a screenshot to
 * target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanLauncher {

    @Test
    public void start() throws Exception {
        // Granted before the activity is built, so setup() runs with the camera permission already
        // in place.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity;
        // Any value other than "base", including an unset property, takes the segment branch,
        // which matches the "segment" default used for the file name.
        if ("base".equals(System.getProperty("start"))) {
            RecognitionSettings settings = new RecognitionSettings();
            settings.setRecognizerSettingsArray(new RecognizerSettings[] {new MRTDRecognizerSettings()});
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestScanActivity.class);
            intent.putExtra(BaseScanActivity.EXTRAS_RECOGNITION_SETTINGS, settings);
            // setup() takes the activity through create, start, resume and a visible window, so
            // the decor view gets laid out with a size.
            activity = Robolectric.buildActivity(TestScanActivity.class, intent).setup().get();
        } else {
            // Two configurations, each with a title and a text resource, a name and the parser
            // settings it scans with.
            ScanConfiguration[] configurations = {
                    new ScanConfiguration(R.string.ExampleAmountTitle, R.string.ExampleAmountText, "Amount", new AmountParserSettings()),
                    new ScanConfiguration(R.string.ExampleRawTitle, R.string.ExampleRawText, "Raw", new RawParserSettings())};
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SegmentScanActivity.class);
            intent.putExtra(SegmentScanActivity.EXTRAS_SCAN_CONFIGURATION, configurations);
            activity = Robolectric.buildActivity(SegmentScanActivity.class, intent).setup().get();
        }
        // Runs the work posted to the main looper during setup, so layout and queued UI changes
        // are done before sizes are read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        root.draw(canvas);
        print(root);
        // getLatestDialog gives the last dialog created, or null, so both null and a dismissed
        // dialog are skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            print(dialogView);
            // Centres the dialog: with a 720x1280 bitmap (360x640dp at xhdpi) and a 600x400
            // dialog, the shift is (60, 440).
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File file = new File("target/screenshots/" + System.getProperty("start", "segment") + ".png");
        // Creates target/screenshots under the working directory when it is missing; the result is
        // not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints each visible TextView (Button and EditText included) that has
     * text.
     */
    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
