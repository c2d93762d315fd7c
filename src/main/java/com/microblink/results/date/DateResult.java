package com.microblink.results.date;

import android.support.annotation.Nullable;

import java.util.Date;

/**
 * A date read from a document: the parsed date together with the text it was read from.
 */
public class DateResult {

    private final Date mDate;
    private final String mOriginalDateString;

    /**
     * @param date parsed date, or null when the text could not be parsed
     * @param originalDateString the text the date was read from
     */
    public DateResult(@Nullable Date date, @Nullable String originalDateString) {
        mDate = date;
        mOriginalDateString = originalDateString;
    }

    /**
     * @return the parsed date, or null when the text could not be parsed
     */
    @Nullable
    public Date getDate() {
        return mDate;
    }

    /**
     * @return the text the date was read from
     */
    @Nullable
    public String getOriginalDateString() {
        return mOriginalDateString;
    }
}
