package com.microblink.recognition;

import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.geometry.Rectangle;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.image.Image;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.metadata.ImageMetadata;
import com.microblink.metadata.MetadataSettings;
import com.microblink.metadata.OcrMetadata;
import com.microblink.metadata.TextMetadata;
import com.microblink.recognition.callback.RecognitionProcessCallback;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.results.ocr.OcrResult;
import com.microblink.secured.RecognitionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge to the native recognition engine: the native recognizer ({@link NativeRecognizer}), the
 * result handler ({@link NativeResultHandler}) and one recognition pass
 * ({@link #recognize(RecognitionContext)}).
 */
public final class NativeRecognizerWrapper {

    private NativeRecognizerWrapper() {
    }

    /**
     * The native recognizer. It is started for one RecognitionSettings object and started anew
     * when a pass brings another one. Use it from one thread only.
     */
    public static final class NativeRecognizer {

        private long mNativeContext = 0;
        private RecognitionSettings mSettings = null;

        /**
         * Starts the native recognizer for the settings unless it already runs with them.
         *
         * @throws RecognizerError when the native recognizer does not start
         */
        private void prepare(RecognitionSettings settings) {
            if (mNativeContext != 0 && settings == mSettings) {
                return;
            }
            terminate();
            // the array may hold nulls, which the activities allow
            List<RecognizerSettings> recognizers = new ArrayList<RecognizerSettings>();
            for (RecognizerSettings recognizer : settings.getRecognizerSettingsArray()) {
                if (recognizer != null) {
                    recognizers.add(recognizer);
                }
            }
            long context = nativeInitialize(recognizers.toArray(new RecognizerSettings[0]), settings.getRecognitionMode(),
                    settings.getNumMsBeforeTimeout(), settings.shouldAllowMultipleScanResultsOnSingleImage(),
                    settings.getFrameQualityEstimationMode().ordinal());
            if (context == 0) {
                throw new RecognizerError("Native recognizer failed to start with " + recognizers.size() + " recognizer(s)");
            }
            mNativeContext = context;
            mSettings = settings;
        }

        /** Stops the native recognizer, if it runs; the next {@link #prepare} starts it anew. */
        public void terminate() {
            if (mNativeContext != 0) {
                nativeTerminate(mNativeContext);
                mNativeContext = 0;
                mSettings = null;
            }
        }
    }

    /**
     * The native result handler: gets the results of each pass that was not cancelled (an empty
     * array when nothing was recognized) and hands them on.
     */
    public interface NativeResultHandler {

        void onRecognitionResults(BaseRecognitionResult[] results);
    }

    /**
     * One recognition pass: reads frame, process callback, recognizer, settings and result handler
     * from the context, reports metadata as the callback's MetadataSettings allow and hands the
     * results to the result handler. Errors go to the callback.
     */
    public static void recognize(RecognitionContext context) {
        ICameraFrame frame = context.getCameraFrame();
        RecognitionProcessCallback callback = context.getProcessCallback();
        NativeRecognizer recognizer = context.getNativeRecognizer();
        if (callback.isCancelled()) {
            return;
        }
        try {
            recognizer.prepare(context.getRecognitionSettings());
            long ctx = recognizer.mNativeContext;
            byte[] data = frame.getData();
            Rectangle region = frame.getScanningRegion();
            float x = region.getX(), y = region.getY(), w = region.getWidth(), h = region.getHeight();

            MetadataSettings metadata = callback.getMetadataSettings();
            MetadataSettings.ImageMetadataSettings images = metadata.getImageMetadataSettings();
            if (images == null) {
                images = new MetadataSettings.ImageMetadataSettings();
            }
            if (images.isCurrentVideoFrameEnabled()) {
                callback.onMetadataAvailable(new ImageMetadata(image(Image.CURRENT_VIDEO_FRAME, frame)));
            }
            boolean dewarp = images.isDewarpedImageEnabled();
            if (metadata.isDetectionMetadataAllowed() || dewarp) {
                QuadDetectorResult detection = nativeDetect(ctx, data, x, y, w, h);
                if (metadata.isDetectionMetadataAllowed()) {
                    callback.onMetadataAvailable(new DetectionMetadata(detection));
                }
                if (dewarp && detection != null) {
                    callback.onMetadataAvailable(new ImageMetadata(image(Image.DEWARPED_IMAGE, frame)));
                }
            }
            if (metadata.isOcrMetadataAllowed()) {
                OcrResult ocr = nativeGetOcrResult(ctx, data, x, y, w, h);
                if (ocr != null) {
                    callback.onMetadataAvailable(new OcrMetadata(ocr));
                }
            }
            if (metadata.isDebugMetadataAllowed()) {
                String text = nativeGetDebugText(ctx, data);
                if (text != null) {
                    callback.onMetadataAvailable(new TextMetadata(text));
                }
            }

            BaseRecognitionResult[] results = nativeRecognize(ctx, data, x, y, w, h);
            if (callback.isCancelled()) {
                return;
            }
            if (results.length > 0 && images.isSuccessfulScanFrameEnabled()) {
                callback.onMetadataAvailable(new ImageMetadata(image(Image.SUCCESSFUL_SCAN_FRAME, frame)));
            }
            context.getNativeResultHandler().onRecognitionResults(results);
        } catch (RecognizerError | UnsatisfiedLinkError e) {
            callback.onError(e);
        }
    }

    private static Image image(String name, ICameraFrame frame) {
        return new Image(name, frame.getData(), frame.getWidth(), frame.getHeight());
    }

    static native long nativeInitialize(RecognizerSettings[] recognizerSettings, int recognitionMode, int numMsBeforeTimeout,
                                        boolean allowMultipleScanResults, int frameQualityEstimationModeOrdinal);

    static native BaseRecognitionResult[] nativeRecognize(long recognizerCtx, byte[] frame, float regionX, float regionY,
                                                          float regionWidth, float regionHeight);

    static native QuadDetectorResult nativeDetect(long recognizerCtx, byte[] frame, float x, float y, float w, float h);

    static native OcrResult nativeGetOcrResult(long recognizerCtx, byte[] frame, float x, float y, float w, float h);

    static native String nativeGetDebugText(long recognizerCtx, byte[] frame);

    static native void nativeTerminate(long recognizerCtx);

    static native void nativeUnloadAllResources();
}
