package com.microblink.results.ocr;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.geometry.Rectangle;

/**
 * A recognized character: its value, its box in the frame, its quality and its font.
 */
public class OcrChar implements Parcelable {

    private final char mValue;
    private final Rectangle mPosition;
    private final int mQuality;
    private final OcrFont mFont;

    /**
     * @param value the character
     * @param position the character's box in the frame
     * @param quality recognition quality, from 0 (worst) to 100 (best)
     * @param font the character's font, or null when unknown
     */
    public OcrChar(char value, @NonNull Rectangle position, @IntRange(from = 0, to = 100) int quality, @Nullable OcrFont font) {
        mValue = value;
        mPosition = position;
        mQuality = quality;
        mFont = font;
    }

    public char getValue() {
        return mValue;
    }

    @NonNull
    public Rectangle getPosition() {
        return mPosition;
    }

    /**
     * @return recognition quality, from 0 (worst) to 100 (best)
     */
    public int getQuality() {
        return mQuality;
    }

    @Nullable
    public OcrFont getFont() {
        return mFont;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: value, the position's four floats, quality, then the font's ordinal (-1 for none).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
        mPosition.writeToParcel(dest, flags);
        dest.writeInt(mQuality);
        dest.writeInt(mFont == null ? -1 : mFont.ordinal());
    }

    protected OcrChar(Parcel in) {
        mValue = (char) in.readInt();
        mPosition = Rectangle.CREATOR.createFromParcel(in);
        mQuality = in.readInt();
        int font = in.readInt();
        mFont = font < 0 ? null : OcrFont.values()[font];
    }

    public static final Creator<OcrChar> CREATOR = new Creator<OcrChar>() {
        @Override
        public OcrChar createFromParcel(Parcel in) {
            return new OcrChar(in);
        }

        @Override
        public OcrChar[] newArray(int size) {
            return new OcrChar[size];
        }
    };
}
