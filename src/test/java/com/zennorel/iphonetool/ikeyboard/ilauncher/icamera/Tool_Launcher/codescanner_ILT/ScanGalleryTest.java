/*
 * Robolectric tests drive the QR and barcode gallery screens end to end. Each test draws a PNG
 * holding real ZXing-encoded codes in memory. It registers the PNG under a content Uri, answers
 * the screen's image-picker request with that Uri and polls until the screen's header shows text.
 * Each test then checks the header, the saved history rows, and the intents or toasts fired by the
 * search, copy and share buttons. A gallery screen must already be set up before pick is called,
 * because pick reads the picker request that the screen recorded at start.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.click;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.idle;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.open;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScanGalleryTest {
    /**
     * Application context used for the clipboard, content resolver and history reads; the shadowed
     * resolver registered on it is where the screens' Uri streams come from.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Counts photos handed over in this test and is pre-incremented before use, so the first Uri
     * ends in 1 and the second in 2; JUnit builds a new instance per test, so it restarts at 0.
     */
    private int picks;

    @Before
    public void backCamera() {
        // Before each test, one back-facing camera is registered at id 0 in the shadowed camera
        // list, so a scanner screen that looks one up finds it.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** A PNG photo holding the given codes side by side on white (none: a blank photo). */
    private static byte[] photo(BarcodeFormat format, String... texts) throws Exception {
        // The width is 240 pixels per code, with a minimum of 240: two texts give 480x200, and no
        // texts still give a 240x200 blank photo.
        BufferedImage img = new BufferedImage(240 * Math.max(1, texts.length), 200, BufferedImage.TYPE_INT_RGB);
        // A TYPE_INT_RGB image starts with every pixel 0 (black), so it is painted white first;
        // without this a blank photo would be solid black.
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < texts.length; i++) {
            // Each code is requested at 220x160, leaving about 10 pixels either side in its
            // 240-wide slot and 20 above within the 200 height.
            BitMatrix m = new MultiFormatWriter().encode(texts[i], format, 220, 160);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) {
                // Dark modules are painted black at offset (240*i + 10, 20). For the second code,
                // module (0,0) lands at pixel (250, 20).
                if (m.get(x, y)) img.setRGB(240 * i + 10 + x, 20 + y, 0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Answers the screen's image picker with a content Uri whose stream is the photo, and waits for the decoding. */
    private void pick(Activity screen, byte[] png) throws Exception {
        // Takes the recorded start-for-result, which is the chooser wrapping the picker. The loop
        // that follows empties the separate record of plain started activities, so the later
        // search and share checks read only intents started after the pick.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Each pick gets a fresh Uri, so a second photo in one test never reuses a registered
        // stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + (++picks));
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        // The result is matched to the original request intent and carries RESULT_OK with the Uri
        // as data, so the screen's result handler receives it.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Decoding may finish after the result arrives, so this idles and polls for up to ten
        // seconds until the header is non-empty. The not-found message is also non-empty, so a
        // codeless photo ends the wait too. The header must be empty before the call or the wait
        // returns at once.
        waitFor(() -> header(screen).length() > 0);
    }

    private static String header(Activity a) {
        return ((TextView) a.findViewById(R.id.scan_header)).getText().toString();
    }

    /** Search (a link opened as it is, other text searched on Google), copy and share act on the decoded text. */
    private void assertActions(Activity screen, String text) {
        click(screen, R.id.lin_search);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // Only the https: prefix takes the direct-link branch. The QR test's link goes there,
        // while SCAN-128 is checked as the q parameter of a search query.
        if (text.startsWith("https:")) {
            assertEquals(text, search.getDataString());
        } else {
            assertEquals("www.google.com", search.getData().getHost());
            assertEquals(text, search.getData().getQueryParameter("q"));
        }
        click(screen, R.id.lin_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.lin_shares);
        // Share is wrapped in a chooser, so the SEND intent and its EXTRA_TEXT are read from the
        // started intent's EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** J11-J13 (QR): the QR scanner's gallery button picks a photo; its code (a link) is decoded, shown, acted on and saved to the QR history. */
    @Test
    public void qrGalleryDecodesShowsAndSavesToQrHistory() throws Exception {
        // Starts from the QR scanner rather than the gallery screen, so the gallery button's
        // launch of the gallery screen is checked too.
        qrcodereadact_ITL scan = Robolectric.buildActivity(qrcodereadact_ITL.class).setup().get();
        click(scan, R.id.gallerybutton);
        qrcodereadgalleryact_ITL gallery = open(scan, qrcodereadgalleryact_ITL.class).get();
        pick(gallery, photo(BarcodeFormat.QR_CODE, "https://127.0.0.1/page"));
        // Each shown code is followed by two newlines on the QR screen, hence the trailing pair
        // after the link.
        assertEquals("https://127.0.0.1/page\n\n", header(gallery));
        List<historyqrcode_Tool> saved = new historycodeqrdb_Tool().getAll(app);
        assertEquals(1, saved.size());
        assertEquals("https://127.0.0.1/page", saved.get(0).getContext());
        // The date must be digit groups of 2-2-4, then a time with seconds and one trailing
        // non-space token. The date is passed as the message so a failure shows it.
        assertTrue(saved.get(0).getDate(), saved.get(0).getDate().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d \\S+"));
        assertActions(gallery, "https://127.0.0.1/page");
    }

    /** J11-J13 (barcode): the barcode scanner's gallery button picks a photo; its CODE_128 is shown once, acted on and saved to the barcode history. */
    @Test
    public void barcodeGalleryDecodesShowsAndSavesToBarcodeHistory() throws Exception {
        readqrcodeact_ITL scan = Robolectric.buildActivity(readqrcodeact_ITL.class).setup().get();
        click(scan, R.id.gallerybutton);
        readcodegalleryact_ITL gallery = open(scan, readcodegalleryact_ITL.class).get();
        pick(gallery, photo(BarcodeFormat.CODE_128, "SCAN-128"));
        // The barcode screen shows the bare text without the trailing newlines the QR screen adds.
        assertEquals("SCAN-128", header(gallery));
        List<Tool_historybarcode> saved = new historydbcodeinterface_Tool().getAll(app);
        assertEquals(1, saved.size());
        assertEquals("SCAN-128", saved.get(0).getContext());
        // The QR history stays empty, so the barcode screen writes only to its own history.
        assertTrue(new historycodeqrdb_Tool().getAll(app).isEmpty());
        assertActions(gallery, "SCAN-128");
    }

    /** Every code of a photo is shown (each "/-/" part on its own) and saved; the actions use the last one shown. */
    @Test
    public void everyCodeOfAPhotoIsShownAndSaved() throws Exception {
        qrcodereadgalleryact_ITL gallery = Robolectric.buildActivity(qrcodereadgalleryact_ITL.class).setup().get();
        // Two QR codes side by side in a 480-wide photo; the first contains the /-/ separator.
        pick(gallery, photo(BarcodeFormat.QR_CODE, "one/-/two", "three"));
        String shown = header(gallery);
        // The two codes may decode in either order, so both orders are accepted. Within the first
        // code, one must come before two.
        assertTrue(shown, shown.equals("one\n\ntwo\n\nthree\n\n") || shown.equals("three\n\none\n\ntwo\n\n"));
        HashSet<String> saved = new HashSet<>();
        for (historyqrcode_Tool h : new historycodeqrdb_Tool().getAll(app)) saved.add(h.getContext());
        // History keeps the raw texts with /-/ intact, one row per code rather than per shown
        // part.
        assertEquals(new HashSet<>(Arrays.asList("one/-/two", "three")), saved);
        // The code shown last is the one copy uses: three when the header starts with one,
        // otherwise the whole one/-/two.
        String last = shown.startsWith("one") ? "three" : "one/-/two";
        click(gallery, R.id.lin_copy);
        assertEquals(last, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** On both gallery screens a cancelled pick leaves the screen empty, a photo without a code says so and saves nothing, and the actions say there is nothing to act on. */
    @Test
    public void photoWithoutACodeLeavesNothingToActOn() throws Exception {
        // Both gallery screens run in one test, so the history checks at the end cover the two of
        // them together.
        for (Class<? extends Activity> screen : Arrays.asList(qrcodereadgalleryact_ITL.class, readcodegalleryact_ITL.class)) {
            Activity gallery = Robolectric.buildActivity(screen).setup().get();
            // Peek leaves the request recorded, so pick later finds the same request and answers
            // it again, this time with a photo.
            ShadowActivity.IntentForResult request = shadowOf(gallery).peekNextStartedActivityForResult();
            // A cancel with null data must leave the header empty. That empty header is also what
            // lets pick's non-empty wait work afterwards.
            shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            idle();
            assertEquals("", header(gallery));
            // No texts gives a blank white 240x200 photo.
            pick(gallery, photo(BarcodeFormat.QR_CODE));
            assertEquals("No QR/barcode Code found!", header(gallery));
            // Without a code, each action shows its own nothing-found toast from string resources
            // instead of starting anything.
            click(gallery, R.id.lin_search);
            assertEquals(app.getString(R.string.Msg_no_txt_to_search_found), ShadowToast.getTextOfLatestToast());
            click(gallery, R.id.lin_copy);
            assertEquals(app.getString(R.string.Msg_no_txt_to_copy_found), ShadowToast.getTextOfLatestToast());
            click(gallery, R.id.lin_shares);
            assertEquals(app.getString(R.string.Msg_no_txt_to_share_found), ShadowToast.getTextOfLatestToast());
            // Pick emptied the started record, so null here means none of the three actions
            // started an intent.
            assertNull(shadowOf(gallery).getNextStartedActivity());
        }
        assertTrue(new historycodeqrdb_Tool().getAll(app).isEmpty());
        assertTrue(new historydbcodeinterface_Tool().getAll(app).isEmpty());
    }
}
