package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.mainlauncheractivity_ILT;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the Scan and Settings tests: the launcher as HOME starts it, following started screens, waiting. */
public final class ScanTestHelp {
    private ScanTestHelp() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles the main looper until cond holds (background work such as the camera thread or an AsyncTask). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    /** The launcher in a fresh process (settings flags at their declared values), camera and storage granted. */
    public static ActivityController<mainlauncheractivity_ILT> launcher() {
        utilsapp_ILT.isControlCenterEnabled = false;
        utilsapp_ILT.isNotificationPanelEnabled = false;
        utilsapp_ILT.is12HTimeFormat = false;
        utilsapp_ILT.isAppIconSizeChanged = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<mainlauncheractivity_ILT> c = Robolectric.buildActivity(mainlauncheractivity_ILT.class).setup();
        CountDownLatch scanned = new CountDownLatch(1); // after the app scan the launcher started
        AsyncTask.SERIAL_EXECUTOR.execute(scanned::countDown);
        try { scanned.await(20, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new AssertionError(e); }
        for (int i = 0; i < 5; i++) idle();
        return c;
    }

    /** Taps the launcher grid's tile with this label. */
    public static void tapTile(Activity launcher, String label) {
        View v = findText(launcher.getWindow().getDecorView(), label);
        assertNotNull(label, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The last intent started for cls; the record of started screens is emptied. Fails if there is none. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent i, found = null;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (found == null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found = i;
        }
        if (found == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        return found;
    }

    /** Runs the screen `from` started for cls, from the intent it started. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, started(from, cls)).setup();
        idle();
        return c;
    }
}
