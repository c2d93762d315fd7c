package com.microblink.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.microblink.detectors.DetectorResult;
import com.microblink.detectors.points.PointsDetectorResult;
import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.geometry.Rectangle;
import com.microblink.hardware.camera.AutoFocusRequiredButNotSupportedException;
import com.microblink.hardware.camera.CameraResolutionTooSmallException;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.camera.VideoResolutionPreset;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.image.ImageListener;
import com.microblink.library.R;
import com.microblink.locale.LanguageUtils;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.metadata.ImageMetadata;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.metadata.TextMetadata;
import com.microblink.recognition.FeatureNotSupportedException;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognition.RecognizerError;
import com.microblink.recognition.ResourceManager;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.secured.FocusRectangleView;
import com.microblink.secured.LicenseVerifier;
import com.microblink.secured.NativeLibraries;
import com.microblink.util.CameraPermissionManager;
import com.microblink.util.Log;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.NonLandscapeOrientationNotSupportedException;
import com.microblink.view.NotSupportedReason;
import com.microblink.view.OnActivityFlipListener;
import com.microblink.view.OnSizeChangedListener;
import com.microblink.view.OrientationAllowedListener;
import com.microblink.view.recognition.DetectionStatus;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.recognition.ScanResultListener;
import com.microblink.view.viewfinder.PointSetView;
import com.microblink.view.viewfinder.quadview.QuadViewManager;
import com.microblink.view.viewfinder.quadview.QuadViewManagerFactory;
import com.microblink.view.viewfinder.quadview.QuadViewPreset;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base activity class for all Scan activities. This activity relies on a {@link RecognizerView} for doing the recognition.
 */
public abstract class BaseScanActivity extends Activity implements MetadataListener, CameraEventsListener, OnActivityFlipListener, OnSizeChangedListener, OrientationAllowedListener, ScanResultListener {

    /**
     * Tracks the lifecycle as the activity sees it. onCreate and onStop set CREATED, onStart and
     * onPause set STARTED, onResume sets RESUMED, and onDestroy sets DESTROYED. Dialogs are shown
     * only in STARTED or RESUMED. Metering and the torch button need RESUMED.
     */
    enum ActivityState {
        DESTROYED, CREATED, STARTED, RESUMED
    }

    /**
     * If activity started with this extras key set to true (default is false), then {@link WindowManager.LayoutParams#FLAG_SECURE} will
     * be set on the activity window. This will prevent the activity appearing in recent activities and in screenshots. The drawback is that
     * you will not be able to take screenshots of your {@link RecognizerView} for diagnostic purposes.
     *
     * Type of value stored with this extras key is boolean.
     */
    public static final String EXTRAS_SET_FLAG_SECURE = "EXTRAS_SET_FLAG_SECURE";
    /** If activity started with this extras key set to preset value, then that preset will be set on the {@link RecognizerView}.
     * Presets are defined in {@link VideoResolutionPreset} enumeration.
     *
     * Type of value stored with this extras key is {@link VideoResolutionPreset}.
     */
    public static final String EXTRAS_CAMERA_VIDEO_PRESET = "EXTRAS_CAMERA_VIDEO_PRESET";
    /** Camera to use in the {@link RecognizerView}.
     *
     * Type of value stored with this extras key is {@link CameraType}. */
    public static final String EXTRAS_CAMERA_TYPE = "EXTRAS_CAMERA_TYPE";
    /** Camera aspect mode to use in the {@link RecognizerView}.
     *
     * Type of value stored with this extras key is {@link CameraAspectMode}. */
    public static final String EXTRAS_CAMERA_ASPECT_MODE = "EXTRAS_CAMERA_ASPECT_MODE";

    /** Recognitionsettings used to scan. <br> Compulsory.
     *
     * Type of value stored with this extras key is {@link RecognitionSettings}.
     * */
    public static final String EXTRAS_RECOGNITION_SETTINGS = "EXTRAS_RECOGNITION_SETTINGS";
    /**
     * If activity started with this extras key set to preset value, then useLegacyApi parameter of {@link RecognizerView#setForceUseLegacyCamera(boolean)}
     * method will be set with that value.
     *
     * Type of value stored with this extras key is boolean.
     */
    public static final String EXTRAS_USE_LEGACY_CAMERA_API = "EXTRAS_USE_LEGACY_CAMERA_API";

    /** Scan region on screen, value of this extras has to be {@link Rectangle} object
     * with values interpolated from 0.0f to 1.0f. */
    public static final String EXTRAS_ROI = "EXTRAS_ROI";
    /**
     * If true, roi Rectangle will be rotated +/- 90 degree if {@link Configuration#ORIENTATION_PORTRAIT} mode is detected.
     * <p/>
     * If false, roi Rectangle will not be rotated.
     *
     * Value of this extras key should be boolean.
     */
    public static final String EXTRAS_ROTATE_ROI = "EXTRAS_ROTATE_ROI";

    /**
     * {@link Intent} which will be returned by this activity if scan has been performed. Value of this extras key will be object
     * which implements {@link Parcelable} and it will be of type {@link RecognitionResults}.
     */
    public static final String EXTRAS_RECOGNITION_RESULTS = "EXTRAS_RECOGNITION_RESULTS";


    /** Requests Scanning library to draw focus rectangle on top of the camera view.
     * The rectangles shown are the areas used for autofocus.
     *
     * Type of value stored with this extras key is boolean.
     *
     * */
    public static final String EXTRAS_SHOW_FOCUS_RECTANGLE = "EXTRAS_SHOW_FOCUS_RECTANGLE";

    /** If set to true, zoom on pinch-to-zoom will be enabled.
     *
     * Type of value stored with this extras key is boolean.
     * */
    public static final String EXTRAS_ALLOW_PINCH_TO_ZOOM = "EXTRAS_ALLOW_PINCH_TO_ZOOM";

    /**
     * Tells {@link BaseScanActivity} to play a beep sound after a scan has been successfully performed.
     * The beep sound is specified using its id obtained from the resources.
     *
     * By default, this value is set to {@link #BEEP_NONE} which means no sound will be played.
     * Any standard raw audio resource can be specified, for example MP3 file stored in res/raw resource folder.
     *
     * Type of value stored with this extras key is int.
     */
    public static final String EXTRAS_BEEP_RESOURCE = "EXTRAS_BEEP_RESOURCE";

    /** {@link Intent} for the help screen. If it is not set, the help button is hidden.
     *
     * Type of value stored with this extras key is an Intent.
     **/
    public static final String EXTRAS_HELP_INTENT = "EXTRAS_HELP_INTENT";

    /** Layout which will be used as Splash screen layout. Value of this extras
     * key has to be a layout ID resource. If it is not set, the default splash
     * layout is used.
     *
     * Type of value stored with this extras key is an int.
     * */
    public static final String EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE = "EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE";

    /**
     * Value of this extras key has to be Java String containing valid licence key.
     *
     * Type of value stored with this extras key is a String.
     */
    public static final String EXTRAS_LICENSE_KEY = "EXTRAS_LICENSE_KEY";

    /** Licensee for which the licence key set by EXTRAS_LICENSE_KEY was issued.
     *
     * Type of value stored with this extras key is a String.
     */
    public static final String EXTRAS_LICENSEE = "EXTRAS_LICENSEE";

    /**
     * Value of this extras key can be set to turn on camera optimizations for scanning elements which are near.
     *
     * By default, this option set to false.
     *
     * Type of value stored with this extras key is a boolean.
     * */
    public static final String EXTRAS_OPTIMIZE_CAMERA_FOR_NEAR_SCANNING = "EXTRAS_OPTIMIZE_CAMERA_FOR_NEAR_SCANNING";

    /**
     * {@link ImageListener} that will receive images from {@link ImageMetadata}. If it is not set,
     * no images will be delivered.
     *
     * Type of value stored with this extras key is {@link ImageListener}.
     */
    public static final String EXTRAS_IMAGE_LISTENER = "EXTRAS_IMAGE_LISTENER";

    /**
     * Setting that will determine which {@link ImageMetadata} will be set to
     * {@link ImageListener}. If {@link ImageListener} is set and this is not set, then
     * all {@link ImageMetadata} will be set to {@link ImageListener}. Note that this will work
     * only if {@link ImageListener} is set.
     *
     * Type of value stored with this extras key is {@link MetadataSettings.ImageMetadataSettings}.
     */
    public static final String EXTRAS_IMAGE_METADATA_SETTINGS = "EXTRAS_IMAGE_METADATA_SETTINGS";


    /** Tells {@link BaseScanActivity} to not play a sound after a scan.
     * @see #EXTRAS_BEEP_RESOURCE */
    private static final int BEEP_NONE = 0;

    private int beepResource = -1; // value -1 means that this variable is not yet set
    private int beepSoundId = -1;

    // main layout variables
    protected ViewGroup defaultLayout;
    protected Button helpButton = null;
    protected Button backButton = null;
    protected Button torchButton = null;
    boolean torchOn = false;
    protected TextView statusText = null;
    protected TextView metadataTextView = null;
    protected QuadViewManager quadViewManager = null;
    protected PointSetView pointSetView = null;
    protected Handler mHandler = new Handler();
    protected Intent helpIntent;
    /** This is root layout assigned to this activity window. It holds the recognizer view,
     * the splash screen and the permission overlay.*/
    private FrameLayout rootLayout = null;
    private View splashView = null;
    protected FocusRectangleView focusRectangleView = null;

    protected boolean showFocusRectangle = false;

    protected RecognitionSettings recognitionSettings = new RecognitionSettings();

    private boolean mFinishing = false;

    protected ImageListener imageListener = null;

    private CameraPermissionManager cameraPermissionManager;

    private ActivityState activityState = ActivityState.DESTROYED;

    /** this is the recognizer view that does all the magic. */
    RecognizerView recognizerView;

    protected MetadataSettings metadataSettings = new MetadataSettings();

    /**
     * Initializes the scanning activity and automatically sets portrait or landscape orientation if needed.
     */
    @Override
    protected final void onCreate( Bundle savedInstanceState ) {
        // Set before super.onCreate so callbacks triggered during creation already see CREATED.
        activityState = ActivityState.CREATED;
        // Runs before super.onCreate and before any inflation, so resources read later use the
        // configuration it sets. onResume applies it again.
        LanguageUtils.setLanguageConfiguration(getResources());
        super.onCreate( savedInstanceState );

        Log.i(this, "onCreate: {}", this);
        Log.d(this, "My instance is: {}", this.getClass().getName());

        Log.setApplicationContext(getApplicationContext());

        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.setVisibility(View.VISIBLE);

        cameraPermissionManager = new CameraPermissionManager(this);

        // createRecognizerView throws NullPointerException when the intent has no extras, or when
        // the recognizer settings array is null, empty or all null. recognizerView then stays
        // null, the rest of setup is skipped, and onResume shows the NoRecognizers dialog.
        try {
            recognizerView = createRecognizerView(getIntent().getExtras());
        } catch (NullPointerException npe) {
            recognizerView = null;
            return;
        } catch (NonLandscapeOrientationNotSupportedException e) {
            // Forces landscape. From API 11, recreate() rebuilds the activity so onCreate runs
            // again in landscape. mFinishing makes isFinishing() true, so this discarded instance
            // shows no dialog in onResume. Below API 11 recognizerView stays null and onResume
            // shows the NoRecognizers dialog.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                recreate();
                mFinishing = true;
                recognizerView = null;
                return;
            }

            recognizerView = null;
            return;
        }



        Bundle extras = getIntent().getExtras();

        int splashLayoutId = 0;
        boolean optimizeCameraForNearScan = false;
        CameraType cameraType = CameraType.CAMERA_DEFAULT;
        CameraAspectMode cameraAspectMode = CameraAspectMode.ASPECT_FILL;

        if (extras != null) {
            if (extras.getBoolean(EXTRAS_SET_FLAG_SECURE, false)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            beepResource = extras.getInt(EXTRAS_BEEP_RESOURCE, BEEP_NONE);
            helpIntent = extras.getParcelable(EXTRAS_HELP_INTENT);
            splashLayoutId = extras.getInt(EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE, 0);
            optimizeCameraForNearScan = extras.getBoolean(EXTRAS_OPTIMIZE_CAMERA_FOR_NEAR_SCANNING, false);
            cameraType = extras.getParcelable(EXTRAS_CAMERA_TYPE);
            cameraAspectMode = extras.getParcelable(EXTRAS_CAMERA_ASPECT_MODE);

            // video resolution that camera will use
            VideoResolutionPreset videoResolutionPreset = extras.getParcelable(EXTRAS_CAMERA_VIDEO_PRESET);
            recognizerView.setVideoResolutionPreset(videoResolutionPreset);

            // should the camera view use the legacy camera API?
            boolean useLegacyCameraApi = extras.getBoolean(EXTRAS_USE_LEGACY_CAMERA_API, false);
            recognizerView.setForceUseLegacyCamera(useLegacyCameraApi);


            boolean rotateROI = extras.getBoolean(EXTRAS_ROTATE_ROI, false);
            Rectangle scanningRegion = extras.getParcelable(EXTRAS_ROI);

            recognizerView.setScanningRegion(scanningRegion, rotateROI );

            recognizerView.setPinchToZoomAllowed(extras.getBoolean(EXTRAS_ALLOW_PINCH_TO_ZOOM, false));

            String licenseKey = extras.getString(EXTRAS_LICENSE_KEY);
            String licensee = extras.getString(EXTRAS_LICENSEE);
            try {
                // Without a licensee the single-argument overload is used. An invalid key is only
                // logged and setup continues.
                if (licensee == null) {
                    recognizerView.setLicenseKey(licenseKey);
                } else {
                    recognizerView.setLicenseKey(licenseKey, licensee);
                }
            } catch (InvalidLicenceKeyException e) {
                Log.e(this, e, "INVALID LICENCE KEY");
            }
            imageListener = extras.getParcelable(EXTRAS_IMAGE_LISTENER);
            // Image metadata is configured only when a listener is given. With no explicit
            // settings, the current frame, the dewarped image, the successful-scan frame and every
            // debug image are enabled.
            if (imageListener != null) {
                MetadataSettings.ImageMetadataSettings imgMetaSettings = extras.getParcelable(EXTRAS_IMAGE_METADATA_SETTINGS);
                if (imgMetaSettings == null) {
                    imgMetaSettings = new MetadataSettings.ImageMetadataSettings();
                    imgMetaSettings.setCurrentVideoFrameEnabled(true);
                    imgMetaSettings.setDewarpedImageEnabled(true);
                    imgMetaSettings.setSuccessfulScanFrameEnabled(true);
                    MetadataSettings.ImageMetadataSettings.DebugImageMetadataSettings debugImgMetaSettings = new MetadataSettings.ImageMetadataSettings.DebugImageMetadataSettings();
                    debugImgMetaSettings.setAll(true);
                    imgMetaSettings.setDebugImageMetadataSettings(debugImgMetaSettings);

                }
                metadataSettings.setImageMetadataSettings(imgMetaSettings);
            }
        }

        // 0 means no custom splash, so the library's default layout is used.
        if (splashLayoutId == 0) {
            splashLayoutId = R.layout.camera_splash;
        }
        splashView = getLayoutInflater().inflate(splashLayoutId, null);

        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }

        // Null when the native library is not loaded or no recognizer requires landscape.
        recognizerView.setInitialOrientation(getRequiredOrientation());

        recognizerView.setCameraType(cameraType);

        recognizerView.setOptimizeCameraForNearScan(optimizeCameraForNearScan);
        recognizerView.setAspectMode(cameraAspectMode);

        recognizerView.setOrientationAllowedListener(this);

        recognizerView.setMetadataListener(this, metadataSettings);
        recognizerView.setOnSizeChangedListener(this);
        recognizerView.setCameraEventsListener(this);
        recognizerView.setOnActivityFlipListener(this);

        // FrameLayout draws later children on top. The order is camera view, then splash above it,
        // then the permission overlay above both.
        rootLayout.addView(recognizerView);
        if (splashView != null) {
            rootLayout.addView(splashView);
        }

        View askPermissionOverlay = cameraPermissionManager.getAskPermissionOverlay();
        if (askPermissionOverlay != null) {
            rootLayout.addView(askPermissionOverlay);
        }

        // Called after all listeners and settings are in place and before setContentView.
        // onRecognizerViewCreated therefore receives an already created view.
        recognizerView.create();

        setContentView(rootLayout);

        // Subclasses are expected to call setupScanView from here. That inflates the layout and
        // assigns the buttons and status views used by the lifecycle methods.
        onRecognizerViewCreated(recognizerView);

        // Only a positive resource id creates a SoundPool. Both BEEP_NONE (0) and the unset value
        // -1 play nothing.
        if (beepResource > 0) {
            // setup sound player
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // beepSoundId stays -1 when no pool exists. playBeep checks this.
            beepSoundId = soundPool.load(this, beepResource, 1);
        }
    }

    /**
     * Adds the metadata text view at the top of the default layout
     */
    @SuppressLint("RtlHardcoded")
    protected final void addMetadataTextView() {
        metadataTextView = new TextView(this);

        metadataTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        metadataTextView.setBackgroundResource(R.drawable.rounded_border);
        metadataTextView.setPadding(6, 6, 6, 6);
        metadataTextView.setTextColor(getResources().getColor(
                R.color.statusForeground));
        metadataTextView.setTextSize(14);
        metadataTextView.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        defaultLayout.addView(metadataTextView, layoutParams);
    }

    private SoundPool soundPool;
    /**
     * Plays the beep sound, if one is set
     */
    protected final void playBeep() {
        if (soundPool != null && beepSoundId != -1) {
            // Arguments: full left and right volume, priority 1, no loop, normal rate.
            soundPool.play(beepSoundId, 1, 1, 1, 0, 1.0f);
        }
    }

    /*
     * The activity lifecycle events are re-dispatched to RecognizerView
     * with the same names from the activity's lifecycle methods.
     */
    @Override
    protected final void onStart() {
        super.onStart();

        activityState = ActivityState.STARTED;

        Log.i(this, "onStart: {}", this);

        if (recognizerView != null) {
            recognizerView.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        cameraPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected final void onResume() {
        LanguageUtils.setLanguageConfiguration(getResources());

        super.onResume();

        activityState = ActivityState.RESUMED;

        Log.i(BaseScanActivity.this, "onResume: {}, finishing: {}", this, isFinishing());
        if (recognizerView != null) {
            // resume live scanning
            recognizerView.resume();
            // Shows the splash again on every resume. onCameraPreviewStarted fades it out once the
            // preview runs.
            if ( splashView != null ) {
                splashView.setVisibility( View.VISIBLE );
            }
            if ( statusText != null ) {
                setStatusText(getString(R.string.Align));
            }

            if ( helpButton != null ) {
                if ( helpIntent != null ) {
                    helpButton.setVisibility( View.VISIBLE );
                } else {
                    // Assumes torchButton is set whenever helpButton is. The torch button moves to
                    // the top-right corner the help button would occupy.
                    helpButton.setVisibility( View.INVISIBLE );
                    // modify layout params to place the light button in its place.
                    FrameLayout.LayoutParams fll_params;
                    fll_params = (FrameLayout.LayoutParams) torchButton.getLayoutParams();
                    fll_params.gravity = Gravity.TOP | Gravity.RIGHT;
                    torchButton.setLayoutParams( fll_params );
                }
            }
        } else {
            // Skipped when finishing, so the instance discarded by recreate() shows no dialog.
            if (!isFinishing()) {
                showNotSupportedDialog(getString(R.string.NoRecognizers));
            }
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();

        // Pausing drops back to STARTED. Error dialogs may still appear, but metering and the
        // torch button are not set up.
        activityState = ActivityState.STARTED;

        Log.i(BaseScanActivity.this, "onPause: {}", this);
        if (recognizerView != null) {
            recognizerView.pause();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();

        activityState = ActivityState.CREATED;

        Log.i(BaseScanActivity.this, "onStop: {}", this);
        if (recognizerView != null) {
            recognizerView.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i(BaseScanActivity.this, "onConfigurationChanged: {}", this);

        if (recognizerView != null) {
            recognizerView.changeConfiguration(newConfig);
            if (quadViewManager != null)
                quadViewManager.configurationChanged(recognizerView, newConfig);
            if (pointSetView != null)
                pointSetView.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
        }
    }
    @Override
    public void onActivityFlip() {
        if (quadViewManager != null)
            quadViewManager.configurationChanged(recognizerView, getResources().getConfiguration());
        if (pointSetView != null)
            pointSetView.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
    }
    @Override
    protected final void onDestroy() {
        super.onDestroy();

        activityState = ActivityState.DESTROYED;

        Log.i( this, "onDestroy: {}", this);

        if ( recognizerView != null ) {
            // Cleared so onStart and onResume after destruction do nothing.
            recognizerView.destroy();
            recognizerView = null;
        }

        if (soundPool != null) {
            // beepSoundId is reset so playBeep becomes a no-op once the pool is released.
            soundPool.release();
            soundPool = null;
            beepSoundId = -1;
        }

        // Runs on every destroy, including the one caused by recreate().
        ResourceManager.INSTANCE.unloadAllResources();
    }

    /**
     * Subclasses may override this to use another quad preset.
     */
    protected QuadViewManager createQuadViewManager(RecognizerView recognizerView) {
        return QuadViewManagerFactory.createQuadViewFromPreset(recognizerView, QuadViewPreset.DEFAULT_CORNERS_FROM_SCAN_ACTIVITY);
    }

    /**
     * This method automatically sets the main scan layout created by the child activity.
     * @param layoutResId resource id of the main scan layout created by the child activity.
     */
    protected final void setupScanView(RecognizerView recognizerView, int layoutResId) {
        // The layout must contain defaultBackButton and defaultTorchButton, because both are
        // dereferenced without a null check.
        defaultLayout = (ViewGroup) getLayoutInflater().inflate(layoutResId, null);
        quadViewManager = createQuadViewManager(recognizerView);
        pointSetView = new PointSetView(this, null, recognizerView.getHostScreenOrientation());

        backButton = (Button) defaultLayout.findViewById( R.id.defaultBackButton );
        backButton.setText(R.string.mbHome);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back cancels with no data.
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });
        torchButton = (Button) defaultLayout.findViewById(R.id.defaultTorchButton);
        // Hidden until onCameraPreviewStarted finds torch support while the activity is resumed.
        torchButton.setVisibility(View.GONE);

        // Child order matters: point set, then focus rectangles, then the layout. Only the layout
        // is added with true.
        if (pointSetView != null) {
            recognizerView.addChildView(pointSetView, false);
        }

        if (showFocusRectangle) {
            Log.i(this, "Enabling focus rectangle view");
            focusRectangleView = new FocusRectangleView(this);
            recognizerView.addChildView(focusRectangleView, false);
        }

        recognizerView.addChildView(defaultLayout, true);
    }

    /**
     * This method is called once the RecognizerView has been created.
     * @param recognizerView a valid RecognizerView instance.
     */
    protected abstract void onRecognizerViewCreated(RecognizerView recognizerView);

    /**
     * Posts a status message from the non-UI Thread
     * @param message the status message
     */
    private void postStatusMessage(final CharSequence message) {
        // Metadata and detection callbacks can arrive off the UI thread. mHandler was created with
        // the activity, so it posts to the main looper.
        mHandler.post(new Runnable() {
            public void run() {
                setStatusText(message);
            }
        });
    }

    /**
     * Sets the status text on the status bar view (if it is not null)
     * @param text the status text
     */
    protected final void setStatusText(CharSequence text) {
        // Null text is ignored, and text equal to the current text is not set again.
        if (statusText != null && text != null && !statusText.getText().equals(text)) {
            statusText.setText(text);
        }
    }

    /**
     * Finishes the activity once the quad and point set animations have ended.
     */
    protected final void finishAfterAnimations() {
        // Finishing is delayed until quad and point animations end. A Timer polls every 100 ms,
        // starting at once, on its own thread rather than the UI thread. mFinishing keeps
        // isFinishing() true while it waits.
        if (quadViewManager != null || pointSetView != null) {
            mFinishing = true;

            // start timer
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if ((quadViewManager != null && quadViewManager.isAnimationInProgress()) ||
                            (pointSetView != null && pointSetView.isAnimationInProgress())) {
                        Log.v(BaseScanActivity.this, "Waiting for animations to end...");
                        return;
                    }

                    timer.cancel();
                    // Calls Activity.finish directly, so any finish() override in a subclass is
                    // not run on this path.
                    BaseScanActivity.super.finish();
                }
            }, 0L, 100);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean isFinishing() {
        // Also true while finishAfterAnimations is waiting and after the recreate() path in
        // onCreate.
        return mFinishing || super.isFinishing();
    }
    @Override
    public boolean isOrientationAllowed(Orientation orientation) {
        Orientation requiredOrientation = getRequiredOrientation();

        // Only a landscape requirement restricts orientations. When the required orientation is
        // null, every orientation is allowed.
        if ((requiredOrientation == Orientation.ORIENTATION_LANDSCAPE_LEFT || requiredOrientation == Orientation.ORIENTATION_LANDSCAPE_RIGHT)
                && orientation != Orientation.ORIENTATION_LANDSCAPE_LEFT && orientation != Orientation.ORIENTATION_LANDSCAPE_RIGHT) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing without a status view. Statuses not listed leave the current text unchanged.
     */
    private void showDetectionStatus(DetectionStatus detectionStatus) {
        if ( statusText != null ) {
            if ( detectionStatus == DetectionStatus.SUCCESS ) {
                postStatusMessage(getString(R.string.Processing));
            } else if ( detectionStatus == DetectionStatus.FAIL) {
                postStatusMessage(getString(R.string.Align));
            } else if ( detectionStatus == DetectionStatus.CAMERA_TOO_HIGH) {
                postStatusMessage(getString(R.string.CameraTooHigh));
            } else if ( detectionStatus == DetectionStatus.PARTIAL_OBJECT ) {
                postStatusMessage(getString(R.string.PartialDetected));
            } else if ( detectionStatus == DetectionStatus.CAMERA_AT_ANGLE ) {
                postStatusMessage(getString(R.string.CameraAtAngle));
            } else if ( detectionStatus == DetectionStatus.CAMERA_TOO_NEAR ) {
                postStatusMessage(getString(R.string.CameraTooNear));
            }
        }
    }
    @Override
    public void onMetadataAvailable(com.microblink.metadata.Metadata metadata) {
        if ( metadata instanceof TextMetadata ) {
            // replace metadataTextView content
            final String text = ((TextMetadata)metadata).getText();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread and skips identical text.
                    if (metadataTextView != null && !metadataTextView.getText().equals(text)) {
                        metadataTextView.setText(text);
                    }
                }
            });
        } else if ( metadata instanceof DetectionMetadata ) {
            final DetectorResult detectionResult = ((DetectionMetadata) metadata).getDetectionResult();
            // A null result resets the quad, clears the points and shows the Align prompt.
            if ( detectionResult == null ) {

                if ( quadViewManager != null ) {
                    quadViewManager.animateQuadToDefaultPosition();
                }

                if ( pointSetView != null ) {
                    pointSetView.setPointsDetectionResult(null);
                }

                showDetectionStatus(DetectionStatus.FAIL);
            } else {
                handleDetectorResult(detectionResult);
            }
        } else if ( metadata instanceof ImageMetadata ) {
            // onCreate sets image metadata settings only when imageListener is non-null.
            imageListener.onImageAvailable(((ImageMetadata)metadata).getImage());
        }
    }

    /**
     * Point results draw points. Quad results animate the quad and clear any points. Other result
     * types are ignored. Subclasses may override this.
     */
    protected void handleDetectorResult(DetectorResult detectionResult) {

        if (detectionResult instanceof PointsDetectorResult ) {
            if ( pointSetView != null ) {
                pointSetView.setPointsDetectionResult((PointsDetectorResult)detectionResult);
            }

            showDetectionStatus(detectionResult.getDetectionStatus());
        } else  if (detectionResult instanceof QuadDetectorResult ) {

            if (quadViewManager != null) {
                quadViewManager.animateQuadToDetectionPosition((QuadDetectorResult) detectionResult);
            }

            showDetectionStatus(detectionResult.getDetectionStatus());

            if (pointSetView != null) {
                pointSetView.setPointsDetectionResult(null);
            }
        }
    }

    @Override
    public void onAutofocusFailed() {
        postStatusMessage(getString(R.string.AutofocusFail));

        if ( quadViewManager != null ) {
            quadViewManager.animateQuadToDefaultPosition();
        }

        if ( pointSetView != null ) {
            pointSetView.setPointsDetectionResult( null );
        }
    }

    @Override
    public void onAutofocusStopped(Rect[] focusAreas) {
        if (focusAreas == null) {
            Log.i(BaseScanActivity.this, "Autofocus stopped with focusing areas being null");
        } else {
            Log.i(BaseScanActivity.this, "Autofocus stopped");
            for (int i = 0; i < focusAreas.length; i++) {
                Log.d(BaseScanActivity.this, "Focus area: {}", focusAreas[i]);
            }
        }
        // Rectangles are cleared when focusing stops and drawn when it starts.
        if (focusRectangleView != null) {
            focusRectangleView.setRectangles(null);
        }
    }

    @Override
    public void onAutofocusStarted(Rect[] focusAreas) {
        if (focusAreas == null) {
            Log.i(BaseScanActivity.this, "Autofocus started with focusing areas being null");
        } else {
            Log.i(BaseScanActivity.this, "Autofocus started");
            for (int i = 0; i < focusAreas.length; i++) {
                Log.d(BaseScanActivity.this, "Focus area: {}", focusAreas[i]);
            }
        }
        if (focusRectangleView != null) {
            focusRectangleView.setRectangles(focusAreas);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCameraPermissionDenied() {
        // Shows the overlay that asks for camera permission. The result comes back through
        // onRequestPermissionsResult.
        cameraPermissionManager.askForCameraPermission();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        Log.d(this, "[onSizeChanged] Width:{}, Height:{}", w, h);

        // Margins are 7% of each side, truncated. For example, w=1080, h=1920 gives 75 and 134. In
        // landscape the two are swapped.
        int widthMargin = (int) (w * 0.07);
        int heightMargin = (int) (h * 0.07);

        if (getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE) {
            // exchange margins
            int temp = heightMargin;
            heightMargin = widthMargin;
            widthMargin = temp;
        }


        FrameLayout.LayoutParams params;

        if (helpButton != null) {
            params = (FrameLayout.LayoutParams) helpButton.getLayoutParams();
            // Only one horizontal margin and the top margin are compared, to skip a relayout when
            // nothing changed.
            if ( params.rightMargin != widthMargin || params.topMargin != heightMargin ) {
                params.setMargins(widthMargin, heightMargin, widthMargin, heightMargin);
                helpButton.setLayoutParams(params);
            }
        }

        if (backButton != null) {
            params = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            if (params.leftMargin != widthMargin || params.topMargin != heightMargin) {
                params.setMargins(widthMargin, heightMargin, widthMargin, heightMargin);
                backButton.setLayoutParams(params);
            }
        }

        if (torchButton != null) {
            params = (FrameLayout.LayoutParams) torchButton.getLayoutParams();
            if ( params.leftMargin != widthMargin || params.topMargin != heightMargin ) {
                params.setMargins(widthMargin, heightMargin, widthMargin, heightMargin);
                torchButton.setLayoutParams(params);
            }
        }


        if ( statusText != null ) {
            params = (FrameLayout.LayoutParams) statusText.getLayoutParams();

            // Only the bottom margin is compared for the status text.
            if ( params.bottomMargin != heightMargin) {
                // on Android versions up to 2.1 horizontal margins are not set
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                    params.setMargins(0, heightMargin, 0, heightMargin);
                } else {
                    params.setMargins( widthMargin, heightMargin, widthMargin, heightMargin );
                }
                statusText.setLayoutParams( params );
            }
        }
    }

    @Override
    public void onCameraPreviewStarted() {
        // The splash fades out over 500 ms and becomes GONE when the fade ends.
        if (splashView != null && splashView.getVisibility() == View.VISIBLE) {
            // add fade-out animation
            AlphaAnimation alpha = new AlphaAnimation(1.f, 0.f);
            alpha.setDuration(500);
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    splashView.setVisibility(View.GONE);
                }
            });
            splashView.startAnimation(alpha);

            // meter in the center of camera view
            // check if activity is actually in a state in which it can receive user input
            if (activityState == ActivityState.RESUMED) {
                // Meters on the middle third of the view, in coordinates from 0 to 1.
                recognizerView.setMeteringAreas(new RectF[]{
                                new RectF(0.33f,
                                        0.33f,
                                        0.66f,
                                        0.66f)},
                        true);
            }
        }

        // The torch button appears only while resumed and only if the camera supports a torch.
        // Each time it is shown, it starts in the off state.
        if (activityState == ActivityState.RESUMED) {
            if (recognizerView.isCameraTorchSupported() && torchButton != null) {
                torchButton.setVisibility(View.VISIBLE);
                torchButton.setText(R.string.mbLightOff);
                torchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lightoff, 0, 0, 0);
                torchOn = false;
                torchButton.setOnClickListener(new TorchClickListener(this));
            }
        }

    }

    @Override
    public void onCameraPreviewStopped() {

    }

    @Override
    public void onError(Throwable exc) {
        // Each dialog is non-cancelable, and its OK button cancels with no data and finishes. If
        // the activity is not visible, the dialog is never shown.
        if (exc instanceof CameraResolutionTooSmallException) {
            Log.e(BaseScanActivity.this, exc, "Camera resolution too low!");

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.mbWarningTitle);
            dialog.setMessage(getString(R.string.FeatureUnsuportedDevice));
            dialog.setButton(getString(R.string.mbOK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(RESULT_CANCELED, null);
                    finish();
                }
            });
            dialog.setCancelable(false);

            // Shown only when RESUMED, unlike the other error dialogs, which also allow STARTED.
            if (activityState == ActivityState.RESUMED) {
                dialog.show();
            }
        } else if (exc instanceof RecognizerError){
            Log.e(BaseScanActivity.this, exc, "There was an error starting a native recognizer. Reason: {}", exc.getMessage());
            showInitErrorDialog();
        } else if (exc instanceof UnsatisfiedLinkError) {
            Log.e(BaseScanActivity.this, exc, "Native library not loaded!");
            showInitErrorDialog();
        } else if (exc instanceof AutoFocusRequiredButNotSupportedException) {
            Log.e(BaseScanActivity.this, exc, "Autofocus required, but not supported!");
            showNotSupportedDialog(getNotSupportedMessage(NotSupportedReason.NO_AUTOFOCUS_CAMERA));
        } else if (exc instanceof FeatureNotSupportedException) {
            showNotSupportedDialog(getNotSupportedMessage(((FeatureNotSupportedException) exc).getReason()));
        } else if (exc instanceof SecurityException) {
            Log.e(BaseScanActivity.this, exc, "Camera permission not given!");

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.mbWarningTitle);
            dialog.setMessage(getString(R.string.mbCameraNotAllowed));
            dialog.setButton(getString(R.string.mbOK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(RESULT_CANCELED, null);
                    finish();
                }
            });
            dialog.setCancelable(false);

            if (activityState == ActivityState.RESUMED || activityState == ActivityState.STARTED) {
                dialog.show();
            }
        } else {
            Log.e(BaseScanActivity.this, exc, "Camera not ready!");

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.mbWarningTitle);
            dialog.setMessage(getString(R.string.mbCameraNotReady));
            dialog.setButton(getString(R.string.mbOK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(RESULT_CANCELED, null);
                    finish();
                }
            });
            dialog.setCancelable(false);

            if (activityState == ActivityState.RESUMED || activityState == ActivityState.STARTED) {
                dialog.show();
            }
        }
    }


    private String getNotSupportedMessage(NotSupportedReason notSupportedReason) {
        String reason = null;

        // Reasons not listed yield null, and the dialog then has no message.
        switch(notSupportedReason) {
            case BLACKLISTED_DEVICE:
            case NO_CAMERA:
            case UNSUPPORTED_PROCESSOR_ARCHITECTURE:
                reason = getString(R.string.FeatureUnsuportedDevice);
                break;
            case UNSUPPORTED_ANDROID_VERSION:
                reason = getString(R.string.FeatureUnsuportedAndroidVersion);
                break;
            case NO_AUTOFOCUS_CAMERA:
                reason = getString(R.string.FeatureUnsuportedAutofocus);
                break;
            case INVALID_LICENSE_KEY:
                reason = getString(R.string.InvalidLicense);
                break;
            case CUSTOM_UI_FORBIDDEN:
                reason = getString(R.string.CustomUIForbidden);
                break;
        }

        return reason;
    }

    private void showNotSupportedDialog(String reason) {
        Log.e(this, "Not supported reason: {}", reason);

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.mbWarningTitle);

        dialog.setMessage(reason);

        dialog.setButton(getString(R.string.mbOK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        dialog.setCancelable(false);

        if (activityState == ActivityState.RESUMED || activityState == ActivityState.STARTED) {
            dialog.show();
        }
    }
    private void showInitErrorDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.mbWarningTitle);
        dialog.setMessage(getString(R.string.mbErrorInitializing));
        dialog.setButton(getString(R.string.mbOK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });
        dialog.setCancelable(false);

        if (activityState == ActivityState.RESUMED || activityState == ActivityState.STARTED) {
            dialog.show();
        }
    }

    private Orientation getRequiredOrientation() {
        // Returns null when the native library is missing, so no orientation is enforced.
        if (!LicenseVerifier.isNativeLibraryLoaded()) {
            Log.w(this, "It seems that lib{}.so has not been loaded!", NativeLibraries.libraryNames[0]);
            return null;
        }

        RecognizerSettings[] recSettArray = recognitionSettings.getRecognizerSettingsArray();

        if (recSettArray != null) {

            // if any recognizer requires landscape, return right landscape
            for (RecognizerSettings recSett : recSettArray) {
                // The first non-null recognizer that requires landscape decides. Null entries are
                // skipped.
                if (recSett != null && recSett.requiresLandscapeMode()) {
                    return Orientation.ORIENTATION_LANDSCAPE_RIGHT;
                }
            }

            return null;
        } else {
            Log.e(this, "Settings array is null! This configuration is not supported anymore. Will set default orientation to activity default.");
            return null;
        }
    }

    /**
     * This method is implemented by activity subclasses to add custom configuration
     * of RecognizerView before {@link RecognizerView#create()} is called.
     *
     * @param recognizerView the view to configure
     * @param extras extras of the intent that started this activity
     */
    protected abstract void configureRecognizerView(RecognizerView recognizerView, Bundle extras);

    /**
     * Throws NullPointerException on a null bundle, a null or empty settings array, or an array of
     * only nulls. onCreate relies on this to abort setup. configureRecognizerView runs last, after
     * settings and listeners are set and before RecognizerView.create().
     */
    private RecognizerView createRecognizerView(Bundle extras) {
        // Read here rather than with the other extras because setupScanView, called from
        // onRecognizerViewCreated, needs it before onCreate parses the rest.
        this.showFocusRectangle = extras.getBoolean(EXTRAS_SHOW_FOCUS_RECTANGLE, false );

        // Assigns the field as well as returning it, so the field is set even if
        // configureRecognizerView throws.
        recognizerView = new RecognizerView(this);
        // As a first thing, set the recognition settings
        recognitionSettings = extras.getParcelable(EXTRAS_RECOGNITION_SETTINGS);
        if (recognitionSettings == null) {
            recognitionSettings = new RecognitionSettings();
        }

        // initialize RecognizerView
        recognizerView.setRecognitionSettings(recognitionSettings);
        RecognizerSettings[] recSettArray = recognitionSettings.getRecognizerSettingsArray();
        if (recSettArray != null && recSettArray.length != 0) {
            int numNullRecognitionSettings = 0;
            for (RecognizerSettings recSett : recSettArray) {
                if (recSett == null) {
                    numNullRecognitionSettings++;
                }
            }
            if (numNullRecognitionSettings == recSettArray.length) {
                throw new NullPointerException("At least one element in recognizer settings array must be non-null!");
            }
            recognizerView.setScanResultListener(this);

            // Any recognition mode other than RECOGNITION_MODE also allows debug metadata. Detection
            // metadata is allowed in every case.
            if (recognitionSettings.getRecognitionMode() != RecognitionSettings.RECOGNITION_MODE) {
                metadataSettings.setDebugMetadataAllowed(true);
            }
        } else {
            throw new NullPointerException("Recognizer settings array cannot be null nor empty!");
        }



        metadataSettings.setDetectionMetadataAllowed( true );
        // allow custom configuration of RecognizerView
        configureRecognizerView(recognizerView, extras);
        return recognizerView;
    }

    @Override
    public void onScanningDone(RecognitionResults results) {

        // The beep plays for every outcome, including unsuccessful ones.
        playBeep();

        switch ( results.getRecognitionType() ) {
            case SUCCESSFUL:
                setStatusText(getString(R.string.FullRecognition));
                break;
            case UNSUCCESSFUL:
                setStatusText(getString(R.string.NoRecognition));
                break;
            case PARTIAL:
                setStatusText(getString(R.string.PartialRecognition));
                break;
            default:
                break;
        }

        Intent intent = new Intent();

        // Stops further results from arriving while the activity is finishing.
        recognizerView.pauseScanning();

        BaseRecognitionResult[] dataArray = results.getRecognitionResults();
        // Only a non-empty result array returns RESULT_OK, and only then after animations end. An
        // empty or null array cancels and finishes at once.
        if (dataArray != null && dataArray.length > 0) {
            intent.putExtra(EXTRAS_RECOGNITION_RESULTS, results);
            setResult(Activity.RESULT_OK, intent);
            finishAfterAnimations();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
