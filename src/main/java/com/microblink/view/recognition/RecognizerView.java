package com.microblink.view.recognition;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.microblink.geometry.Rectangle;
import com.microblink.hardware.SuccessCallback;
import com.microblink.hardware.accelerometer.ShakeCallback;
import com.microblink.hardware.camera.AutoFocusRequiredButNotSupportedException;
import com.microblink.hardware.camera.CameraResolutionTooSmallException;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.camera.VideoResolutionPreset;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.recognition.FeatureNotSupportedException;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognition.NativeRecognizerWrapper;
import com.microblink.recognition.callback.RecognitionProcessCallback;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.secured.LicenseVerifier;
import com.microblink.secured.RecognitionContext;
import com.microblink.secured.ScanCountStore;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.NonLandscapeOrientationNotSupportedException;
import com.microblink.view.NotSupportedReason;
import com.microblink.view.OnActivityFlipListener;
import com.microblink.view.OnSizeChangedListener;
import com.microblink.view.OrientationAllowedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Camera view that recognizes what the camera sees. Call its lifecycle methods (create, start,
 * resume, pause, stop, destroy) from the host activity's. The camera is opened on resume and
 * released on pause. Frames are recognized on one worker thread, and only with an accepted licence
 * key; results go to the {@link ScanResultListener} on the UI thread.
 */
public class RecognizerView extends ViewGroup {

    /** Shorter preview side, in pixels, below which recognition does not work. */
    private static final int MIN_PREVIEW_LINES = 480;
    /** Acceleration beyond gravity, in m/s^2, that counts as shaking. */
    private static final float SHAKE_THRESHOLD = 3f;
    /** Calm time after which shaking has stopped. */
    private static final long SHAKE_STOP_MS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView mSurfaceView;
    private final List<View> mRotatableViews = new ArrayList<View>();
    private final NativeRecognizerWrapper.NativeRecognizer mRecognizer = new NativeRecognizerWrapper.NativeRecognizer();
    private final ScaleGestureDetector mScaleDetector;

    private RecognitionSettings mRecognitionSettings;
    private MetadataListener mMetadataListener;
    /** Which metadata passes report; nothing until a listener is set. */
    private MetadataSettings mMetadataSettings = new MetadataSettings();
    private ScanResultListener mScanResultListener;
    private CameraEventsListener mCameraEventsListener;
    private OnActivityFlipListener mOnActivityFlipListener;
    private OnSizeChangedListener mOnSizeChangedListener;
    private OrientationAllowedListener mOrientationAllowedListener;
    private ShakeCallback mShakeCallback;

    private boolean mLicenseAccepted = false;
    /**
     * When scanning last started or reported an outcome; a pass without results after the
     * settings' timeout reports UNSUCCESSFUL.
     */
    private volatile long mScanStartMs = 0;
    private volatile boolean mScanningPaused = false;
    /**
     * Goes up each time scanning pauses: a pass handed in before that is cancelled, and its results
     * are dropped even when they reach the UI thread after scanning resumed.
     */
    private volatile int mScan = 0;
    private UnsatisfiedLinkError mLibraryError;
    /** The recognition thread, from create to destroy: a looper thread, so metadata listeners may make Handlers on it. */
    private HandlerThread mWorkerThread;
    private Handler mWorker;
    private Future<?> mPendingPass;

    private VideoResolutionPreset mVideoResolutionPreset = VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT;
    private CameraType mCameraType = CameraType.CAMERA_DEFAULT;
    private CameraAspectMode mAspectMode = CameraAspectMode.ASPECT_FILL;
    private boolean mOptimizeForNearScan = false;
    private boolean mPinchToZoomAllowed = false;
    /** Orientation of the host's screen, as last seen. */
    private Orientation mHostOrientation;
    /** Orientation the rotatable children show. */
    private Orientation mOrientation;
    private Rectangle mScanningRegion;
    private boolean mRotateScanningRegion;
    private RectF[] mMeteringAreas;
    private boolean mRotateMeteringAreas;

    /** The open camera, or null. */
    Camera mCamera;
    private boolean mFrontCamera;
    private int mSensorOrientation = 90;
    private int mPreviewWidth;
    private int mPreviewHeight;

    private boolean mShaking;
    private long mLastShakeMs;

    public RecognizerView(Context context) {
        this(context, null);
    }

    public RecognizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black where no camera picture is shown.
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A real surface is there now: hand it to the running preview.
                if (mCamera != null) {
                    try {
                        mCamera.setPreviewDisplay(holder);
                    } catch (IOException e) {
                        reportError(e);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(mSurfaceView);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor());
                return true;
            }
        });
        mHostOrientation = orientationOf(getHostScreenOrientation());
        mOrientation = mHostOrientation;
    }

    /**
     * Sets the recognizers to use; call before {@link #create()}.
     *
     * @throws NonLandscapeOrientationNotSupportedException if a recognizer needs landscape and the host is not in landscape
     */
    public void setRecognitionSettings(RecognitionSettings recognitionSettings) {
        RecognizerSettings[] recognizers = recognitionSettings.getRecognizerSettingsArray();
        if (recognizers != null && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            for (RecognizerSettings recognizer : recognizers) {
                if (recognizer != null && recognizer.requiresLandscapeMode()) {
                    throw new NonLandscapeOrientationNotSupportedException(recognizer.getClass().getSimpleName() + " requires landscape mode");
                }
            }
        }
        mRecognitionSettings = recognitionSettings;
    }

    /** Swaps the recognizers while the view runs; the next frame starts the recognizer with them. */
    public void reconfigureRecognizers(RecognitionSettings recognitionSettings) {
        mRecognitionSettings = recognitionSettings;
    }

    public void setScanResultListener(ScanResultListener listener) {
        mScanResultListener = listener;
    }

    /** Metadata goes to the listener, on the recognition thread, as the settings allow. */
    public void setMetadataListener(MetadataListener listener, MetadataSettings settings) {
        mMetadataListener = listener;
        mMetadataSettings = settings;
    }

    public void setCameraEventsListener(CameraEventsListener listener) {
        mCameraEventsListener = listener;
    }

    public void setOnActivityFlipListener(OnActivityFlipListener listener) {
        mOnActivityFlipListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mOnSizeChangedListener = listener;
    }

    public void setOrientationAllowedListener(OrientationAllowedListener listener) {
        mOrientationAllowedListener = listener;
    }

    /** Shaking of the device is reported to the callback while the view is resumed. */
    public void setShakeListener(ShakeCallback callback) {
        mShakeCallback = callback;
    }

    /** Same as {@link #setLicenseKey(String, String)} for a key issued to the application's package. */
    public void setLicenseKey(String licenseKey) throws InvalidLicenceKeyException {
        setLicenseKey(licenseKey, null);
    }

    /**
     * Asks the native verification about the key. Without an accepted key no frame is recognized.
     *
     * @throws InvalidLicenceKeyException when the key is refused (or missing, or the library is not loaded)
     */
    public void setLicenseKey(String licenseKey, String licensee) throws InvalidLicenceKeyException {
        mLicenseAccepted = false;
        boolean accepted;
        try {
            accepted = licenseKey != null && LicenseVerifier.verifyLicenseKey(getContext(), licenseKey, licensee);
        } catch (UnsatisfiedLinkError e) {
            throw new InvalidLicenceKeyException("The native library is not loaded", e);
        }
        if (!accepted) {
            throw new InvalidLicenceKeyException("The licence key was refused", null);
        }
        mLicenseAccepted = true;
    }

    /** null means {@link VideoResolutionPreset#VIDEO_RESOLUTION_DEFAULT}. */
    public void setVideoResolutionPreset(VideoResolutionPreset preset) {
        mVideoResolutionPreset = preset == null ? VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT : preset;
    }

    /** The view always uses the legacy camera API, so the flag changes nothing. */
    public void setForceUseLegacyCamera(boolean forceUseLegacyCamera) {
    }

    /** null means {@link CameraType#CAMERA_DEFAULT}; takes effect when the camera is next opened. */
    public void setCameraType(CameraType cameraType) {
        mCameraType = cameraType == null ? CameraType.CAMERA_DEFAULT : cameraType;
    }

    /** null means {@link CameraAspectMode#ASPECT_FILL}. */
    public void setAspectMode(CameraAspectMode aspectMode) {
        mAspectMode = aspectMode == null ? CameraAspectMode.ASPECT_FILL : aspectMode;
        requestLayout();
    }

    /** Prefers macro focus; a camera that lists no autofocus mode then gives {@link AutoFocusRequiredButNotSupportedException}. */
    public void setOptimizeCameraForNearScan(boolean optimize) {
        mOptimizeForNearScan = optimize;
    }

    public void setPinchToZoomAllowed(boolean allowed) {
        mPinchToZoomAllowed = allowed;
    }

    /** Orientation of the rotatable children at start; null is the host's. */
    public void setInitialOrientation(Orientation orientation) {
        mOrientation = orientation == null ? mHostOrientation : orientation;
        requestLayout();
    }

    /**
     * Part of the view to recognize, relative (0..1); null is the whole view.
     *
     * @param rotate true when the region is given in the host's orientation and must be turned into the camera frame's
     */
    public void setScanningRegion(Rectangle scanningRegion, boolean rotate) {
        mScanningRegion = scanningRegion;
        mRotateScanningRegion = rotate;
    }

    /**
     * Areas (relative, 0..1) the camera meters light on, when it supports metering areas.
     *
     * @param rotateWithOrientation true when the areas are given in the host's orientation
     */
    public void setMeteringAreas(RectF[] areas, boolean rotateWithOrientation) {
        mMeteringAreas = areas;
        mRotateMeteringAreas = rotateWithOrientation;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            applyMeteringAreas(parameters);
            mCamera.setParameters(parameters);
        }
    }

    /** true when the open camera has a torch. */
    public boolean isCameraTorchSupported() {
        if (mCamera == null) {
            return false;
        }
        List<String> modes = mCamera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Switches the torch; the callback gets whether the camera's flash mode is now the one asked for. */
    public void setTorchState(boolean on, SuccessCallback callback) {
        boolean success = false;
        if (isCameraTorchSupported()) {
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
                success = mode.equals(mCamera.getParameters().getFlashMode());
            } catch (RuntimeException e) {
                success = false;
            }
        }
        callback.onOperationDone(success);
    }

    /** Adds a view over the camera preview; rotatable ones turn with the view's orientation. */
    public void addChildView(View view, boolean rotatable) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (rotatable) {
            mRotatableViews.add(view);
        }
        requestLayout();
    }

    /** Orientation of the host activity's screen, an {@code ActivityInfo.SCREEN_ORIENTATION_*} value. */
    public int getHostScreenOrientation() {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean reverse = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Follows a configuration change of the host: tells the OnActivityFlipListener of a turn by 180
     * degrees and turns the rotatable children if the OrientationAllowedListener allows it.
     */
    public void changeConfiguration(Configuration newConfig) {
        Orientation oldHost = mHostOrientation;
        mHostOrientation = orientationOf(getHostScreenOrientation());
        if (Math.abs(mHostOrientation.getDegrees() - oldHost.getDegrees()) == 180 && mOnActivityFlipListener != null) {
            mOnActivityFlipListener.onActivityFlip();
        }
        if (mOrientationAllowedListener == null || mOrientationAllowedListener.isOrientationAllowed(mHostOrientation)) {
            mOrientation = mHostOrientation;
        }
        if (mCamera != null) {
            mCamera.setDisplayOrientation(displayOrientation());
        }
        requestLayout();
    }

    /** Checks the native library and starts the recognition thread. */
    public void create() {
        try {
            LicenseVerifier.checkLicense();
        } catch (UnsatisfiedLinkError e) {
            mLibraryError = e;
        }
        mWorkerThread = new HandlerThread("RecognitionThread");
        mWorkerThread.setDaemon(true);
        mWorkerThread.start();
        mWorker = new Handler(mWorkerThread.getLooper());
    }

    public void start() {
    }

    /**
     * Reports a missing library or licence through onError, then opens the camera and starts the
     * preview (without the camera permission, onCameraPermissionDenied is called instead).
     */
    public void resume() {
        if (mLibraryError != null) {
            reportError(mLibraryError);
            return;
        }
        if (!mLicenseAccepted) {
            reportError(new FeatureNotSupportedException(NotSupportedReason.INVALID_LICENSE_KEY));
        }
        mScanStartMs = SystemClock.elapsedRealtime();
        openCamera();
        registerShakeListener(true);
    }

    /** Stops the preview and releases the camera. */
    public void pause() {
        registerShakeListener(false);
        if (mCamera != null) {
            releaseCamera();
            if (mCameraEventsListener != null) {
                mCameraEventsListener.onCameraPreviewStopped();
            }
        }
    }

    public void stop() {
    }

    /**
     * Stops the native recognizer and the recognition thread, and waits for them, so that the host
     * may unload the recognizer's resources once this returns.
     */
    public void destroy() {
        final HandlerThread workerThread = mWorkerThread;
        // after the passes posted before it
        mWorker.post(new Runnable() {
            @Override
            public void run() {
                mRecognizer.terminate();
                workerThread.quit();
            }
        });
        mWorker = null;
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Frames are dropped, and results of frames handed in before, until {@link #resumeScanning(boolean)}. */
    public void pauseScanning() {
        mScanningPaused = true;
        mScan++;
    }

    /**
     * Recognizes frames again.
     *
     * @param resetState true to start the native recognizer anew, dropping what it gathered from earlier frames
     */
    public void resumeScanning(boolean resetState) {
        mScanningPaused = false;
        mScanStartMs = SystemClock.elapsedRealtime();
        if (resetState && mWorker != null) {
            mWorker.post(new Runnable() {
                @Override
                public void run() {
                    mRecognizer.terminate();
                }
            });
        }
    }

    /**
     * Hands one frame to the recognizer, behind the licence gate (camera frames come here only with
     * an accepted key). The pass runs on the recognition thread and the Future ends with it. Frames
     * are dropped while scanning is paused and outside create..destroy.
     */
    Future<?> recognizeFrame(byte[] frameData) {
        RecognitionSettings settings = mRecognitionSettings;
        final boolean dropped = mScanningPaused || settings == null || mWorker == null;
        final Pass pass = new Pass(frameData, settings);
        FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                if (!dropped) {
                    NativeRecognizerWrapper.recognize(pass);
                }
            }
        }, null);
        if (dropped) {
            // done at once
            task.run();
        } else {
            mWorker.post(task);
        }
        return task;
    }

    /**
     * One recognition pass, made on the UI thread: its frame (with the preview's size and the
     * scanning region of that moment), its settings and the scan it belongs to. The native side
     * reads it as its RecognitionContext and reports back to it.
     */
    private final class Pass implements RecognitionContext, ICameraFrame, RecognitionProcessCallback, NativeRecognizerWrapper.NativeResultHandler {

        private final byte[] mData;
        private final RecognitionSettings mSettings;
        private final int mWidth = mPreviewWidth;
        private final int mHeight = mPreviewHeight;
        private final Rectangle mRegion = frameRegion();
        private final int mPassScan = mScan;

        Pass(byte[] data, RecognitionSettings settings) {
            mData = data;
            mSettings = settings;
        }

        @Override
        public ICameraFrame getCameraFrame() {
            return this;
        }

        @Override
        public RecognitionProcessCallback getProcessCallback() {
            return this;
        }

        @Override
        public NativeRecognizerWrapper.NativeRecognizer getNativeRecognizer() {
            return mRecognizer;
        }

        @Override
        public RecognitionSettings getRecognitionSettings() {
            return mSettings;
        }

        @Override
        public NativeRecognizerWrapper.NativeResultHandler getNativeResultHandler() {
            return this;
        }

        @Override
        public byte[] getData() {
            return mData;
        }

        @Override
        public int getWidth() {
            return mWidth;
        }

        @Override
        public int getHeight() {
            return mHeight;
        }

        @Override
        public Rectangle getScanningRegion() {
            return mRegion;
        }

        /** True once scanning paused after this frame was handed in. */
        @Override
        public boolean isCancelled() {
            return mPassScan != mScan;
        }

        @Override
        public MetadataSettings getMetadataSettings() {
            return mMetadataSettings;
        }

        @Override
        public void onMetadataAvailable(Metadata metadata) {
            mMetadataListener.onMetadataAvailable(metadata);
        }

        @Override
        public void onError(final Throwable error) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(error);
                }
            });
        }

        /**
         * Hands the outcome to the UI thread: SUCCESSFUL with the results, or UNSUCCESSFUL with none
         * once the timeout has passed without a result; the timeout then counts afresh. There,
         * unless scanning paused meanwhile, it counts a successful scan and tells the listener.
         * Scanning goes on until a caller pauses it.
         */
        @Override
        public void onRecognitionResults(BaseRecognitionResult[] results) {
            final boolean successful = results.length > 0;
            long now = SystemClock.elapsedRealtime();
            if (!successful && now - mScanStartMs < mSettings.getNumMsBeforeTimeout()) {
                return;
            }
            mScanStartMs = now;
            final RecognitionResults recognitionResults = new RecognitionResults(results,
                    successful ? RecognitionType.SUCCESSFUL : RecognitionType.UNSUCCESSFUL);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isCancelled()) {
                        return;
                    }
                    if (successful) {
                        ScanCountStore store = new ScanCountStore(getContext());
                        store.setScansCount(store.getScansCount() + 1);
                    }
                    mScanResultListener.onScanningDone(recognitionResults);
                }
            });
        }
    }

    private void reportError(Throwable error) {
        if (mCameraEventsListener != null) {
            mCameraEventsListener.onError(error);
        }
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mCameraEventsListener != null) {
                mCameraEventsListener.onCameraPermissionDenied();
            }
            return;
        }
        try {
            mCamera = openCameraOfType();
            if (mCamera == null) {
                throw new FeatureNotSupportedException(NotSupportedReason.NO_CAMERA);
            }
            Camera.Parameters parameters = mCamera.getParameters();
            choosePreviewSize(parameters);
            chooseFocusMode(parameters);
            applyMeteringAreas(parameters);
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(displayOrientation());
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // the licence gate; one pass at a time
                    if (mLicenseAccepted && (mPendingPass == null || mPendingPass.isDone())) {
                        mPendingPass = recognizeFrame(data);
                    }
                }
            });
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            reportError(e);
            return;
        }
        requestLayout();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null && mCameraEventsListener != null) {
                    mCameraEventsListener.onCameraPreviewStarted();
                }
            }
        });
        startAutofocus();
    }

    /** Opens the camera of the wanted type; a refused camera gives a SecurityException. */
    private Camera openCameraOfType() {
        int facing = mCameraType == CameraType.CAMERA_FRONTFACE ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        int id = -1;
        for (int i = 0; i < count && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
            }
        }
        if (id < 0 && mCameraType == CameraType.CAMERA_DEFAULT && count > 0) {
            id = 0;
            Camera.getCameraInfo(0, info);
        }
        try {
            if (id >= 0) {
                mSensorOrientation = info.orientation;
                mFrontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                return Camera.open(id);
            }
            if (mCameraType == CameraType.CAMERA_FRONTFACE) {
                return null;
            }
            // no camera listed: the first back camera, null when there is none
            mSensorOrientation = 90;
            mFrontCamera = false;
            return Camera.open();
        } catch (SecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            SecurityException refused = new SecurityException("The camera was refused: " + e.getMessage());
            refused.initCause(e);
            throw refused;
        }
    }

    /** The smallest preview size with the preset's lines on its shorter side, else the largest one. */
    private void choosePreviewSize(Camera.Parameters parameters) {
        int lines = mVideoResolutionPreset.getLines();
        Camera.Size chosen = null;
        int chosenShorter = 0;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            int shorter = Math.min(size.width, size.height);
            if (shorter >= lines ? chosenShorter < lines || shorter < chosenShorter : shorter > chosenShorter) {
                chosen = size;
                chosenShorter = shorter;
            }
        }
        if (chosenShorter < MIN_PREVIEW_LINES) {
            throw new CameraResolutionTooSmallException("Largest preview size is below " + MIN_PREVIEW_LINES + " lines");
        }
        parameters.setPreviewSize(chosen.width, chosen.height);
        mPreviewWidth = chosen.width;
        mPreviewHeight = chosen.height;
    }

    private void chooseFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            // a camera that lists no focus modes (a device always lists one; the test camera lists none)
            return;
        }
        List<String> wanted = mOptimizeForNearScan
                ? Arrays.asList(Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                : Arrays.asList(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_AUTO);
        for (String mode : wanted) {
            if (modes.contains(mode)) {
                parameters.setFocusMode(mode);
                return;
            }
        }
        if (mOptimizeForNearScan) {
            throw new AutoFocusRequiredButNotSupportedException("Near scanning needs autofocus, the camera offers " + modes);
        }
    }

    private void startAutofocus() {
        String mode = mCamera.getParameters().getFocusMode();
        if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) && !Camera.Parameters.FOCUS_MODE_MACRO.equals(mode)) {
            return;
        }
        final Rect[] areas = focusAreasInView();
        if (mCameraEventsListener != null) {
            mCameraEventsListener.onAutofocusStarted(areas);
        }
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(final boolean success, Camera camera) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraEventsListener != null) {
                            if (!success) {
                                mCameraEventsListener.onAutofocusFailed();
                            }
                            mCameraEventsListener.onAutofocusStopped(areas);
                        }
                    }
                });
            }
        });
    }

    private Rect[] focusAreasInView() {
        if (mMeteringAreas == null) {
            return null;
        }
        Rect[] rects = new Rect[mMeteringAreas.length];
        for (int i = 0; i < rects.length; i++) {
            RectF area = mMeteringAreas[i];
            rects[i] = new Rect((int) (area.left * getWidth()), (int) (area.top * getHeight()),
                    (int) (area.right * getWidth()), (int) (area.bottom * getHeight()));
        }
        return rects;
    }

    private void applyMeteringAreas(Camera.Parameters parameters) {
        int max = parameters.getMaxNumMeteringAreas();
        if (mMeteringAreas == null || max <= 0) {
            return;
        }
        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        for (int i = 0; i < mMeteringAreas.length && i < max; i++) {
            RectF area = mRotateMeteringAreas ? toFrame(mMeteringAreas[i]) : mMeteringAreas[i];
            // camera areas run from -1000 to 1000
            areas.add(new Camera.Area(new Rect((int) (area.left * 2000 - 1000), (int) (area.top * 2000 - 1000),
                    (int) (area.right * 2000 - 1000), (int) (area.bottom * 2000 - 1000)), 1000));
        }
        parameters.setMeteringAreas(areas);
    }

    private void zoomBy(float scaleFactor) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.isZoomSupported()) {
            int max = parameters.getMaxZoom();
            int zoom = Math.round(parameters.getZoom() + (scaleFactor - 1f) * max);
            parameters.setZoom(Math.max(0, Math.min(max, zoom)));
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPinchToZoomAllowed && mCamera != null) {
            mScaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.cancelAutoFocus();
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** How far the display turns the camera's picture, in degrees (0, 90, 180 or 270). */
    private int displayOrientation() {
        int host = mHostOrientation.getDegrees();
        return mFrontCamera ? (360 - (mSensorOrientation + host) % 360) % 360 : (mSensorOrientation - host + 360) % 360;
    }

    /** The scanning region in the camera frame's coordinates. */
    private Rectangle frameRegion() {
        if (mScanningRegion == null) {
            return new Rectangle(0f, 0f, 1f, 1f);
        }
        if (!mRotateScanningRegion) {
            return mScanningRegion;
        }
        RectF r = toFrame(mScanningRegion.toRectF());
        return new Rectangle(r.left, r.top, r.width(), r.height());
    }

    /** Turns a relative rectangle of the view into the camera frame, which the display shows turned. */
    private RectF toFrame(RectF r) {
        switch (displayOrientation()) {
            case 90:
                return new RectF(r.top, 1f - r.right, r.bottom, 1f - r.left);
            case 180:
                return new RectF(1f - r.right, 1f - r.bottom, 1f - r.left, 1f - r.top);
            case 270:
                return new RectF(1f - r.bottom, r.left, 1f - r.top, r.right);
            default:
                return new RectF(r);
        }
    }

    private void registerShakeListener(boolean register) {
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensors.unregisterListener(mShakeListener);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (register && mShakeCallback != null && accelerometer != null) {
            sensors.registerListener(mShakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private final SensorEventListener mShakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            double acceleration = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
            long now = SystemClock.elapsedRealtime();
            if (acceleration > SHAKE_THRESHOLD) {
                mLastShakeMs = now;
                if (!mShaking) {
                    mShaking = true;
                    mShakeCallback.onShakingStarted();
                }
            } else if (mShaking && now - mLastShakeMs > SHAKE_STOP_MS) {
                mShaking = false;
                mShakeCallback.onShakingStopped();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /** The orientation of an {@code ActivityInfo.SCREEN_ORIENTATION_*} value of {@link #getHostScreenOrientation()}. */
    private static Orientation orientationOf(int screenOrientation) {
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return Orientation.ORIENTATION_LANDSCAPE_RIGHT;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return Orientation.ORIENTATION_PORTRAIT_UPSIDE;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return Orientation.ORIENTATION_LANDSCAPE_LEFT;
            default:
                return Orientation.ORIENTATION_PORTRAIT;
        }
    }

    /** Rotation of the rotatable children against the host, in degrees (0, 90, 180 or 270). */
    private int childRotation() {
        return (mOrientation.getDegrees() - mHostOrientation.getDegrees() + 360) % 360;
    }

    /** The preview's place in the view, by aspect mode. */
    private Rect previewRect(int width, int height) {
        if (mPreviewWidth == 0 || mPreviewHeight == 0) {
            return new Rect(0, 0, width, height);
        }
        boolean turned = displayOrientation() % 180 != 0;
        float previewW = turned ? mPreviewHeight : mPreviewWidth;
        float previewH = turned ? mPreviewWidth : mPreviewHeight;
        float scale = mAspectMode == CameraAspectMode.ASPECT_FIT
                ? Math.min(width / previewW, height / previewH) : Math.max(width / previewW, height / previewH);
        int w = Math.round(previewW * scale), h = Math.round(previewH * scale);
        return new Rect((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        boolean swap = childRotation() % 180 != 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = width, h = height;
            if (child == mSurfaceView) {
                Rect r = previewRect(width, height);
                w = r.width();
                h = r.height();
            } else if (swap && mRotatableViews.contains(child)) {
                w = height;
                h = width;
            }
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        int rotation = childRotation();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mSurfaceView) {
                Rect preview = previewRect(width, height);
                child.layout(preview.left, preview.top, preview.right, preview.bottom);
            } else if (mRotatableViews.contains(child)) {
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                child.layout((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
                child.setRotation(rotation);
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChanged(w, h);
        }
    }
}
