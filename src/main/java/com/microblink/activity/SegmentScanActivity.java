package com.microblink.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.microblink.geometry.Rectangle;
import com.microblink.hardware.SuccessCallback;
import com.microblink.hardware.accelerometer.ShakeCallback;
import com.microblink.hardware.camera.VideoResolutionPreset;
import com.microblink.image.ImageListener;
import com.microblink.library.R;
import com.microblink.metadata.ImageMetadata;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.metadata.MetadataSettings.ImageMetadataSettings;
import com.microblink.metadata.MetadataSettings.ImageMetadataSettings.DebugImageMetadataSettings;
import com.microblink.metadata.OcrMetadata;
import com.microblink.ocr.RoiOverlayView;
import com.microblink.ocr.ScanConfiguration;
import com.microblink.ocr.SlidingTabLayout;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognition.ResourceManager;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;
import com.microblink.recognizers.blinkocr.BlinkOCRRecognizerSettings;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.util.CameraPermissionManager;
import com.microblink.util.Log;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.NonLandscapeOrientationNotSupportedException;
import com.microblink.view.OnActivityFlipListener;
import com.microblink.view.ocrResult.IOcrResultView;
import com.microblink.view.ocrResult.OcrResultCharsView;
import com.microblink.view.ocrResult.OcrResultHorizontalDotsView;
import com.microblink.view.recognition.RecognitionType;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.recognition.ScanResultListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity for scanning a series of text segments, one segment per scan configuration.
 *
 * Scan configurations must be provided with the {@value #EXTRAS_SCAN_CONFIGURATION} extra.
 *
 * When all segments that were not skipped are scanned, the activity finishes with resultCode set to
 * {@link android.app.Activity#RESULT_OK}. The result Intent will contain:
 * - a {@link android.os.Bundle} under the {@value #EXTRAS_SCAN_RESULTS} key. Each key in the bundle
 * is a name of the parser and the associated value is its result string.
 * - a {@link RecognitionResults} object under the {@value #EXTRAS_RECOGNITION_RESULTS} key.
 *
 * If {@value #EXTRAS_INFINITE_LOOP_SCAN} is set to true, the activity never finishes by itself
 * and no results are returned. If the user exits, no result is set.
 */
public class SegmentScanActivity extends Activity implements MetadataListener, CameraEventsListener, OnActivityFlipListener, ScanResultListener {

    /**
     * Extra for licence key to be put in the Intent that starts this activity
     */
    public static final String EXTRAS_LICENSE_KEY = "EXTRAS_LICENSE_KEY";

    /**
     * Extra for licensee to be put in the Intent that starts this activity
     */
    public static final String EXTRAS_LICENSEE = "EXTRAS_LICENSEE";

    /**
     * Extra for scan configuration to be put in the Intent that starts this activity.
     * Value must be an array of scan configurations, at least one must be present.
     *
     * @see ScanConfiguration
     */
    public static final String EXTRAS_SCAN_CONFIGURATION = "EXTRAS_SCAN_CONFIGURATION";

    /**
     * Extra for passing the results from finished scan to the receiver
     * {@link android.app.Activity} via the Intent used to start it.
     * The value will be a {@link Bundle} holding key-value pairs representing
     * the result. Each key will be the name of the parser and the associated
     * value will be its result string.
     */
    public static final String EXTRAS_SCAN_RESULTS = "EXTRAS_SCAN_RESULTS";

    /**
     * Extra for help intent to be put in the Intent that starts this activity.
     * If you do not set this value, help button will be hidden.
     */
    public static final String EXTRAS_HELP_INTENT = "EXTRAS_HELP_INTENT";

    /**
     * Extra for marking whether the scan is an infinite loop. By default a single scan
     * of each scan configuration will be performed and the activity finishes when all
     * are done. If you set this to true, scanning moves from one scan configuration to
     * the next without ever finishing.
     */
    public static final String EXTRAS_INFINITE_LOOP_SCAN = "EXTRAS_INFINITE_LOOP_SCAN";

    /**
     * Extra for setting whether OCR result should be shown over the camera view. Along with
     * this extra, you can also set the {@link #EXTRAS_SHOW_OCR_RESULT_MODE}.
     * If this extra is not provided, default is <code>true</code>.
     *
     * @see ShowOcrResultMode
     */
    public static final String EXTRAS_SHOW_OCR_RESULT = "EXTRAS_SHOW_OCR_RESULT";

    /**
     * Extra for specifying show ocr result mode. Used only if {@link #EXTRAS_SHOW_OCR_RESULT} is set
     * to <code>true</code>. If not set, {@link ShowOcrResultMode#ANIMATED_DOTS} is used.
     */
    public static final String EXTRAS_SHOW_OCR_RESULT_MODE = "EXTRAS_SHOW_OCR_RESULT_MODE";

    /**
     * Extra under which the {@link com.microblink.recognizers.RecognitionResults} object
     * is returned in the result Intent when the scan is finished.
     *
     * @see RecognitionResults
     */
    public static final String EXTRAS_RECOGNITION_RESULTS = "EXTRAS_RECOGNITION_RESULTS";

    /**
     * Extra for setting the {@link ImageListener} from which you can receive images
     * from the recognizer. The value of the extra must be {@link ImageListener} object.
     * If {@link #EXTRAS_IMAGE_METADATA_SETTINGS} is not set, current video frames, dewarped
     * images, successful scan frames and all debug images will be delivered.
     *
     * @see ImageMetadataSettings#setCurrentVideoFrameEnabled(boolean)
     * @see ImageMetadataSettings#setDewarpedImageEnabled(boolean)
     * @see DebugImageMetadataSettings#setAll(boolean)
     */
    public static final String EXTRAS_IMAGE_LISTENER = "EXTRAS_IMAGE_LISTENER";

    /**
     * Extra for specifying metadata settings for image metadata. You can specify which images you
     * want to receive as well as additional settings for available images.
     */
    public static final String EXTRAS_IMAGE_METADATA_SETTINGS = "EXTRAS_IMAGE_METADATA_SETTINGS";

    /**
     * Extra for specifying the video preset that should be used for scanning. You should pass a
     * {@link com.microblink.hardware.camera.VideoResolutionPreset} object instance as value
     * for this extra.
     */
    public static final String EXTRAS_CAMERA_VIDEO_PRESET = "EXTRAS_CAMERA_VIDEO_PRESET";

    /**
     * Extra for forcing usage of legacy camera api.
     */
    public static final String EXTRAS_USE_LEGACY_CAMERA_API = "EXTRAS_USE_LEGACY_CAMERA_API";

    /**
     * Set this extra to true if you want to set FLAG_SECURE for this activity's window.
     */
    public static final String EXTRAS_SET_FLAG_SECURE = "EXTRAS_SET_FLAG_SECURE";

    private View skipLayout;
    private View resultLayout;
    private EditText resultEditText;

    private RoiOverlayView roiOverlay;

    private boolean torchOn = false;

    private TextView messageView;

    /**
     * Sliding tabs layout
     */
    private SlidingTabLayout mTabLayout;

    /**
     * Configuration of scans
     */
    private ScanConfiguration[] scanConfigurations = null;

    /**
     * Index of the current configuration
     */
    private int currentIndex = 0;

    /**
     * Recognizer view that has meat of the library
     */
    RecognizerView recognizerView;

    /**
     * Whether OCR result is shown over the camera view
     */
    protected boolean showOcrResult = true;

    /**
     * How OCR result is shown over the camera view
     */
    protected ShowOcrResultMode showOcrResultMode = ShowOcrResultMode.ANIMATED_DOTS;

    /**
     * ocr result view that will show ocr meta data
     */
    private IOcrResultView ocrResultView = null;

    /**
     * Controls whether edit text is focused
     */
    private boolean editFocused = false;

    /**
     * Intent for launching help activity
     */
    private Intent helpIntent = null;

    /**
     * Scan results bundle
     */
    private Bundle scanResults = new Bundle();

    /**
     * Controls whether we are doing an infinite loop scan
     */
    private boolean infiniteLoopScan = false;

    /**
     * Image listener which will get metadata results
     */
    private ImageListener imageListener;

    /**
     * Metadata settings that are modified by values from Extras
     */
    private MetadataSettings metadataSettings = new MetadataSettings();

    /**
     * Camera permission manager
     */
    private CameraPermissionManager cameraPermissionManager;

    /**
     * A set of parsers that have been skipped during scan
     */
    private Set<String> skippedParsers = new HashSet<String>();

    private ActivityState activityState = ActivityState.DESTROYED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check that we have some extras?
        Bundle extras = getIntent().getExtras();
        // With no extras at all there can be no scan configuration, so this fails with the same
        // message as the missing-configuration check below.
        if (extras == null) {
            throw new NullPointerException("EXTRAS_SCAN_CONFIGURATION not set. Please set scan " +
                    "configuration intent extra! Consult documentation for more info.");
        }

        if (extras.getBoolean(EXTRAS_SET_FLAG_SECURE, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        try {
            setContentView(R.layout.activity_blink_ocr);
        } catch (InflateException e) {
            // this usually means the card recognizer is used in non-landscape mode
            // first, check if the exception was caused by non-landscape orientation
            Throwable t = e.getCause();
            // Walks the cause chain to its innermost throwable, so t ends as the root cause, or
            // null if the InflateException had no cause.
            while(t != null) {
                if (t.getCause() == null) {
                    break;
                }
                t = t.getCause();
            }

            // Only a root cause of NonLandscapeOrientationNotSupportedException is handled here.
            // On platforms older than HONEYCOMB only the landscape request is made. In both cases
            // onCreate returns before recognizerView is assigned and activityState leaves
            // DESTROYED, which is why the lifecycle methods check recognizerView for null.
            if (t instanceof NonLandscapeOrientationNotSupportedException) {
                // set requested orientation to be landscape and relaunch activity
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    recreate();
                }
                return;
            } else {
                // if an exception was caused by something else, let it pass
                throw e;
            }
        }

        activityState = ActivityState.CREATED;
        // Skips from an earlier run of this instance must not carry over into the new scan.
        skippedParsers.clear();

        recognizerView = (RecognizerView) findViewById(R.id.rec_view);
        flashButton = (ImageButton) findViewById(R.id.btnFlash);
        helpButton = (ImageButton) findViewById(R.id.btnHelp);
        skipLayout = findViewById(R.id.laySkip);
        resultLayout = findViewById(R.id.layResult);
        messageView = (TextView) findViewById(R.id.txtMessage);
        resultEditText = (EditText) findViewById(R.id.txtResult);
        roiOverlay = (RoiOverlayView) findViewById(R.id.roi_overlay);

        // While the user edits a result, scanning is paused so new results cannot replace the
        // text. Losing focus resumes scanning and hides the soft keyboard.
        resultEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    recognizerView.pauseScanning();
                    editFocused = true;
                } else {
                    recognizerView.resumeScanning(true);
                    editFocused = false;
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(resultEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        recognizerView.setCameraEventsListener(this);
        recognizerView.setScanResultListener(this);
        recognizerView.setOnActivityFlipListener(this);
        recognizerView.setAspectMode(CameraAspectMode.ASPECT_FILL);
        recognizerView.setOptimizeCameraForNearScan(true);
        recognizerView.setShakeListener(new ShakeCallback() {
            @Override
            public void onShakingStarted() {

            }

            @Override
            public void onShakingStopped() {
                // Shaking the device discards the shown result and returns to the skip layout. The
                // stored value in scanResults is not touched.
                showResultLayout(false);
            }
        });

        String licenseKey = extras.getString(EXTRAS_LICENSE_KEY);
        String licensee = extras.getString(EXTRAS_LICENSEE);
        try {
            // The licensee is optional. An invalid key is only logged, and the activity goes on
            // being set up.
            if (licensee == null) {
                recognizerView.setLicenseKey(licenseKey);
            } else {
                recognizerView.setLicenseKey(licenseKey, licensee);
            }
        } catch (InvalidLicenceKeyException e) {
            Log.e(this, e, "INVALID LICENCE KEY");
        }

        Parcelable[] configData = extras.getParcelableArray(EXTRAS_SCAN_CONFIGURATION);
        // An empty array is rejected too. This guarantees scanConfigurations.length is at least 1,
        // which the modulo steps and index 0 lookups rely on.
        if (configData == null || configData.length == 0) {
            throw new NullPointerException("EXTRAS_SCAN_CONFIGURATION not set. Please set scan " +
                    "configuration intent extra! Consult documentation for more info.");
        }

        scanConfigurations = new ScanConfiguration[configData.length];
        for (int i = 0; i < configData.length; ++i) {
            // Every element must be a ScanConfiguration, or this cast throws ClassCastException.
            scanConfigurations[i] = (ScanConfiguration) configData[i];
        }


        helpIntent = extras.getParcelable(EXTRAS_HELP_INTENT);

        infiniteLoopScan = extras.getBoolean(EXTRAS_INFINITE_LOOP_SCAN, false);

        imageListener = extras.getParcelable(EXTRAS_IMAGE_LISTENER);
        if (imageListener != null) {
            // handle metadata settings for image metadata
            ImageMetadataSettings ims = extras.getParcelable(EXTRAS_IMAGE_METADATA_SETTINGS);
            // Without explicit settings the listener gets current video frames, dewarped images,
            // successful scan frames and every debug image.
            if (ims == null) {
                // default settings
                ims = new ImageMetadataSettings();
                ims.setCurrentVideoFrameEnabled(true);
                ims.setDewarpedImageEnabled(true);
                ims.setSuccessfulScanFrameEnabled(true);

                DebugImageMetadataSettings dims = new DebugImageMetadataSettings();
                dims.setAll(true);

                ims.setDebugImageMetadataSettings(dims);
            }
            metadataSettings.setImageMetadataSettings(ims);
        }

        showOcrResult = extras.getBoolean(EXTRAS_SHOW_OCR_RESULT, true);
        // An absent mode extra gives null here, so it falls back to ANIMATED_DOTS.
        showOcrResultMode = extras.getParcelable(EXTRAS_SHOW_OCR_RESULT_MODE);
        if (showOcrResultMode == null) {
            showOcrResultMode = ShowOcrResultMode.ANIMATED_DOTS;
        }

        VideoResolutionPreset cameraVideoResolutionPreset = extras.getParcelable(EXTRAS_CAMERA_VIDEO_PRESET);
        recognizerView.setVideoResolutionPreset(cameraVideoResolutionPreset);

        boolean useLegacyCameraApi = extras.getBoolean(EXTRAS_USE_LEGACY_CAMERA_API, false);
        recognizerView.setForceUseLegacyCamera(useLegacyCameraApi);

        if (helpIntent == null) {
            helpButton.setVisibility(View.GONE);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new SamplePagerAdapter());

        // Give the SlidingTabLayout the ViewPager
        mTabLayout = (SlidingTabLayout) findViewById(R.id.indicator);
        mTabLayout.setViewPager(pager);
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // when user is swiping, we simply update current page
                currentIndex = position;
                // Swiping changes currentIndex directly, without marking anything scanned or
                // skipped, and then reconfigures the recognizer for the new page.
                updateCurrentPage(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        BlinkOCRRecognizerSettings blinkOCRRecogSettings = new BlinkOCRRecognizerSettings();
        // currentIndex is still 0 here, so the recognizer starts with the first configuration's
        // parser and region.
        ScanConfiguration sConfig = scanConfigurations[currentIndex];
        blinkOCRRecogSettings.addParser(sConfig.getParserName(), sConfig.getParserSettings());
        RecognitionSettings recogSettings = new RecognitionSettings();
        recogSettings.setRecognizerSettingsArray(new RecognizerSettings[]{blinkOCRRecogSettings});
        recognizerView.setRecognitionSettings(recogSettings);

        Rectangle roi = computeScanRegion(sConfig.getScanRegionRelativeWidth(), sConfig.getScanRegionRelativeHeight());
        Rectangle roiShown = computeScanRegion(sConfig.getShownScanRegionRelativeWidth(), sConfig.getShownScanRegionRelativeHeight());
        recognizerView.setScanningRegion(roi, true);
        roiOverlay.setScanningRegion(roiShown);

        // OCR metadata is allowed under the same condition that creates ocrResultView below. Image
        // metadata settings are set only when imageListener is non-null. onMetadataAvailable
        // forwards to these without null checks.
        metadataSettings.setOcrMetadataAllowed(showOcrResult);

        recognizerView.setMetadataListener(this, metadataSettings);

        cameraPermissionManager = new CameraPermissionManager(this);
        View permissionView = cameraPermissionManager.getAskPermissionOverlay();
        if (permissionView != null) {
            ((ViewGroup) findViewById(R.id.segment_scan_root)).addView(permissionView);
        }

        // create() must come before updateCurrentPage. That call passes false because settings and
        // region were already applied above, so it only sets the message and the result/skip
        // layout.
        recognizerView.create();

        // call only after view is created
        updateCurrentPage(false);

        // The overlay view is built after create(), because it needs
        // recognizerView.getHostScreenOrientation().
        if (showOcrResult) {
            if(showOcrResultMode == ShowOcrResultMode.ANIMATED_DOTS) {
                ocrResultView = new OcrResultHorizontalDotsView(this, null, recognizerView.getHostScreenOrientation());
            } else {
                ocrResultView = new OcrResultCharsView(this, null, recognizerView.getHostScreenOrientation());
            }
            recognizerView.addChildView(ocrResultView.getView(), false);
        }
    }

    /**
     * Metadata listener provides ocr metadata that we forward to ocr result view
     * and image metadata that we forward to the image listener
     * @see #recognizerView
     */
    @Override
    public void onMetadataAvailable(Metadata metadata) {
        if (metadata instanceof OcrMetadata) {
            ocrResultView.setOcrResult(((OcrMetadata) metadata).getOcrResult());
        } else if (metadata instanceof ImageMetadata) {
            imageListener.onImageAvailable(((ImageMetadata) metadata).getImage());
        }
    }

    /**
     * Advances the scan to next uncompleted type (skipped and scanned are completed) or
     * finishes the segment scan.
     */
    private void advanceOrFinish() {
        // The search starts one past the current page and wraps with modulo, examining the current
        // page last, so an empty accept stays on it. With 3 configurations and currentIndex 2,
        // indices 0, 1 and 2 are checked.
        int nextIndex = currentIndex;
        do {
            nextIndex = (nextIndex + 1) % scanConfigurations.length;

            String parserName = scanConfigurations[nextIndex].getParserName();
            if(!skippedParsers.contains(parserName)) {
                String parsedText = scanResults.getString(parserName);
                // An empty stored string counts as not scanned, so a segment accepted with an
                // empty edit field is visited again and the activity cannot finish until it gets
                // text or is skipped.
                if(parsedText == null || parsedText.isEmpty()) {
                    // not scanned yet
                    currentIndex = nextIndex;
                    return;
                }
            }
        } while (nextIndex != currentIndex);

        // if we are here, all is scanned
        Intent newIntent = new Intent();
        newIntent.putExtra(EXTRAS_SCAN_RESULTS, scanResults);
        BlinkOCRRecognitionResult blinkOCRres = new BlinkOCRRecognitionResult(scanResults, false, true);
        newIntent.putExtra(EXTRAS_RECOGNITION_RESULTS,
                new RecognitionResults(new BaseRecognitionResult[] {blinkOCRres},
                        RecognitionType.SUCCESSFUL));
        setResult(RESULT_OK, newIntent);
        finish();
    }

    /**
     * Update the page when page is changed
     *
     * @param updateScanRegion if recognizer settings and scan region should be updated too. This is
     *                         false in onCreate of the activity, where they are already set.
     */
    private void updateCurrentPage(boolean updateScanRegion) {
        // Focus leaves the edit field, so its listener resumes scanning before this page pauses
        // it, and the guard below matches the focus.
        resultEditText.clearFocus();
        ScanConfiguration sConfig = scanConfigurations[currentIndex];
        messageView.setText(sConfig.getText(this));
        if(updateScanRegion) {
            BlinkOCRRecognizerSettings blinkOCRRecogSettings = new BlinkOCRRecognizerSettings();
            blinkOCRRecogSettings.addParser(sConfig.getParserName(), sConfig.getParserSettings());
            RecognitionSettings recogSettings = new RecognitionSettings();
            recogSettings.setRecognizerSettingsArray(new RecognizerSettings[]{blinkOCRRecogSettings});

            final Rectangle roi = computeScanRegion(sConfig.getScanRegionRelativeWidth(), sConfig.getScanRegionRelativeHeight());
            final Rectangle roiShown = computeScanRegion(sConfig.getShownScanRegionRelativeWidth(), sConfig.getShownScanRegionRelativeHeight());

            if (recognizerView != null) {
                // Scanning pauses while the overlay animates to the new shown region for 500 ms.
                // The real scanning region is applied only when the animation finishes, and
                // scanning resumes then. Without an overlay this happens at once.
                recognizerView.pauseScanning();
            }
            if (roiOverlay != null) {
                roiOverlay.setScanningRegionAnimated(roiShown, 500L, new RoiOverlayView.RoiAnimationCallback() {
                    @Override
                    public void onAnimationFinish() {
                        if (recognizerView != null) {
                            recognizerView.setScanningRegion(roi, true);
                            recognizerView.resumeScanning(true);
                        }
                    }
                });
            } else if (recognizerView != null) {
                recognizerView.setScanningRegion(roi, true);
                recognizerView.resumeScanning(true);
            }
            // Swaps the recognizer to the single parser of the new configuration.
            recognizerView.reconfigureRecognizers(recogSettings);
        }

        // we also need to show result if there is result
        String parsedText = scanResults.getString(sConfig.getParserName());
        // In infinite loop mode a stored result is never shown again on page change. Otherwise a
        // page with a non-empty stored result reopens showing that result.
        if(infiniteLoopScan || parsedText == null || parsedText.isEmpty()) {
            showResultLayout(false);
        } else {
            // show
            showResultLayout(true);
            resultEditText.setText(parsedText);
        }

        // The edit field no longer holds focus, so the guard in onScanningDone is reset.
        editFocused = false;
    }

    /**
     * Show {@link #resultLayout} or {@link #skipLayout}
     *
     * @param result true to show resultLayout, false to show skipLayout if current configuration is optional
     */
    private void showResultLayout(boolean result) {
        if (result) {
            resultLayout.setVisibility(View.VISIBLE);
            skipLayout.setVisibility(View.GONE);
            skipLayout.requestLayout();
        } else {
            // INVISIBLE, not GONE, keeps the result layout's space reserved. The skip layout shows
            // only for optional configurations, which matches the check in onBtnSkipClicked.
            resultLayout.setVisibility(View.INVISIBLE);
            if (scanConfigurations[currentIndex].isOptional()) {
                skipLayout.setVisibility(View.VISIBLE);
            } else {
                skipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityState = ActivityState.STARTED;

        if (recognizerView != null) {
            recognizerView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ActivityState.RESUMED;

        if (recognizerView != null) {
            recognizerView.resume();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        cameraPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activityState follows the lifecycle in reverse here: pause goes back to STARTED, stop to
        // CREATED and destroy to DESTROYED. onError relies on this mapping.
        activityState = ActivityState.STARTED;

        if (recognizerView != null) {
            recognizerView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ActivityState.CREATED;

        if (recognizerView != null) {
            recognizerView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ActivityState.DESTROYED;

        if (recognizerView != null) {
            recognizerView.destroy();
        }

        // Recognition resources are unloaded on every destroy, including the recreate after the
        // landscape switch.
        ResourceManager.INSTANCE.unloadAllResources();
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (recognizerView != null) {
            recognizerView.changeConfiguration(configuration);
            if (ocrResultView != null) {
                ocrResultView.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
            }
        }
    }

    @Override
    public void onActivityFlip() {
        if (recognizerView != null && ocrResultView != null) {
            ocrResultView.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
        }
    }


    /**
     * The base region is in relative view coordinates: left 0.05, top 0.34, width 0.9, height
     * 0.15. Every scanning region is centred inside it.
     */
    private static final RectF baseRegion = new Rectangle(0.05f, 0.34f, 0.9f, 0.15f).toRectF();

    private ImageButton flashButton;
    private ImageButton helpButton;

    @Override
    public void onCameraPreviewStarted() {
        if (recognizerView != null) {
            if (recognizerView.isCameraTorchSupported()) {
                flashButton.setVisibility(View.VISIBLE);
                flashButton.setImageResource(R.drawable.flashlight_blink_ocr);
                // The icon and torchOn are reset together, so the next flash click asks for the
                // torch to turn on.
                torchOn = false;
            }
        }

        // Metering always uses the full base region, whatever the current configuration's smaller
        // scanning region is.
        recognizerView.setMeteringAreas(new RectF[]{baseRegion}, true);
    }

    @Override
    public void onCameraPreviewStopped() {
    }

    @Override
    public void onError(Throwable t) {
        Log.e(this, t, "On error!");

        // if this activity is not going to the background, but completely in the front, we show error dialog
        if (activityState == ActivityState.RESUMED || activityState == ActivityState.STARTED) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("Error")
                    .setMessage(t.getClass().getSimpleName() + ": " + t.getMessage())
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            finish();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onCameraPermissionDenied() {
        cameraPermissionManager.askForCameraPermission();
    }

    @Override
    public void onAutofocusFailed() {
    }

    @Override
    public void onAutofocusStarted(Rect[] areas) {
    }

    @Override
    public void onAutofocusStopped(Rect[] areas) {
    }

    @Override
    public void onScanningDone(RecognitionResults results) {
        // Results arriving while the user edits are dropped, so manual corrections are not
        // overwritten.
        if(editFocused) {
            // we do not overwrite scan results if edit is focused!
            return;
        }

        // we should process scan results
        BaseRecognitionResult[] recogResults = results.getRecognitionResults();
        // we have Blink OCR result, that is our result
        if (recogResults != null && recogResults.length == 1 && recogResults[0] instanceof BlinkOCRRecognitionResult) {
            BlinkOCRRecognitionResult res = (BlinkOCRRecognitionResult) recogResults[0];
            String result = res.getParsedResult(scanConfigurations[currentIndex].getParserName());
            // A missing or empty parse for the current parser leaves the shown text and layout
            // unchanged.
            if (result == null || result.isEmpty()) {
                return;
            }

            // strip white space
            resultEditText.setText(result.trim());
            showResultLayout(true);

            // we also need to take care to the focus
            resultLayout.requestFocus();
        }
    }

    /**
     * Called when Exit button is clicked
     */
    public void onBtnExitClicked(View view) {
        // we cancel the activity
        finish();
    }

    /**
     * Called when help button is clicked
     */
    public void onBtnHelpClicked(View view) {
        if (helpIntent != null) {
            startActivity(helpIntent);
        }
    }

    /**
     * Called when flash is clicked
     */
    public void onBtnFlashClicked(View view) {
        // torchOn is flipped only when the callback reports success. The icon change is posted
        // with runOnUiThread, so the callback itself need not run on the UI thread.
        recognizerView.setTorchState(!torchOn, new SuccessCallback() {
            @Override
            public void onOperationDone(boolean success) {
                if (success) {
                    torchOn = !torchOn;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (torchOn) {
                                flashButton.setImageResource(R.drawable.flashlight_inverse_blink_ocr);
                            } else {
                                flashButton.setImageResource(R.drawable.flashlight_blink_ocr);
                            }
                        }
                    });
                }
            }
        });
    }

    public void onBtnAcceptClicked(View view) {
        // The edited text is stored, not the raw scan, under the parser name. Configurations
        // sharing a parser name therefore share one result, and a later accept overwrites an
        // earlier one.
        scanResults.putString(scanConfigurations[currentIndex].getParserName(), resultEditText.getText().toString());

        if(infiniteLoopScan) {
            // here we do not care if we have all or not, we just move to next
            currentIndex = (currentIndex+1)%scanConfigurations.length;
        } else {
            advanceOrFinish();
        }

        // The pager is moved to the chosen index so the tabs and page follow currentIndex. With a
        // single configuration in infinite loop mode the index does not change.
        mTabLayout.getViewPager().setCurrentItem(currentIndex);
    }

    public void onBtnSkipClicked(View view) {
        // The skip button only appears for optional configurations. This check also ignores a skip
        // on a required one.
        if(!scanConfigurations[currentIndex].isOptional()) {
            return;
        }
        // Skips are recorded by parser name, so every configuration with this parser name counts
        // as skipped in advanceOrFinish.
        skippedParsers.add(scanConfigurations[currentIndex].getParserName());

        if(infiniteLoopScan) {
            // here we do not care if we have all or not, we just move to next
            currentIndex = (currentIndex+1)%scanConfigurations.length;
        } else {
            advanceOrFinish();
        }

        mTabLayout.getViewPager().setCurrentItem(currentIndex);

    }

    /**
     * Helper method that calculates the final rectangle - where user will point a card with text
     * Scanning region will be smaller than this region
     * @param w width fraction of scanning region to the final region
     * @param h height fraction of scanning region to the final region
     * @return rectangle which should be put in the center of the scanning region
     */
    private static Rectangle computeScanRegion(float w, float h) {
        // Example: w 0.5, h 1 gives width 0.45 and height 0.15. Left is 0.05 + 0.45 / 2 = 0.275
        // and top stays 0.34, so the region is centred in the base region. Fractions above 1 give
        // a region larger than the base.
        float finalWidth = w * baseRegion.width();
        float finalHeight = h * baseRegion.height();

        float widthDiff = baseRegion.width() - finalWidth;
        float heightDiff = baseRegion.height() - finalHeight;

        return new Rectangle(baseRegion.left + widthDiff / 2, baseRegion.top + heightDiff / 2, finalWidth, finalHeight);
    }


    /**
     * Activity state
     */
    enum ActivityState {
        /**
         * The order follows the lifecycle. onError treats STARTED and RESUMED as visible.
         */
        DESTROYED, CREATED, STARTED, RESUMED
    }

    /**
     * The {@link android.support.v4.view.PagerAdapter} that provides one empty page per scan
     * configuration. The {@link #getPageTitle(int)} method controls what is displayed in the
     * {@link SlidingTabLayout}.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One tab per configuration, and the tab position equals the index into
            // scanConfigurations.
            return scanConfigurations.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the view itself, so identity comparison is enough.
            return o == view;
        }

        /**
         * Return the title of the item at {@code position}, taken from the scan configuration.
         * This is what is displayed in the {@link SlidingTabLayout}.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return scanConfigurations[position].getTitle(SegmentScanActivity.this);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // pages are empty views
            return new View(SegmentScanActivity.this);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the View from the ViewPager
            container.removeView((View) object);
        }
    }
}
