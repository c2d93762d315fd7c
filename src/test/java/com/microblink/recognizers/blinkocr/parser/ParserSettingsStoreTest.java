/*
 * Sets options on date, amount and regex parser settings and checks that the getters return them
 * both as set and after a Parcel round trip. A second test checks how an uncompilable regex is
 * handled. It must be rejected with an IllegalArgumentException whose message embeds
 * java.util.regex's own error text, and the previous regex must stay in place.
 */
package com.microblink.recognizers.blinkocr.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.microblink.ParcelRoundTrip;
import com.microblink.recognizers.blinkocr.parser.generic.AmountParserSettings;
import com.microblink.recognizers.blinkocr.parser.generic.DateParserSettings;
import com.microblink.recognizers.blinkocr.parser.generic.DateParserSettings.DateFormat;
import com.microblink.recognizers.blinkocr.parser.regex.RegexParserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * OCR parser settings keep their options in the native stand-in's records.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserSettingsStoreTest {

    @Test
    public void parsersKeepWhatIsSetThroughAParcel() {
        DateParserSettings date = new DateParserSettings();
        // A fresh DateParserSettings starts with an empty format array, not null.
        assertEquals(0, date.getDateFormats().length);
        DateFormat[] formats = {DateFormat.DATE_FORMAT_YYYYMMDD, DateFormat.DATE_FORMAT_DDMMYYYY};
        date.setDateFormats(formats);
        date.setDateSeparatorChars(new char[] {'/', '.'});
        date.setRequired(true);
        AmountParserSettings amount = new AmountParserSettings();
        amount.setAllowNegativeAmounts(true);
        amount.setAllowSpaceSeparators(true);
        amount.setArabicIndicModeEnabled(true);
        RegexParserSettings regex = new RegexParserSettings("[A-Z]{2}[0-9]+");
        regex.setUseSieve(true);
        regex.setMustStartWithWhitespace(true);
        regex.setMustEndWithWhitespace(true);

        // Pass 0 checks the originals and pass 1 the first copies; the copies made at the end of
        // pass 1 are not checked.
        for (int pass = 0; pass < 2; pass++) {
            assertArrayEquals(formats, date.getDateFormats());
            assertArrayEquals(new char[] {'/', '.'}, date.getDateSeparatorChars());
            assertTrue(date.isRequired());
            assertTrue(amount.areNegativeAmountsAllowed() && amount.areSpaceSeparatorsAllowed());
            assertTrue(amount.isArabicIndicModeEnabled());
            // Options never set keep their default of false.
            assertFalse(amount.areMissingDecimalsAllowed() || amount.isRequired());
            assertEquals("[A-Z]{2}[0-9]+", regex.getRegex());
            assertTrue(regex.isUsingSieve());
            assertTrue(regex.isMustStartWithWhitespace() && regex.isMustEndWithWhitespace());
            date = ParcelRoundTrip.of(date);
            amount = ParcelRoundTrip.of(amount);
            regex = ParcelRoundTrip.of(regex);
        }
    }

    @Test
    public void badRegexIsRefusedWithTheCompilersMessage() {
        // The expected message comes from Pattern itself, so the test follows the JDK's wording
        // instead of a fixed text.
        String message = null;
        try {
            // "[0-9]+(" leaves a group unclosed, so compile throws.
            Pattern.compile("[0-9]+(");
        } catch (PatternSyntaxException e) {
            message = e.getMessage();
        }
        RegexParserSettings regex = new RegexParserSettings("[0-9]+");
        try {
            regex.setRegex("[0-9]+(");
            fail("a regex that does not compile was accepted");
        } catch (IllegalArgumentException e) {
            // The settings class puts this fixed prefix in front of the PatternSyntaxException
            // message.
            assertEquals("Failed to set regex due to error: " + message, e.getMessage());
        }
        // The rejected regex leaves the earlier one in place.
        assertEquals("[0-9]+", regex.getRegex());
    }
}
