package com.microblink.ocr;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * One segment of a segment scan: its title and message, the OCR parser that reads it, the size of
 * its scanning region and whether the user may skip it.
 */
public class ScanConfiguration implements Parcelable {

    private final int mTitleRes;
    private final int mTextRes;
    private final String mParserName;
    private final OcrParserSettings mParserSettings;
    private final float mScanRegionWidth;
    private final float mScanRegionHeight;
    private final float mShownRegionWidth;
    private final float mShownRegionHeight;
    private final boolean mOptional;

    /**
     * Required segment that scans and shows the whole base region.
     *
     * @param titleRes       string resource of the tab title
     * @param textRes        string resource of the message shown while scanning
     * @param parserName     name of the parser, also the key of its result
     * @param parserSettings settings of the parser
     */
    public ScanConfiguration(@StringRes int titleRes, @StringRes int textRes, String parserName, OcrParserSettings parserSettings) {
        this(titleRes, textRes, parserName, parserSettings, 1f, 1f, 1f, 1f, false);
    }

    /**
     * @param titleRes          string resource of the tab title
     * @param textRes           string resource of the message shown while scanning
     * @param parserName        name of the parser, also the key of its result
     * @param parserSettings    settings of the parser
     * @param scanRegionWidth   scanning region width, relative to the base region
     * @param scanRegionHeight  scanning region height, relative to the base region
     * @param shownRegionWidth  width of the region shown to the user, relative to the base region
     * @param shownRegionHeight height of the region shown to the user, relative to the base region
     * @param optional          whether the user may skip this segment
     */
    public ScanConfiguration(@StringRes int titleRes, @StringRes int textRes, String parserName, OcrParserSettings parserSettings,
                             float scanRegionWidth, float scanRegionHeight, float shownRegionWidth, float shownRegionHeight,
                             boolean optional) {
        mTitleRes = titleRes;
        mTextRes = textRes;
        mParserName = parserName;
        mParserSettings = parserSettings;
        mScanRegionWidth = scanRegionWidth;
        mScanRegionHeight = scanRegionHeight;
        mShownRegionWidth = shownRegionWidth;
        mShownRegionHeight = shownRegionHeight;
        mOptional = optional;
    }

    private ScanConfiguration(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(),
                (OcrParserSettings) in.readParcelable(OcrParserSettings.class.getClassLoader()),
                in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readByte() == 1);
    }

    /** @return the tab title */
    public String getTitle(Context context) {
        return context.getString(mTitleRes);
    }

    /** @return the message shown while scanning */
    public String getText(Context context) {
        return context.getString(mTextRes);
    }

    public String getParserName() {
        return mParserName;
    }

    public OcrParserSettings getParserSettings() {
        return mParserSettings;
    }

    public float getScanRegionRelativeWidth() {
        return mScanRegionWidth;
    }

    public float getScanRegionRelativeHeight() {
        return mScanRegionHeight;
    }

    public float getShownScanRegionRelativeWidth() {
        return mShownRegionWidth;
    }

    public float getShownScanRegionRelativeHeight() {
        return mShownRegionHeight;
    }

    /** @return whether the user may skip this segment */
    public boolean isOptional() {
        return mOptional;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTitleRes);
        dest.writeInt(mTextRes);
        dest.writeString(mParserName);
        dest.writeParcelable(mParserSettings, flags);
        dest.writeFloat(mScanRegionWidth);
        dest.writeFloat(mScanRegionHeight);
        dest.writeFloat(mShownRegionWidth);
        dest.writeFloat(mShownRegionHeight);
        dest.writeByte((byte) (mOptional ? 1 : 0));
    }

    public static final Creator<ScanConfiguration> CREATOR = new Creator<ScanConfiguration>() {
        @Override
        public ScanConfiguration createFromParcel(Parcel source) {
            return new ScanConfiguration(source);
        }

        @Override
        public ScanConfiguration[] newArray(int size) {
            return new ScanConfiguration[size];
        }
    };
}
