package enginestub;

import com.microblink.detectors.DetectorResult;
import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.geometry.Rectangle;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.blinkid.mrtd.MRTDDocumentClassifier;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;
import com.microblink.recognizers.blinkocr.BlinkOCRRecognitionResult;
import com.microblink.recognizers.blinkocr.DocumentClassifier;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.recognizers.templating.TemplatingRecognizerSettings;
import com.microblink.results.date.DateResult;
import com.microblink.results.ocr.OcrBlock;
import com.microblink.results.ocr.OcrChar;
import com.microblink.results.ocr.OcrLine;
import com.microblink.results.ocr.OcrResult;
import com.microblink.view.recognition.DetectionStatus;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Stand-in for the native recognition engine. Every native method of the project reaches
 * {@link #call} through the C bridge of library "recognizerstub" (stubs/bridge.c and the bridge that
 * stubs/GenerateBridge.java generates from javac's JNI headers).
 * <p>
 * What it does: keeps one record per constructed native object (settings, parsers, detectors,
 * decoding infos, document specifications, engine options, recognizers, results); setters store
 * under a key made from the method name and getters return what was stored (false / 0 / null /
 * an empty array until set); parser groups, decoding info sets, detector settings, engine options,
 * classifiers and the country whitelist stay in the record; a regex is compiled with
 * java.util.regex. The engine is plain: a frame's bytes are UTF-8 text, one {@code key=value}
 * entry a line, and each recognizer yields one result of its own result class holding those entries.
 * Its OcrResult gives each char's box as a fraction of the frame, laid over the scanning region line
 * by line and char by char, with the identity transformation.
 * <p>
 * What it does not do: no OCR, no image processing, no detection beyond echoing the scanning
 * region. Licence key verification refuses every key; nothing (setting, date, environment) changes that.
 */
public final class NativeEngine {

    private static final Map<Long, Map<String, Object>> RECORDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong();
    private static final Pattern DATE = Pattern.compile("\\d{2}\\.\\d{2}\\.\\d{4}");
    /** Record keys that hold no frame entry: the frame's text and the scanning region of a result. */
    private static final String LINES = "#lines", REGION = "#region";

    private NativeEngine() {
    }

    /**
     * Runs one native method.
     *
     * @param className  binary name of the class that declares it
     * @param methodName its name
     * @param args       its arguments, primitives boxed
     * @return its answer, primitives boxed (null stands for false / 0)
     */
    public static Object call(String className, String methodName, Object[] args) throws Exception {
        String m = methodName.replaceFirst("^native", "");
        Object a1 = args.length > 1 ? args[1] : null;
        switch (m) {
            case "VerifyLicenseKey": return false; // there is no valid key
            case "Construct": return construct(className, args);
            case "Destruct": case "Terminate": RECORDS.remove(args[0]); return null;
            case "UnloadAllResources": return null; // the stand-in loads no resources
            case "Deserialize": return store(deserialize((byte[]) args[0]));
            case "Initialize": return initialize(args);
            default: break;
        }
        Map<String, Object> rec = record(args[0]);
        if (className.endsWith(".BaseRecognitionResult")) {
            return read(m, rec, args);
        }
        switch (m) {
            case "Recognize": return recognize(rec, lines((byte[]) a1), region(args));
            case "Detect": return detect(lines((byte[]) a1), region(args));
            case "GetOcrResult": return ocr(lines((byte[]) a1), region(args));
            case "GetDebugText": return debugText(rec, lines((byte[]) a1));
            case "SetRegex": return setRegex(rec, (String) a1);
            case "GetPosition": System.arraycopy(rec.get("Position"), 0, a1, 0, 4); return null;
            case "DisposeDocumentClassifier": rec.remove("DocumentClassifier"); return null;
            case "AddParserToParserGroup": map(map(rec, "ParserGroups"), (String) a1).put((String) args[2], args[3]); return null;
            case "RemoveParserFromParserGroup": map(map(rec, "ParserGroups"), (String) a1).remove(args[2]); return null;
            case "RemoveAllParsersFromGroup": map(rec, "ParserGroups").remove(a1); return null;
            case "RemoveAllParsers": map(rec, "ParserGroups").clear(); return null;
            case "SetParserDecodingInfos": map(rec, "DecodingInfoSets").put((String) args[2], copy(a1)); return null;
            case "RemoveParserDecodingInfoSet": map(rec, "DecodingInfoSets").remove(a1); return null;
            case "RemoveAllParserDecodingInfoSets": map(rec, "DecodingInfoSets").clear(); return null;
            case "AddCountryCodeToWhitelist":
                map(rec, "CountryCodeWhitelist").put((String) a1, a1);
                return null;
            default: break;
        }
        if (m.startsWith("Set") && args.length == 2) {
            put(rec, key(m), copy(a1));
            return null;
        }
        if (m.matches("(Get|Is|Are|Should)[A-Z]\\w*") && args.length == 1) {
            Object value = copy(rec.get(key(m)));
            return value != null ? value : emptyArray(className, methodName);
        }
        throw new UnsupportedOperationException("stand-in engine has no " + className + "." + methodName);
    }

    /** Key of a setter or getter: nativeSetShowMRZ and nativeIsShowingMRZ both give ShowMRZ. */
    static String key(String m) {
        return m.replaceFirst("^Are(\\w+)Allowed$", "Allow$1").replaceFirst("^(Set|Get|Is|Should)", "")
                .replaceFirst("^Showing", "Show").replaceFirst("^Using", "Use");
    }

    private static Map<String, Object> newRecord() {
        return Collections.synchronizedMap(new LinkedHashMap<>());
    }

    private static long store(Map<String, Object> rec) {
        long id = NEXT_ID.incrementAndGet();
        RECORDS.put(id, rec);
        return id;
    }

    private static Map<String, Object> record(Object id) {
        Map<String, Object> rec = RECORDS.get(id);
        if (rec == null) {
            throw new IllegalStateException("stand-in engine: no native object " + id);
        }
        return rec;
    }

    private static void put(Map<String, Object> rec, String key, Object value) {
        if (value == null) {
            rec.remove(key);
        } else {
            rec.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> rec, String key) {
        return (Map<String, Object>) rec.computeIfAbsent(key, k -> newRecord());
    }

    /** Arrays are copied in and out, as native code copies them. */
    private static Object copy(Object value) {
        if (value == null || !value.getClass().isArray()) {
            return value;
        }
        int length = Array.getLength(value);
        Object copy = Array.newInstance(value.getClass().getComponentType(), length);
        System.arraycopy(value, 0, copy, 0, length);
        return copy;
    }

    /** An empty array for a getter of an array that was never set, else null. */
    private static Object emptyArray(String className, String methodName) throws ClassNotFoundException {
        for (Method method : Class.forName(className, false, NativeEngine.class.getClassLoader()).getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.getReturnType().isArray()) {
                return Array.newInstance(method.getReturnType().getComponentType(), 0);
            }
        }
        return null;
    }

    /** A record; a DecodingInfo keeps its constructor's arguments for its getters. */
    private static long construct(String className, Object[] args) {
        Map<String, Object> rec = newRecord();
        if (className.endsWith(".DecodingInfo")) {
            rec.put("Position", new float[] {(Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3]});
            rec.put("DewarpHeight", args[4]);
            put(rec, "Name", args[5]);
        }
        return store(rec);
    }

    /** Null when the regex compiles (and is stored), else the compiler's message. */
    private static String setRegex(Map<String, Object> rec, String regex) {
        try {
            Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            return e.getMessage();
        }
        rec.put("Regex", regex);
        return null;
    }

    /** A recognizer record: the settings and the recognition mode (the stand-in always starts). */
    private static long initialize(Object[] args) {
        Map<String, Object> rec = newRecord();
        rec.put("Settings", copy(args[0]));
        rec.put("RecognitionMode", args[1]);
        return store(rec);
    }

    private static String[] lines(byte[] frame) {
        String text = frame == null ? "" : new String(frame, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new String[0] : text.split("\\r?\\n");
    }

    private static Map<String, String> entries(String[] lines) {
        Map<String, String> entries = new LinkedHashMap<>();
        for (String line : lines) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                entries.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return entries;
    }

    private static float[] region(Object[] args) {
        return new float[] {(Float) args[2], (Float) args[3], (Float) args[4], (Float) args[5]};
    }

    /** One result per recognizer, of its own result class, holding the frame's entries. */
    private static BaseRecognitionResult[] recognize(Map<String, Object> recognizer, String[] lines, float[] region)
            throws Exception {
        Map<String, String> entries = entries(lines);
        if (entries.isEmpty()) {
            return new BaseRecognitionResult[0];
        }
        List<BaseRecognitionResult> results = new ArrayList<>();
        for (RecognizerSettings settings : (RecognizerSettings[]) recognizer.get("Settings")) {
            Map<String, Object> rec = newRecord();
            rec.putAll(entries);
            rec.put(LINES, String.join("\n", lines));
            rec.put(REGION, region[0] + "," + region[1] + "," + region[2] + "," + region[3]);
            long id = store(rec);
            String resultClass = settings.getClass().getName().replace("RecognizerSettings", "RecognitionResult");
            BaseRecognitionResult result = (BaseRecognitionResult) Class.forName(resultClass, true,
                    settings.getClass().getClassLoader()).getConstructor(long.class, boolean.class, boolean.class)
                    .newInstance(id, true, true);
            Object classifier = record(settings.getNativeContext()).get("DocumentClassifier");
            if (classifier != null) {
                put(rec, "DocumentClassification", classify(classifier, result));
            }
            results.add(result);
        }
        return results.toArray(new BaseRecognitionResult[0]);
    }

    /** The answer of the classifier that a settings record holds (the only two recognizers that take one). */
    private static String classify(Object classifier, BaseRecognitionResult result) {
        return classifier instanceof DocumentClassifier
                ? ((DocumentClassifier) classifier).classifyDocument((BlinkOCRRecognitionResult) result)
                : ((MRTDDocumentClassifier) classifier).classifyDocument((MRTDRecognitionResult) result);
    }

    /** Typed reads of a result record (the natives of BaseRecognitionResult). */
    private static Object read(String m, Map<String, Object> rec, Object[] args) {
        String key = args.length > 1 ? (String) args[1] : null;
        Object text = key == null || key.startsWith("#") ? null : rec.get(key);
        switch (m) {
            case "GetString":
                return text;
            case "GetInt":
                try {
                    return text == null ? args[2] : Integer.valueOf((String) text);
                } catch (NumberFormatException e) {
                    return args[2];
                }
            case "GetBoolean":
                return "true".equalsIgnoreCase((String) text) || "1".equals(text) ? Boolean.TRUE
                        : "false".equalsIgnoreCase((String) text) || "0".equals(text) ? Boolean.FALSE : args[2];
            case "GetObject":
                if ("OCRResult".equals(key) || "detectionResult".equals(key)) {
                    String[] r = ((String) rec.get(REGION)).split(",");
                    float[] region = {Float.parseFloat(r[0]), Float.parseFloat(r[1]), Float.parseFloat(r[2]),
                        Float.parseFloat(r[3])};
                    return "OCRResult".equals(key) ? ocr(((String) rec.get(LINES)).split("\n"), region) : quad(region);
                }
                Date date = date((String) text);
                return date != null ? new DateResult(date, (String) text) : text;
            case "GetParsedResult":
            case "GetSpecificParsedResult":
                String name = (String) args[2];
                Object parsed = rec.get(TemplatingRecognizerSettings.kDefaultParserGroup.equals(key) ? name
                        : key + "/" + name);
                Date parsedDate = m.equals("GetSpecificParsedResult") ? date((String) parsed) : null;
                return parsedDate != null ? parsedDate : parsed;
            case "Serialize":
                StringBuilder out = new StringBuilder();
                synchronized (rec) {
                    for (Map.Entry<String, Object> e : rec.entrySet()) {
                        out.append(e.getKey()).append('=').append(escape(String.valueOf(e.getValue()))).append('\n');
                    }
                }
                return out.toString().getBytes(StandardCharsets.UTF_8);
            default:
                throw new UnsupportedOperationException("stand-in engine has no BaseRecognitionResult.native" + m);
        }
    }

    /** A {@code dd.MM.yyyy} text as a Date (local midnight), else null. */
    private static Date date(String text) {
        if (text == null || !DATE.matcher(text).matches()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static Map<String, Object> deserialize(byte[] data) {
        Map<String, Object> rec = newRecord();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            StringBuilder value = new StringBuilder();
            for (int i = eq + 1; i < line.length(); i++) {
                char c = line.charAt(i);
                if (c == '\\' && i + 1 < line.length()) {
                    c = line.charAt(++i);
                    c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
                }
                value.append(c);
            }
            rec.put(line.substring(0, eq), value.toString());
        }
        return rec;
    }

    /**
     * The frame's lines as an OcrResult over the region (x, y, width, height): one block, a line each
     * (the lines share the region's height), a char box each (a line's chars share its width),
     * quality 100; null for none.
     */
    private static OcrResult ocr(String[] lines, float[] region) {
        if (lines.length == 0) {
            return null;
        }
        OcrLine[] ocrLines = new OcrLine[lines.length];
        float lineHeight = region[3] / lines.length;
        for (int row = 0; row < lines.length; row++) {
            OcrChar[] chars = new OcrChar[lines[row].length()];
            float charWidth = region[2] / chars.length;
            for (int col = 0; col < chars.length; col++) {
                chars[col] = new OcrChar(lines[row].charAt(col), new Rectangle(region[0] + col * charWidth,
                        region[1] + row * lineHeight, charWidth, lineHeight), 100, null);
            }
            ocrLines[row] = new OcrLine(chars);
        }
        return new OcrResult(new OcrBlock[] {new OcrBlock(ocrLines)});
    }

    /** A quad over the region (x, y, width, height): corners clockwise from top left, image 1 x 1, identity transform. */
    private static QuadDetectorResult quad(float[] r) {
        float[] quad = {r[0], r[1], r[0] + r[2], r[1], r[0] + r[2], r[1] + r[3], r[0], r[1] + r[3]};
        return new QuadDetectorResult(1, 1, new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}, quad, quad.clone());
    }

    /** Detection: null for an empty frame, else a quad over the region with status SUCCESS or the entry DetectionStatus. */
    private static QuadDetectorResult detect(String[] lines, float[] region) throws ReflectiveOperationException {
        Map<String, String> entries = entries(lines);
        if (entries.isEmpty()) {
            return null;
        }
        QuadDetectorResult result = quad(region);
        Field status = DetectorResult.class.getDeclaredField("mDetectionStatus");
        status.setAccessible(true);
        status.set(result, DetectionStatus.valueOf(entries.getOrDefault("DetectionStatus", "SUCCESS")));
        return result;
    }

    /** The frame's first line in the two test modes of RecognitionSettings, else null. */
    private static String debugText(Map<String, Object> recognizer, String[] lines) {
        int mode = (Integer) recognizer.get("RecognitionMode");
        boolean testMode = mode == RecognitionSettings.RECOGNITION_TEST_MODE
                || mode == RecognitionSettings.DETECTION_TEST_MODE;
        return testMode && lines.length > 0 ? lines[0] : null;
    }
}
