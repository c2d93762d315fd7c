/*
 * Declares a getter-only bundle of the camera frame, recognition settings, process callback,
 * native recognizer and native result handler, so code running a recognition can fetch all of them
 * from one object.
 */
package com.microblink.secured;

import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.recognition.NativeRecognizerWrapper;
import com.microblink.recognition.callback.RecognitionProcessCallback;
import com.microblink.recognizers.settings.RecognitionSettings;

public interface RecognitionContext {

    ICameraFrame getCameraFrame ();

    RecognitionProcessCallback getProcessCallback();

    NativeRecognizerWrapper.NativeRecognizer getNativeRecognizer();

    RecognitionSettings getRecognitionSettings();

    NativeRecognizerWrapper.NativeResultHandler getNativeResultHandler();
}
