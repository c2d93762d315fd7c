/*
 * Configures six recognizers, hands one text frame to a fully started RecognizerView, and checks
 * every result both as delivered and again after a Parcel round trip. FRAME is a list of key=value
 * lines. RecognizerViewFrames.handIn passes it to the view, and the scan listener collects what
 * the view delivers. The results come back in the order of the settings array, so check() casts by
 * index. The MRTD classifier goes in with the settings and is asked for the classification string
 * found in the result. It carries Parcelable's methods and a CREATOR, so it can travel with the
 * settings.
 */
package com.microblink.recognizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Parcel;

import com.microblink.ParcelRoundTrip;
import com.microblink.recognizers.blinkid.austria.back.AustrianIDBackSideRecognitionResult;
import com.microblink.recognizers.blinkid.austria.back.AustrianIDBackSideRecognizerSettings;
import com.microblink.recognizers.blinkid.croatia.combined.CroatianIDCombinedRecognitionResult;
import com.microblink.recognizers.blinkid.croatia.combined.CroatianIDCombinedRecognizerSettings;
import com.microblink.recognizers.blinkid.eudl.EUDLCountry;
import com.microblink.recognizers.blinkid.eudl.EUDLRecognitionResult;
import com.microblink.recognizers.blinkid.eudl.EUDLRecognizerSettings;
import com.microblink.recognizers.blinkid.mrtd.MRTDDocumentClassifier;
import com.microblink.recognizers.blinkid.mrtd.MRTDDocumentType;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognitionResult;
import com.microblink.recognizers.blinkid.mrtd.MRTDRecognizerSettings;
import com.microblink.recognizers.blinkid.serbia.front.SerbianIDFrontSideRecognitionResult;
import com.microblink.recognizers.blinkid.serbia.front.SerbianIDFrontSideRecognizerSettings;
import com.microblink.recognizers.blinkid.slovakia.front.SlovakIDFrontSideRecognitionResult;
import com.microblink.recognizers.blinkid.slovakia.front.SlovakIDFrontSideRecognizerSettings;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.recognition.RecognizerViewFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Results that the engine stand-in builds from one frame, read through the result classes.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineResultsTest {

    /**
     * A key with a slash pairs a result group with a field name. The values test conversion:
     * dd.MM.yyyy texts become dates, the short forms 05.03.91 and 01.02.03 must become 1991 and
     * 2003, and n/a must give no date.
     */
    private static final String FRAME = String.join("\n",
            "MrtdDocumentType=2", "PrimaryId=SMITH", "DateOfBirth=05.03.1991", "DateOfExpiry=01.02.2030",
            "MrtdParsed=true", "MrtdVerified=1",
            "countryId=2", "ownerBirthData=05.03.91 Bad Ischl", "documentIssueDate=01.02.03",
            "SvkIDFirstName/FirstName=JAN", "SvkIDLastName/LastName=NOVAK", "SvkIDDateOfBirth/DateOfBirth=05.03.1991",
            "SvkIDDateOfIssue/DateOfIssue=01.02.2019", "SvkIDDateOfExpiry/DateOfExpiry=01.02.2029",
            "CroIDCombinedDateOfBirth=05.03.1991", "CroIDCombinedMRTDVerified=true",
            "SrbIDIssuingDate/IssuingDate=01.02.2019", "SrbIDValidUntil/ValidUntil=n/a", "AusIDHeight/Height=5");

    /** Answers with the primary id it reads from the finished result. */
    public static class PrimaryIdClassifier implements MRTDDocumentClassifier {
        @Override
        public String classifyDocument(MRTDRecognitionResult result) {
            // Runs on the finished result, so the primary id is already filled in; check() expects
            // "passport of SMITH".
            return "passport of " + result.getPrimaryId();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The class has no state to write, and CREATOR rebuilds it from nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<PrimaryIdClassifier> CREATOR = new Creator<PrimaryIdClassifier>() {
            @Override
            public PrimaryIdClassifier createFromParcel(Parcel in) {
                return new PrimaryIdClassifier();
            }

            @Override
            public PrimaryIdClassifier[] newArray(int size) {
                return new PrimaryIdClassifier[size];
            }
        };
    }

    /**
     * SimpleDateFormat parses in the default time zone, so the result classes must produce the
     * same local-midnight instants for equals to hold.
     */
    private static Date date(String text) throws Exception {
        return new SimpleDateFormat("dd.MM.yyyy").parse(text);
    }

    @Test
    public void frameGivesEachRecognizerItsResultAndEachSurvivesParcel() throws Exception {
        MRTDRecognizerSettings mrtd = new MRTDRecognizerSettings();
        mrtd.setDocumentClassifier(new PrimaryIdClassifier());
        RecognitionSettings settings = new RecognitionSettings();
        settings.setRecognizerSettingsArray(new RecognizerSettings[] {mrtd,
                new EUDLRecognizerSettings(EUDLCountry.EUDL_COUNTRY_AUTO), new SlovakIDFrontSideRecognizerSettings(),
                new CroatianIDCombinedRecognizerSettings(), new SerbianIDFrontSideRecognizerSettings(),
                new AustrianIDBackSideRecognizerSettings()});

        // RecognizerView works with the camera, so the permission is granted on the shadow
        // application before the view is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // setup() takes the activity through create, start and resume so it can host the view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RecognitionResults> done = new ArrayList<>();
        RecognizerView view = new RecognizerView(activity);
        view.setRecognitionSettings(settings);
        // Each delivered RecognitionResults is appended; one frame must give exactly one entry.
        view.setScanResultListener(done::add);
        activity.setContentView(view);
        // create, start and resume are called in lifecycle order before any frame is handed in.
        view.create();
        view.start();
        view.resume();
        RecognizerViewFrames.handIn(view, FRAME);

        assertEquals(1, done.size());
        RecognitionResults results = done.get(0);
        check(results.getRecognitionResults());

        // Repeating the checks on the copy shows every subtype and field, including the
        // classification string, survives the Parcel.
        check(ParcelRoundTrip.of(results).getRecognitionResults());
    }

    private static void check(BaseRecognitionResult[] results) throws Exception {
        // Six results, one per recognizer setting, in the settings array's order.
        assertEquals(6, results.length);

        MRTDRecognitionResult mrtd = (MRTDRecognitionResult) results[0];
        assertEquals(MRTDDocumentType.MRTD_TYPE_PASSPORT, mrtd.getDocumentType());
        assertEquals("SMITH", mrtd.getPrimaryId());
        assertEquals(date("05.03.1991"), mrtd.getDateOfBirth());
        assertEquals("05.03.1991", mrtd.getRawDateOfBirth());
        assertEquals(date("01.02.2030"), mrtd.getDateOfExpiry());
        assertEquals("01.02.2030", mrtd.getRawDateOfExpiry());
        // The frame gives these flags as "true" and "1", and both must read as true.
        assertTrue(mrtd.isMRZParsed() && mrtd.isMRZVerified());
        assertEquals("passport of SMITH", mrtd.getDocumentClassificationResult());

        EUDLRecognitionResult eudl = (EUDLRecognitionResult) results[1];
        assertEquals(EUDLCountry.EUDL_COUNTRY_AUSTRIA, eudl.getCountry());
        assertEquals(date("05.03.1991"), eudl.getDateOfBirth());
        // "05.03.91 Bad Ischl" is split: the date part becomes 5 March 1991 and the rest becomes
        // the place of birth.
        assertEquals("Bad Ischl", eudl.getPlaceOfBirth());
        // "01.02.03" must read as 1 February 2003.
        assertEquals(date("01.02.2003"), eudl.getDocumentIssueDate());

        SlovakIDFrontSideRecognitionResult slovak = (SlovakIDFrontSideRecognitionResult) results[2];
        assertEquals("JAN", slovak.getFirstName());
        assertEquals("NOVAK", slovak.getLastName());
        assertEquals(date("05.03.1991"), slovak.getDateOfBirth());
        assertEquals(date("01.02.2019"), slovak.getDateOfIssue());
        assertEquals(date("01.02.2029"), slovak.getDateOfExpiry());

        CroatianIDCombinedRecognitionResult croatian = (CroatianIDCombinedRecognitionResult) results[3];
        assertEquals(date("05.03.1991"), croatian.getDateOfBirth());
        assertTrue(croatian.isMRZVerified());
        // FRAME has no Croatian expiry or issue keys, so both dates stay null.
        assertEquals(null, croatian.getDocumentDateOfExpiry());
        assertEquals(null, croatian.getDocumentDateOfIssue());

        SerbianIDFrontSideRecognitionResult serbian = (SerbianIDFrontSideRecognitionResult) results[4];
        assertEquals(date("01.02.2019"), serbian.getIssuingDate());
        // "n/a" is not a date and must give null.
        assertEquals(null, serbian.getValidUntil());

        assertEquals(0, ((AustrianIDBackSideRecognitionResult) results[5]).getHeight());
    }
}
