/*
 * Checks under Robolectric how the launcher's top panel picks a pane. With both panels switched
 * on, where a pull starts across the width decides whether the control center or the notification
 * center opens. Back collapses the panel again.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherPanelSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT.layoutslidingpanelup_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT.layoutslidingpanelup_ILT.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherPanelTest {

    @Before
    public void setUp() {
        freshDevice();
    }

    @After
    public void tearDown() {
        revokeNotificationAccess();
    }

    /** J11: with both panels switched on, a pull from the top opens the control center (right half) or the notification center (left half); Back closes it. */
    @Test
    public void pullDownOpensControlOrNotificationCenterOnceEnabled() {
        // Both switches on, saved the way Settings would save them, before the launcher starts and
        // reads them.
        setPanels(true, true);
        mainlauncheractivity_ILT launcher = pressHome().get();
        layoutslidingpanelup_ILT panel = launcher.findViewById(R.id.slidingPaneLayout);
        View controlCenter = launcher.findViewById(R.id.controlCenterFrame);
        View notifications = launcher.findViewById(R.id.notificationFrame);
        // Starts at y 5, just under the top, at x 300 for the control center. The left pull below
        // uses x 20.
        drag(panel, 300, 5, 540);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.VISIBLE, controlCenter.getVisibility());
        assertEquals(View.GONE, notifications.getVisibility());

        launcher.onBackPressed();
        // Draws frames so the panel can settle closed.
        render(launcher);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());

        // The same pull from the left side at x 20 shows the notification frame and hides the
        // control center.
        drag(panel, 20, 5, 540);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.GONE, controlCenter.getVisibility());
        assertEquals(View.VISIBLE, notifications.getVisibility());
    }
}
