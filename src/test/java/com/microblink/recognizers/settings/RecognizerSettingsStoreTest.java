/*
 * Checks that recognizer settings keep their options through a Parcel by comparing getters and the
 * exact marshalled bytes of the original and the copy. One test finds every concrete recognizer
 * settings class under the compiled classes, then drives each one's boolean setters in many
 * patterns. The other builds RecognitionSettings holding MRTD, BlinkOCR and detector recognizers,
 * then checks the mode, order, types and bytes after a round trip. bytes() is the shared
 * yardstick: equal arrays mean both objects wrote the same data.
 */
package com.microblink.recognizers.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.ParcelRoundTrip;
import com.microblink.detectors.DecodingInfo;
import com.microblink.detectors.document.DocumentDetectorSettings;
import com.microblink.detectors.document.DocumentSpecification;
import com.microblink.detectors.document.DocumentSpecificationPreset;
import com.microblink.geometry.Rectangle;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognizerSettings;
import com.microblink.recognizers.blinkocr.BlinkOCRRecognizerSettings;
import com.microblink.recognizers.blinkocr.parser.regex.RegexParserSettings;
import com.microblink.recognizers.detector.DetectorRecognizerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Recognizer settings keep their options in the native stand-in's records.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizerSettingsStoreTest {

    /**
     * writeParcelable puts the class name ahead of the data, so the bytes also compare the
     * concrete type; the array is copied out before the Parcel is recycled.
     */
    static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /** Every recognizer settings class with a no-argument constructor, found in the compiled classes. */
    private static List<Class<?>> settingsClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        // The walk is relative to the working directory, so the test expects to run from the
        // module root with classes built into target/classes.
        try (Stream<Path> files = Files.walk(Paths.get("target/classes/com/microblink/recognizers"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativizing gives a path such as com/microblink/…/XRecognizerSettings.class,
                // which becomes a binary class name once the extension is dropped and slashes turn
                // into dots.
                String name = Paths.get("target/classes").relativize(file).toString();
                if (name.endsWith("RecognizerSettings.class")) {
                    Class<?> type = Class.forName(name.replace(".class", "").replace('/', '.'));
                    // getConstructors lists only public constructors, and the test later calls
                    // getConstructor(), so abstract classes and classes without a public
                    // no-argument constructor are left out.
                    if (!Modifier.isAbstract(type.getModifiers()) && Stream.of(type.getConstructors())
                            .anyMatch(c -> c.getParameterCount() == 0)) {
                        classes.add(type);
                    }
                }
            }
        }
        return classes;
    }

    @Test
    public void everyRecognizerOptionIsReadBackAndSurvivesAParcel() throws Exception {
        List<Class<?>> classes = settingsClasses();
        // The floor stops an empty or wrong directory from letting the test pass with nothing
        // checked; the message lists the classes found.
        assertTrue(classes.toString(), classes.size() >= 20);
        for (Class<?> type : classes) {
            List<Method> setters = new ArrayList<>();
            List<Method> getters = new ArrayList<>();
            for (Method method : type.getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // Setters are public one-argument boolean set methods; getters are public
                // no-argument boolean methods named is, should, get or are plus an uppercase
                // letter; the two lists are not paired by name.
                if (method.getName().startsWith("set") && params.length == 1 && params[0] == boolean.class) {
                    setters.add(method);
                } else if (params.length == 0 && method.getReturnType() == boolean.class
                        && method.getName().matches("(is|should|get|are)[A-Z].*")) {
                    getters.add(method);
                }
            }
            // all flags alike (odd -1), then each flag once against all the others
            for (int odd = -1; odd < setters.size(); odd++) {
                for (boolean value : new boolean[] {true, false}) {
                    RecognizerSettings settings = (RecognizerSettings) type.getConstructor().newInstance();
                    for (int i = 0; i < setters.size(); i++) {
                        // The setter at index odd gets the opposite value, so a getter or a Parcel
                        // field wired to the wrong option shows a mismatch.
                        setters.get(i).invoke(settings, i == odd ? !value : value);
                    }
                    RecognizerSettings copy = ParcelRoundTrip.of(settings);
                    assertSame(type, copy.getClass());
                    for (Method getter : getters) {
                        String name = type.getSimpleName() + "." + getter.getName();
                        // Only when every flag is alike can each getter be expected to equal value
                        // without knowing which setter it belongs to.
                        if (odd < 0) {
                            assertEquals(name, value, getter.invoke(settings));
                        }
                        // every option comes back from the new record
                        assertEquals(name + " after a Parcel", getter.invoke(settings), getter.invoke(copy));
                    }
                    // Byte equality also covers options that have no getter, because the copy must
                    // marshal exactly like the original.
                    assertArrayEquals(type.getSimpleName(), bytes(settings), bytes(copy));
                }
            }
        }
    }

    @Test
    public void recognitionSettingsKeepTheirRecognizersThroughAParcel() {
        MRTDRecognizerSettings mrtd = new MRTDRecognizerSettings();
        mrtd.setShowMRZ(true);
        mrtd.setParserDecodingInfos(new DecodingInfo[] {new DecodingInfo(new Rectangle(0.1f, 0.2f, 0.3f, 0.4f), 80, "mrz")});
        BlinkOCRRecognizerSettings ocr = new BlinkOCRRecognizerSettings();
        // Adds a regex parser named Amount to the group Totals; the group and the detector set
        // below are checked only through the bytes at the end.
        ocr.addParserToParserGroup("Totals", "Amount", new RegexParserSettings("[0-9]+\\.[0-9]{2}"));
        ocr.setAllowFlippedRecognition(true);
        ocr.setDetectorSettings(new DocumentDetectorSettings(new DocumentSpecification[] {
            DocumentSpecification.createFromPreset(DocumentSpecificationPreset.DOCUMENT_SPECIFICATION_PRESET_A4_PORTRAIT)}));
        DetectorRecognizerSettings detector = new DetectorRecognizerSettings(new DocumentDetectorSettings(
                new DocumentSpecification[] {DocumentSpecification.createFromPreset(
                        DocumentSpecificationPreset.DOCUMENT_SPECIFICATION_PRESET_ID1_CARD)}));
        RecognitionSettings settings = new RecognitionSettings();
        settings.setRecognitionMode(RecognitionSettings.DETECTION_TEST_MODE);
        settings.setRecognizerSettingsArray(new RecognizerSettings[] {mrtd, ocr, detector});

        RecognitionSettings copy = ParcelRoundTrip.of(settings);

        RecognizerSettings[] recognizers = copy.getRecognizerSettingsArray();
        // The mode is read from the copy, so it must be written into the Parcel and not left at a
        // default.
        assertEquals(RecognitionSettings.DETECTION_TEST_MODE, copy.getRecognitionMode());
        assertEquals(3, recognizers.length);
        assertTrue(((MRTDRecognizerSettings) recognizers[0]).isShowingMRZ());
        // The full-document option was never set, so it must still be false on the copy.
        assertFalse(((MRTDRecognizerSettings) recognizers[0]).isShowingFullDocument());
        assertTrue(((BlinkOCRRecognizerSettings) recognizers[1]).isAllowFlippedRecognition());
        // assertSame on the class shows the third recognizer comes back as exactly
        // DetectorRecognizerSettings.
        assertSame(DetectorRecognizerSettings.class, recognizers[2].getClass());
        // Parser groups, decoding infos and detector settings are written again from the new records.
        assertArrayEquals(bytes(settings), bytes(copy));
    }
}
