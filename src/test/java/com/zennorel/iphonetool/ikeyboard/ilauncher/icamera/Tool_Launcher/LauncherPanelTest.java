package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherPanelSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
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

    /** J11: once enabled in Settings > General, a pull from the top opens the control center (right half) or the notification center (left half); Back closes it. */
    @Test
    public void pullDownOpensControlOrNotificationCenterOnceEnabled() {
        layoutslidingpanelup_ILT panel = pressHome().get().findViewById(R.id.slidingPaneLayout);
        drag(panel, 300, 5, 540);
        assertEquals("both panels are off by default", PanelState.COLLAPSED, panel.getPanelState());

        enablePanelsInSettings(true, true);
        mainlauncheractivity_ILT launcher = pressHome().get();
        panel = launcher.findViewById(R.id.slidingPaneLayout);
        View controlCenter = launcher.findViewById(R.id.controlCenterFrame);
        View notifications = launcher.findViewById(R.id.notificationFrame);
        drag(panel, 300, 5, 540);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.VISIBLE, controlCenter.getVisibility());
        assertEquals(View.GONE, notifications.getVisibility());

        launcher.onBackPressed();
        render(launcher);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());

        drag(panel, 20, 5, 540);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.GONE, controlCenter.getVisibility());
        assertEquals(View.VISIBLE, notifications.getVisibility());
    }

    /** The panel switches saved in Settings > General hold when the system starts the launcher in a new process (HOME after a reboot). */
    @Test
    public void savedPanelSwitchesHoldInANewProcess() {
        setPanels(true, false);
        utilsapp_ILT.isControlCenterEnabled = false; // a new process starts with the in-memory switch off
        mainlauncheractivity_ILT launcher = pressHome().get();
        layoutslidingpanelup_ILT panel = launcher.findViewById(R.id.slidingPaneLayout);
        drag(panel, 300, 5, 540);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
    }
}
