package com.microblink.recognizers.templating;

import android.os.Parcel;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.microblink.detectors.DecodingInfo;
import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;
import com.microblink.recognizers.settings.RecognizerSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for classes that contain recognizer-specific settings needed for
 * all recognizers that have templating recognition capabilities.
 */
public abstract class TemplatingRecognizerSettings extends RecognizerSettings {

    /**
     * Group name used by addParser and removeParser, so parsers added without a group land here
     * and removeParser only looks here.
     */
    public static final String kDefaultParserGroup = "defaultParserGroup";

    /**
     * Java-side copy of every parser group, kept so writeToParcel can serialize them. Each change
     * here is paired with the matching native call, so the two stay in step.
     */
    private Map<String, Map<String, OcrParserSettings>> parserGroups = new HashMap<String, Map<String, OcrParserSettings>>();

    /**
     * Java-side copy of the decoding info sets, keyed by set name, kept for parcelling just like
     * parserGroups.
     */
    private Map<String, DecodingInfo[]> parserDecodingInfos = new HashMap<String, DecodingInfo[]>();

    /**
      Adds an OCR parser to default parser group. Default parser group has a
      name defined by {@link #kDefaultParserGroup} constant.
      Referenced parser is identified by parserName constant.

      @param parserName name of the parser
      @param settings settings of the parser that will be added to the recognizer
    */
    public void addParser(@NonNull String parserName, @NonNull OcrParserSettings settings) {
        // Thrown here, before anything is stored or passed to native code, since the annotation
        // alone does not stop a null at runtime.
        if (settings == null) {
            throw new NullPointerException("Parser settings cannot be null!");
        }

        // add parser to the default parser group
        addParserToParserGroup(kDefaultParserGroup, parserName, settings);
    }

    /**
    Adds an OCR parser to specific parser group.
    Referenced parser is identified by parserName constant.

    @param parserGroup name of the parser group to add the parser to
    @param parserName name of the parser
    @param settings settings of the parser that will be added to the recognizer
    */
    public void addParserToParserGroup(@NonNull String parserGroup, @NonNull String parserName, @NonNull OcrParserSettings settings) {
        if (settings == null) {
            throw new NullPointerException("Parser settings cannot be null!");
        }

        // first get current parser group, creating a new one if no such one currently exists
        Map<String, OcrParserSettings> currentParserGroup = parserGroups.get(parserGroup);
        // Groups are created lazily on their first parser, so an empty group never exists in the
        // map.
        if (currentParserGroup == null) {
            currentParserGroup = new HashMap<String, OcrParserSettings>();
            parserGroups.put(parserGroup, currentParserGroup);
        }

        // add parser infos to a group
        currentParserGroup.put(parserName, settings);
        // Only the native handle of the settings is passed on, while the Java map keeps the
        // settings object itself.
        nativeAddParserToParserGroup(mNativeContext, parserGroup, parserName, settings.getNativeContext());
    }
    private static native void nativeAddParserToParserGroup(long nativeContext, String parserGroup, String parserName, long parserNativeContext);

    /**
      * Removes an ocr parser from the default parser group.
      *
      * @param parserName name of the parser to be removed
      */
    public void removeParser(@NonNull String parserName) {
        removeParserFromParserGroup(kDefaultParserGroup, parserName);
    }

    /**
      * Removes all parsers from a parser group.
      *
      * @param parserGroup group name of the parsers to be removed
      */
    public void removeAllParsersFromGroup(@NonNull String parserGroup) {
        // Removing an unknown group changes nothing in Java, but the native call is still made.
        parserGroups.remove(parserGroup);
        nativeRemoveAllParsersFromGroup(mNativeContext, parserGroup);
    }
    private static native void nativeRemoveAllParsersFromGroup(long nativeContext, String parserGroup);

    /**
      * Removes all parsers from all parser groups.
      *
      */
    public void removeAllParsers() {
        parserGroups.clear();
        nativeRemoveAllParsers(mNativeContext);
    }
    private static native void nativeRemoveAllParsers(long nativeContext);


    /**
      * Removes an OCR parser from the parser group.
      *
      * @param parserGroup group name of the parser to be removed
      * @param parserName name of the parser to be removed
      */
    public void removeParserFromParserGroup(@NonNull String parserGroup, @NonNull String parserName) {
        Map<String, OcrParserSettings> currentParserGroup = parserGroups.get(parserGroup);
        // A missing group or parser is tolerated. The native removal is requested regardless.
        if (currentParserGroup != null) {
            // if parser exists
            currentParserGroup.remove(parserName);
        }

        nativeRemoveParserFromParserGroup(mNativeContext, parserGroup, parserName);
    }
    private static native void nativeRemoveParserFromParserGroup(long nativeContext, String parserGroup, String parserName);

    /**
      * If set to true, then results of non parsed OCR template processings will be returned too.
      *
      * @param allow true if results of non parsed OCR templates sould be returned too, false otherwise.
      */
    public void setAllowUnparsedResults(boolean allow) {
        nativeSetAllowUnparsedResults(mNativeContext, allow);
    }
    private static native void nativeSetAllowUnparsedResults(long nativeContext, boolean allowUnparsedResults);

    /**
      * Return is unparsed templating results allowed.
      *
      * @return true if results of non parsed OCR templates are returned too, false otherwise.
      */
    public boolean getAllowUnparsedResults() {
        return nativeGetAllowUnparsedResults(mNativeContext);
    }
    private static native boolean nativeGetAllowUnparsedResults(long nativeContext);

    // OCR-specific parameters
    /**
    Sets additional information for decoding barcode elements in templates.

    @param dis set of decoding info objects for decoding barcodes on template
    @param setName name of the set, which can later be used for in OCR template to specify parser settings
    */
    public void setParserDecodingInfos(@NonNull @Size(min=1) DecodingInfo[] dis, @NonNull String setName) {
        // The array reference itself is stored, and a second call with the same set name replaces
        // the earlier set.
        parserDecodingInfos.put(setName, dis);

        // Native code receives only the handles, in the same order as dis; for example, three
        // infos give a three-element long array.
        long[] _decInfos = new long[dis.length];
        for (int i = 0; i < dis.length; ++i) {
            _decInfos[i] = dis[i].getNativeContext();
        }

        nativeSetParserDecodingInfos(mNativeContext, _decInfos, setName);
    }
    private static native void nativeSetParserDecodingInfos(long nativeContext, long[] _decInfos, String setName);

    /**
    Removes a previously added set of decoding infos for given set name.

    @param setName name of the set, which was previously added to the recognizer settings using {@link TemplatingRecognizerSettings#setParserDecodingInfos}
    */
    public void removeParserDecodingInfoSet(@NonNull String setName) {
        parserDecodingInfos.remove(setName);
        nativeRemoveParserDecodingInfoSet(mNativeContext, setName);
    }
    private static native void nativeRemoveParserDecodingInfoSet(long nativeContext, String setName);

    /**
    Removes all previously added sets with decoding infos.
    */
    public void removeAllParserDecodingInfoSets() {
        parserDecodingInfos.clear();
        nativeRemoveAllParserDecodingInfoSets(mNativeContext);
    }
    private static native void nativeRemoveAllParserDecodingInfoSets(long nativeContext);
    /**
      * Method that writes settings to Android Parcel.
      *
      * @param dest parcel to write settings to
      * @param flags flags for writing
      */
    @CallSuper
    public void writeToParcel(Parcel dest, int flags) {
        // first write parser groups and their ocr parsers
        dest.writeInt(parserGroups.size()); // write number of parser groups in a map
        // Layout is group count, then per group its name, parser count and name/parcelable pairs;
        // initFromParcel reads in this exact order. HashMap iteration order is unspecified, but
        // reading rebuilds maps, so order does not matter.
        for (String groupName : parserGroups.keySet()) {
            Map<String, OcrParserSettings> parserGroup = parserGroups.get(groupName);

            // write parser group name
            dest.writeString(groupName);

            // write number of parsers in the parser group
            dest.writeInt(parserGroup.size());
            for (String parserName : parserGroup.keySet()) {
                // write each parser to a mapping
                dest.writeString(parserName);
                dest.writeParcelable(parserGroup.get(parserName), 0);
            }
        }

        // now write additional decoding infos
        dest.writeInt(parserDecodingInfos.size());
        for (String setName : parserDecodingInfos.keySet()) {
            DecodingInfo[] infos = parserDecodingInfos.get(setName);

            // set name
            dest.writeString(setName);
            // number of infos
            dest.writeInt(infos.length);
            // and then infos themselves
            dest.writeTypedArray(infos, 0);
        }

        // also write is unparsed result should be returned
        dest.writeByte(nativeGetAllowUnparsedResults(mNativeContext) ? (byte)1: (byte)0);
    }


    /**
      * Method that initializes Settings object from Android Parcel.
      *
      * @param source parcel to initialize this object from
      */
    @CallSuper
    public final void initFromParcel(Parcel source) {
      // first, init parser groups
      int parserGroupCount = source.readInt();
      // Reads must mirror writeToParcel field for field. Entries are added to the existing maps,
      // which are not cleared first.
      for (int i = 0; i < parserGroupCount; ++i) {
        String groupName = source.readString();
        int parserCount = source.readInt();

        Map<String, OcrParserSettings> parserGroup = new HashMap<String, OcrParserSettings>();
        for (int j = 0; j < parserCount; ++j) {
          String parserName = source.readString();
          // The class loader of OcrParserSettings is passed so the parcelled parser class can be
          // resolved.
          OcrParserSettings parser = source.readParcelable(OcrParserSettings.class.getClassLoader());

          parserGroup.put(parserName, parser);
          // add parser to native
          nativeAddParserToParserGroup(mNativeContext, groupName, parserName, parser.getNativeContext());
        }
        parserGroups.put(groupName, parserGroup);
      }

      // now read decoding infos
      int parserDecodingInfoCount = source.readInt();
      for (int i = 0; i < parserDecodingInfoCount; ++i) {
        String setName = source.readString();
        // Sized from the count written just before the typed array in writeToParcel.
        DecodingInfo[] infos = new DecodingInfo[source.readInt()];
        source.readTypedArray(infos, DecodingInfo.CREATOR);
        // Going through setParserDecodingInfos updates both the Java map and the native side.
        setParserDecodingInfos(infos, setName);
      }

      // finally read whether unparsed results should be returned or not
      boolean unparsedResults = source.readByte() == 1;
      nativeSetAllowUnparsedResults(mNativeContext, unparsedResults);
    }

}
