/*
 * Robolectric tests walk the launcher's settings screens and check two things: that each switch or
 * dialog stores its value through PreferManager, and that the running launcher applies it. Most
 * tests start from ScanTestHelp.launcher(), tap the settings tile and follow the started intents
 * to the settings home, then to General or Other settings. The launcher is paused while settings
 * change, so that its resume is where the new values must show. The pull-down panel is probed with
 * synthetic touch events, the clock through its TextClock formats, and the icon size through an
 * IndicatorSeekBar moved by a key press.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.settingdevice_ILT;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.click;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.launcher;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.open;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.started;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT.ScanTestHelp.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.warkiz.widget.IndicatorSeekBar;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appsettingactivity_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.PreferManager;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT.layoutslidingpanelup_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.mainlauncheractivity_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.resethomeactivity_ILT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The assertions compare screen state with what this PreferManager reports from the
     * application context, so it must read the store the screens write.
     */
    private final PreferManager prefs = new PreferManager(RuntimeEnvironment.getApplication());

    /** The grid's settings tile → appsettingactivity_ILT → the settings home. */
    private static mainsettingsactivity_ILT settingsHome(Activity launcher) {
        tapTile(launcher, stringapp_ILT.APP_SETTINGS_NAME);
        // The tile starts appsettingactivity_ILT, which in turn starts the settings home, so open
        // is chained twice; each open drains the previous screen's started intents.
        return open(open(launcher, appsettingactivity_ILT.class).get(), mainsettingsactivity_ILT.class).get();
    }

    private static String header(Activity a) {
        return ((TextView) a.findViewById(R.id.headre)).getText().toString();
    }

    /** A finger pulling down from the top edge: true when the launcher's panel takes the gesture. */
    private static boolean pullsDown(layoutslidingpanelup_ILT pane) {
        // A down at y=2, just inside the top edge, is followed 50 ms later by a move to y=200. The
        // panel's answer to the move is the result, and the cancel ends the gesture so the next
        // probe begins with a fresh down.
        long t = SystemClock.uptimeMillis();
        pane.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2, 0));
        boolean taken = pane.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pane.onInterceptTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, 100, 200, 0));
        return taken;
    }

    private static void seekRight(IndicatorSeekBar bar) {
        // A single DPAD_RIGHT press moves the bar without a drag; the tests only require the
        // progress to end above where it started.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    /** J6: the settings tile of the launcher's grid opens the settings home, whose two entries open General and Other settings. */
    @Test
    public void settingsTileOpensSettingsHomeAndItsTwoScreens() {
        // launcher() grants camera and storage and resets the static panel, clock and icon flags
        // before the grid is built.
        mainsettingsactivity_ILT home = settingsHome(launcher().get());
        click(home, R.id.generalsettings);
        // Each open builds the screen from the intent the home just started, and the header text
        // confirms which screen was reached.
        assertEquals("General Setting", header(open(home, settingsgeneralactivity_ILT.class).get()));
        click(home, R.id.otherSettings);
        assertEquals("Other Setting", header(open(home, settingotheractivity_ILT.class).get()));
    }

    /** J7: the two panel switches are saved and steer the launcher's pull-down panel; the default-launcher row fires HOME. */
    @Test
    public void generalSettingsSwitchPanelsAndChooseTheDefaultLauncher() {
        ActivityController<mainlauncheractivity_ILT> lc = launcher();
        layoutslidingpanelup_ILT pane = lc.get().findViewById(R.id.slidingPaneLayout);
        // Both panel flags were reset by launcher(), so the pull must not be taken yet; this gives
        // the later probe its contrast.
        assertFalse("both panels are off at first", pullsDown(pane));
        mainsettingsactivity_ILT home = settingsHome(lc.get());
        // The launcher is paused here so that the later resume is where it must pick up the
        // changed switches.
        lc.pause();
        click(home, R.id.generalsettings);
        settingsgeneralactivity_ILT general = open(home, settingsgeneralactivity_ILT.class).get();
        CheckBox control = general.findViewById(R.id.chkBoxControlCenter);
        CheckBox notification = general.findViewById(R.id.chkBoxNotificationCenter);
        assertFalse(control.isChecked() || notification.isChecked());

        // Tapping the row toggles its box. The first tap saves only the control-center preference,
        // so notification stays false until its own row is tapped.
        click(general, R.id.loutControlCenter);
        assertTrue(control.isChecked());
        assertTrue(prefs.isControlCenterPanelEnabled());
        assertFalse(prefs.isNotificationPanelEnabled());
        click(general, R.id.loutNotificationCenter);
        assertTrue(notification.isChecked());
        assertTrue(prefs.isNotificationPanelEnabled());

        click(general, R.id.loutDefaultLauncher);
        Intent homeIntent = shadowOf(general).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, homeIntent.getAction());
        assertTrue(homeIntent.hasCategory(Intent.CATEGORY_HOME));
        // The default-launcher row starts a MAIN intent with the HOME category and leaves
        // resethomeactivity_ILT in its default enabled state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, general.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(general, resethomeactivity_ILT.class)));

        // Back finishes the General screen before the launcher resumes.
        click(general, R.id.myback);
        assertTrue(general.isFinishing());
        lc.resume();
        // The same probe that failed at the start now succeeds, so resuming applied the saved
        // switches.
        assertTrue("the launcher's panel follows the switches", pullsDown(pane));
    }

    /** J8: the 12-hour switch starts from the saved setting and drives the status-bar clock; the icon size chosen in the dialog is saved and relaunches the launcher; the battery-percent setting applies on return. */
    @Test
    public void otherSettingsClockAndIconSizeReachTheLauncher() {
        // The system is set to 24-hour time before launch, yet both TextClock formats must use the
        // launcher's 12-hour pattern, since its saved setting is 12-hour.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        ActivityController<mainlauncheractivity_ILT> lc = launcher();
        TextClock clock = lc.get().findViewById(R.id.txtClock);
        assertEquals(utilsapp_ILT.CLOCK_12H_FORMAT, clock.getFormat12Hour());
        assertEquals("a phone in 24-hour time shows it too", utilsapp_ILT.CLOCK_12H_FORMAT, clock.getFormat24Hour());
        mainsettingsactivity_ILT home = settingsHome(lc.get());
        lc.pause();
        click(home, R.id.otherSettings);
        settingotheractivity_ILT other = open(home, settingotheractivity_ILT.class).get();

        CheckBox format = other.findViewById(R.id.chkBoxTimeFormat);
        // The box starts checked from the saved 12-hour setting; one tap unchecks it and saves
        // false.
        assertTrue("starts from the saved 12-hour clock", format.isChecked());
        click(other, R.id.loutTimeFormat);
        assertFalse(format.isChecked());
        assertFalse(prefs.is12HTimeFormat());

        click(other, R.id.loutIconSize);
        // The icon-size dialog is the latest dialog shown, and its label starts at 80 here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView size = dialog.findViewById(R.id.txtIndicatorSize);
        assertEquals("Icon Size : 80", size.getText().toString());
        IndicatorSeekBar bar = dialog.findViewById(R.id.iconSizeSeekBar);
        seekRight(bar);
        int chosen = bar.getProgress();
        assertTrue(chosen > 80);
        // The label follows the new progress; a progress of 85, for example, would read Icon Size
        // : 85.
        assertEquals("Icon Size : " + chosen, size.getText().toString());
        // Done closes the dialog and stores the chosen progress as the icon size ratio.
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(chosen, prefs.getAppIconSizeRatio());

        // Battery percent is switched off straight in the preferences, so the resume below must
        // apply it.
        prefs.setShowBatteryPer(false); // as the launcher's settings list saves it
        // On resume, both clock formats switch to the 24-hour pattern and the status bar hides the
        // battery percent.
        lc.resume();
        assertEquals(utilsapp_ILT.CLOCK_24H_FORMAT, clock.getFormat12Hour());
        assertEquals(utilsapp_ILT.CLOCK_24H_FORMAT, clock.getFormat24Hour());
        assertEquals(View.GONE, lc.get().findViewById(R.id.loutStatusBar).findViewById(R.id.txtBatteryPercent).getVisibility());
        // started fails unless the launcher started itself again after the icon size changed.
        started(lc.get(), mainlauncheractivity_ILT.class);
        assertTrue("relaunched to draw the new icon size", lc.get().isFinishing());
        // The static icon-size-changed flag must be cleared once the relaunch has handled it.
        assertFalse(utilsapp_ILT.isAppIconSizeChanged);
    }

    /** The icon-size dialog opens at the saved size; Cancel drops the moved value and raises no change. */
    @Test
    public void iconSizeDialogStartsAtTheSavedSizeAndCancelKeepsIt() {
        // This test does not call launcher(), so it clears the static flag itself; a value left by
        // an earlier test would otherwise decide the final flag check.
        utilsapp_ILT.isAppIconSizeChanged = false;
        // A saved size of 60 differs from the 80 seen in the other test, so the dialog must start
        // from the saved value.
        prefs.setAppIconSizeRatio(60);
        settingotheractivity_ILT other = Robolectric.buildActivity(settingotheractivity_ILT.class).setup().get();
        click(other, R.id.loutIconSize);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        IndicatorSeekBar bar = dialog.findViewById(R.id.iconSizeSeekBar);
        assertEquals(60, bar.getProgress());
        seekRight(bar);
        // Cancel after a move must keep 60 saved and leave the flag false.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(60, prefs.getAppIconSizeRatio());
        assertFalse(utilsapp_ILT.isAppIconSizeChanged);

        // Reopening shows 60 again, so the moved but cancelled value was not kept anywhere the
        // dialog reads from.
        click(other, R.id.loutIconSize);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Icon Size : 60", ((TextView) dialog.findViewById(R.id.txtIndicatorSize)).getText().toString());
    }
}
