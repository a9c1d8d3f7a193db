/*
 * Tests the code-scanner screens under Robolectric with a shadow back camera. Each scan builds a
 * real code with ZXing, draws it into one NV21 preview frame inside the scanner's framing box, and
 * passes that frame through the camera's preview callback. The result screens are then checked for
 * text, color and the activities they start. The result-screen test skips scanning and sets the
 * text through the screens' static setter.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.click;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.idle;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.launcher;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.open;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.started;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class ScanCameraTest {

    @Before
    public void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private static ZXingScannerView scanner(Activity a) {
        // The scanner view is the first child of the content frame.
        return (ZXingScannerView) ((ViewGroup) a.findViewById(R.id.content_frame)).getChildAt(0);
    }

    /** The camera the scanner opened on its own thread, with the preview surface reported ready (Robolectric's never is). */
    private static Camera camera(Activity a) throws InterruptedException {
        ZXingScannerView view = scanner(a);
        // Blocks until the scanner's wrapper field is set, since the camera opens on another
        // thread.
        waitFor(() -> ReflectionHelpers.getField(view, "mCameraWrapper") != null);
        for (int i = 0; i < view.getChildCount(); i++) {
            // The preview is shown by hand so preview callbacks reach the scanner.
            if (view.getChildAt(i) instanceof CameraPreview) ((CameraPreview) view.getChildAt(i)).showCameraPreview();
        }
        return ReflectionHelpers.<CameraWrapper>getField(view, "mCameraWrapper").mCamera;
    }

    /** Holds a code in the viewfinder: one NV21 preview frame whose luminance plane is the code's pixels. */
    private static void showToCamera(Activity a, Camera camera, BarcodeFormat format, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn only inside the framing rect mapped to preview pixels, the area the
        // scanner decodes.
        Rect box = scanner(a).getFramingRectInPreview(size.width, size.height);
        BitMatrix code = new MultiFormatWriter().encode(text, format, box.width(), box.height());
        // NV21 is a full-size luminance plane plus half as many chroma bytes. For example, a 640
        // by 480 preview takes 460,800 bytes, of which the first 307,200 are luminance.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // White luminance everywhere, and neutral chroma (128) so the frame carries no color.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // The loops are clamped to the box, so a matrix larger than requested cannot write past
        // it.
        for (int y = 0; y < Math.min(code.getHeight(), box.height()); y++) {
            for (int x = 0; x < Math.min(code.getWidth(), box.width()); x++) {
                // A set module becomes a black luminance pixel, offset by the box's top-left
                // corner.
                if (code.get(x, y)) frame[(box.top + y) * size.width + box.left + x] = 0;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J9: the control center's QR tile opens the camera scanner; a QR code before the camera is decoded by the scanner and shown on the result screen. */
    @Test
    public void qrTileScansACodeIntoTheResultScreen() throws Exception {
        Activity launcher = launcher().get();
        // The control center's QR tile starts the scanner, and open picks up that started
        // activity.
        click(launcher, R.id.imgControlQrScanner);
        qrcodereadact_ITL scan = open(launcher, qrcodereadact_ITL.class).get();
        showToCamera(scan, camera(scan), BarcodeFormat.QR_CODE, "Hello from the camera");
        qrscanresultact_ITL result = open(scan, qrscanresultact_ITL.class).get();
        assertEquals("Hello from the camera", text(result, R.id.scan_resulttext));
        // Plain text is shown in black, unlike the link color checked in the last test.
        assertEquals(result.getColor(R.color.black), ((TextView) result.findViewById(R.id.scan_resulttext)).getCurrentTextColor());
        assertNull("plain text opens nothing", shadowOf(result).getNextStartedActivity());
    }

    /** The torch button switches the camera's torch and shows the other state's drawable (the action a tap takes next); the gallery button opens the gallery reader; pausing releases the camera. */
    @Test
    public void scannerTorchGalleryAndPause() throws Exception {
        ActivityController<qrcodereadact_ITL> c = Robolectric.buildActivity(qrcodereadact_ITL.class).setup();
        qrcodereadact_ITL scan = c.get();
        Camera camera = camera(scan);
        View light = scan.findViewById(R.id.lightButton);
        // Before any tap, the torch is off and the button shows the flash-on drawable.
        assertEquals(R.drawable.itl_flashon, shadowOf(light.getBackground()).getCreatedFromResId());

        click(scan, R.id.lightButton);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.itl_flashoff, shadowOf(light.getBackground()).getCreatedFromResId());
        assertEquals("Flashlight turned on", ShadowToast.getTextOfLatestToast());
        click(scan, R.id.lightButton);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.itl_flashon, shadowOf(light.getBackground()).getCreatedFromResId());
        assertEquals("Flashlight turned off", ShadowToast.getTextOfLatestToast());

        click(scan, R.id.gallerybutton);
        started(scan, qrcodereadgalleryact_ITL.class);
        // Pausing the activity must release the camera.
        c.pause();
        assertTrue(shadowOf(camera).isReleased());
        click(scan, R.id.btnbacks);
        assertTrue(scan.isFinishing());
    }

    /** J10: the barcode scanner (started directly: nothing in the app starts it) reads a CODE_128 into its result screen; its gallery button opens the barcode gallery reader. */
    @Test
    public void barcodeScannerReadsACode128() throws Exception {
        readqrcodeact_ITL scan = Robolectric.buildActivity(readqrcodeact_ITL.class).setup().get();
        showToCamera(scan, camera(scan), BarcodeFormat.CODE_128, "SCAN-128");
        assertEquals("SCAN-128", text(open(scan, scancoderesultact_ITL.class).get(), R.id.scan_resulttext));
        click(scan, R.id.gallerybutton);
        started(scan, readcodegalleryact_ITL.class);
    }

    /** A QR code with non-ASCII text before the barcode scanner reaches its result screen. */
    @Test
    public void barcodeScannerReadsNonAsciiText() throws Exception {
        readqrcodeact_ITL scan = Robolectric.buildActivity(readqrcodeact_ITL.class).setup().get();
        showToCamera(scan, camera(scan), BarcodeFormat.QR_CODE, "Café");
        assertEquals("Café", text(open(scan, scancoderesultact_ITL.class).get(), R.id.scan_resulttext));
    }

    /** J12: both result screens open a scanned link at once and on a tap, search, copy and share; plain text is searched on Google. */
    @Test
    public void resultScreensActOnTheScannedText() {
        // One clipboard for the whole loop, read after each copy.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        for (Class<? extends Activity> screen : Arrays.asList(qrscanresultact_ITL.class, scancoderesultact_ITL.class)) {
            String link = "https://127.0.0.1/page";
            // Both screens' static texts are set, so whichever screen this pass builds finds the
            // link.
            qrscanresultact_ITL.SetImgPath("", link);
            scancoderesultact_ITL.SetImgPath("", link);
            Activity r = Robolectric.buildActivity(screen).setup().get();
            // A link is opened as soon as the screen is set up.
            assertEquals(link, shadowOf(r).getNextStartedActivity().getDataString());
            assertEquals(r.getColor(R.color.colorPrimary), ((TextView) r.findViewById(R.id.scan_resulttext)).getCurrentTextColor());
            click(r, R.id.scan_resulttext);
            assertEquals(link, shadowOf(r).getNextStartedActivity().getDataString());
            click(r, R.id.lin_search);
            assertEquals(link, shadowOf(r).getNextStartedActivity().getDataString());
            click(r, R.id.lin_copy);
            assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
            click(r, R.id.lin_shares);
            // Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
            Intent share = shadowOf(r).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

            qrscanresultact_ITL.SetImgPath("", "two words");
            scancoderesultact_ITL.SetImgPath("", "two words");
            r = Robolectric.buildActivity(screen).setup().get();
            // Plain text starts nothing at setup.
            assertNull(shadowOf(r).getNextStartedActivity());
            click(r, R.id.scan_resulttext);
            assertNull("a tap on plain text opens nothing", shadowOf(r).getNextStartedActivity());
            click(r, R.id.lin_search);
            // Peek checks the action without taking the activity, and the next line takes it to
            // read the search query.
            assertEquals(Intent.ACTION_VIEW, shadowOf(r).peekNextStartedActivity().getAction());
            assertEquals("two words", shadowOf(r).getNextStartedActivity().getData().getQueryParameter("q"));
        }
    }
}
