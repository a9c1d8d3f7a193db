/*
 * Tests the launcher's notification features under Robolectric. Notifications are posted straight
 * into the listener service, then read back three ways: the notification center list, the grouped
 * rows the utils class builds, and the badges on home-grid cells. Each test starts from
 * freshDevice, which clears the shared static lists and flags and grants listener access, and
 * tearDown withdraws that access again. Most steps idle the main looper after posting or touching,
 * so queued work runs before views are checked.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.LauncherPanelSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.Arrays;
import java.util.List;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.appmodel_ILT.modelappnotification_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.stringapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT.layoutslidingpanelup_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.layoutslideup_ILT.layoutslidingpanelup_ILT.PanelState;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.notificationservice_ILT.notificationservice_ILT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherPanelNotificationTest {

    @Before
    public void setUp() {
        freshDevice();
        // Chat is installed so its row and grid cell carry a label. com.example.mail is never
        // installed, which the tests use for the package-name fallback and for a tap that launches
        // nothing.
        installApp("com.example.chat", "Chat");
    }

    @After
    public void tearDown() {
        revokeNotificationAccess();
    }

    /**
     * Only rows the RecyclerView has laid out have a holder. For any other position the lookup
     * gives null and this call throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J12: the listener's notifications, grouped by app, fill the notification center and badge the home icons; tap opens the app, swipe and clear-all remove. */
    @Test
    public void notificationCenterListsGroupsOpensAndClears() {
        // Control center off, notification center on, so a pull from the top can only open the
        // notification list.
        setPanels(false, true);
        // the system binds the listener once access is granted; one notification is already active
        notificationservice_ILT service = Robolectric.setupService(notificationservice_ILT.class);
        // This notification is active before the launcher starts. The badge count of 2 below holds
        // only if the launcher counts it along with chat id 2 posted later.
        shadowOf(service).addActiveNotification(notification("com.example.chat", 1, "Ann", "hello", 1000));

        mainlauncheractivity_ILT launcher = pressHome().get();
        service.onNotificationPosted(notification("com.example.chat", 2, "Bob", "hi", 2000));
        service.onNotificationPosted(notification("com.example.mail", 3, "Invoice", "due", 3000));
        // Posted under package android, which the grouping leaves out, so the list ends with two
        // rows.
        service.onNotificationPosted(notification("android", 4, "System", "usb", 4000));
        idle(100);

        layoutslidingpanelup_ILT panel = launcher.findViewById(R.id.slidingPaneLayout);
        // Pulls from y 5 down to y 540 at x 20, on the left side, to open the notification center.
        drag(panel, 20, 5, 540);
        RecyclerView list = launcher.findViewById(R.id.rvNotificationList);
        // Two groups: chat (active id 1 plus posted id 2) and mail. The system notification is
        // absent.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Chat", ((TextView) row(list, 0).findViewById(R.id.txtAppName)).getText().toString());
        // Two chat notifications give the text "1 more notifications", one less than the group's
        // count.
        assertEquals("1 more notifications", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
        // Row 1 is the mail group, and its subtitle is that notification's text.
        assertEquals("due", ((TextView) row(list, 1).findViewById(R.id.txtSubTitle)).getText().toString());

        // The first app page's grid, found by its fragment tag.
        RecyclerView grid = launcher.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.rvAppList);
        TextView badge = null;
        // Scans only the cells currently attached. If several match, the last one wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if ("Chat".contentEquals(((TextView) cell.findViewById(R.id.txtAppName)).getText())) {
                badge = cell.findViewById(R.id.txtNotyCount);
            }
        }
        assertNotNull(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts both chat notifications.
        assertEquals("2", badge.getText().toString());

        // Drops activities started so far, so the reads below see only what the taps start.
        shadowOf(launcher).clearNextStartedActivities();
        row(list, 1).findViewById(R.id.loutMain).performClick();
        // Mail has no installed launch activity, so its row's tap starts nothing.
        assertNull("an app that cannot be launched keeps the panel", shadowOf(launcher).getNextStartedActivity());
        row(list, 0).findViewById(R.id.loutMain).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.chat", opened.getComponent().getPackageName());
        // Draws frames so the closing panel can settle before its state is read.
        render(launcher);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());

        // Reopens the panel, since opening the app closed it, then swipes the mail row 300 px
        // sideways.
        drag(panel, 20, 5, 540);
        swipe(launcher, row(list, 1), 300);
        assertEquals(1, list.getAdapter().getItemCount());
        // After a swipe removal the remove bar is shown.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.loutNotificationRemove).getVisibility());

        // Clear-all empties the list and hides the remove bar again.
        launcher.findViewById(R.id.imgClearNotification).performClick();
        idle(100);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, launcher.findViewById(R.id.loutNotificationRemove).getVisibility());
    }

    /** Grouping: one row per app with its count and latest text; system and Play Store notifications stay out; a removal drops one entry of its app. */
    @Test
    public void notificationsGroupByApp() {
        notificationservice_ILT service = Robolectric.setupService(notificationservice_ILT.class);
        service.onNotificationPosted(notification("com.example.chat", 1, "Ann", "one", 1000));
        service.onNotificationPosted(notification("com.example.mail", 2, "Invoice", "due", 2000));
        // The later of the two chat posts, so its title is the one the chat row shows.
        service.onNotificationPosted(notification("com.example.chat", 3, "Bob", "two", 3000));
        service.onNotificationPosted(notification("android", 4, "System", "usb", 4000));
        // Like android, this package is kept out of the rows.
        service.onNotificationPosted(notification("com.android.vending", 5, "Play", "update", 5000));
        // Rebuilds the static grouped list that the asserts read.
        new utilsapp_ILT().loadNotificationListMap();
        List<modelappnotification_ILT> rows = utilsapp_ILT.arrNotificationCountList;
        assertEquals(2, rows.size());
        assertEquals("Chat", rows.get(0).getAppInfo().appName);
        assertEquals(2, rows.get(0).getCount());
        assertEquals("Bob", rows.get(0).getNotificationTitle());
        // Mail is not installed, so its row falls back to the package name.
        assertEquals("not installed: named by its package", "com.example.mail", rows.get(1).getAppInfo().appName);

        // Removing the uncounted system notification changes nothing. Removing chat id 3 drops
        // chat from 2 to 1.
        service.onNotificationRemoved(notification("android", 4, "System", "usb", 4000));
        service.onNotificationRemoved(notification("com.example.chat", 3, "Bob", "two", 3000));
        new utilsapp_ILT().loadNotificationListMap();
        // rows is the reference taken before the reload, so these checks pass only if the static
        // list is refilled in place.
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getCount());
    }

    /**
     * Looks up the named app's cell on the first page's grid and returns its badge view.
     */
    private static View badge(mainlauncheractivity_ILT launcher, String app) {
        View grid = launcher.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.rvAppList);
        return LauncherAppsSupport.cell(grid, app).findViewById(R.id.txtNotyCount);
    }

    /** An app updating its notification (posted again under the same id) keeps one entry. */
    @Test
    public void anUpdatedNotificationKeepsOneEntry() {
        notificationservice_ILT service = Robolectric.setupService(notificationservice_ILT.class);
        service.onNotificationPosted(notification("com.example.chat", 1, "Ann", "typing", 1000));
        // Same package and id 1 with a later time. It must replace the first entry rather than add
        // a second.
        service.onNotificationPosted(notification("com.example.chat", 1, "Ann", "hello", 2000));
        new utilsapp_ILT().loadNotificationListMap();
        assertEquals(1, utilsapp_ILT.arrNotificationCountList.get(0).getCount());
        assertEquals("hello", utilsapp_ILT.arrNotificationCountList.get(0).getNotificationSubTitle());
    }

    /** The home badge goes when the app's last notification is removed. */
    @Test
    public void badgeGoesWithTheLastNotification() {
        // The service exists before the launcher starts, but the post and removal come after, so
        // the badge must follow live changes.
        notificationservice_ILT service = Robolectric.setupService(notificationservice_ILT.class);
        mainlauncheractivity_ILT launcher = pressHome().get();
        service.onNotificationPosted(notification("com.example.chat", 1, "Ann", "hello", 1000));
        idle(100);
        assertEquals(View.VISIBLE, badge(launcher, "Chat").getVisibility());
        service.onNotificationRemoved(notification("com.example.chat", 1, "Ann", "hello", 1000));
        idle(100);
        // With no chat notification left, the badge is hidden, not shown with 0.
        assertEquals(View.GONE, badge(launcher, "Chat").getVisibility());
    }

    /** The notification center and an app page whose views are rebuilt (detached, attached again) keep one receiver each. */
    @Test
    public void rebuiltViewsKeepOneReceiverEach() {
        FragmentManager fm = pressHome().get().getSupportFragmentManager();
        for (Fragment shown : Arrays.asList(fm.findFragmentById(R.id.notificationFrame), fm.findFragmentByTag("f0"))) {
            // Detaching and attaching each fragment again destroys and recreates its view, which
            // is when duplicate registrations would appear.
            fm.beginTransaction().detach(shown).commitNow();
            fm.beginTransaction().attach(shown).commitNow();
        }
        // Exactly two receivers for the listener action, one each for the notification center and
        // the page, after both were rebuilt.
        assertEquals("notification center and page", 2, shadowOf(app()).getReceiversForIntent(new Intent(notificationservice_ILT.NOTIFICATION_LISTENER_RECEIVER)).size());
        assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent(stringapp_ILT.APP_REMOVE_UPDATE_LIST)).size());
    }

    /** With the notification list scrolled to its end, a push up closes the panel. */
    @Test
    public void pushUpAtTheEndOfTheListClosesThePanel() {
        setPanels(false, true);
        notificationservice_ILT service = Robolectric.setupService(notificationservice_ILT.class);
        mainlauncheractivity_ILT launcher = pressHome().get();
        // Thirty distinct packages give thirty rows, enough for the list to scroll.
        for (int i = 0; i < 30; i++) service.onNotificationPosted(notification("com.example.app" + i, i, "Title", "text", 1000 + i));
        layoutslidingpanelup_ILT panel = launcher.findViewById(R.id.slidingPaneLayout);
        drag(panel, 20, 5, 540);
        RecyclerView list = launcher.findViewById(R.id.rvNotificationList);
        list.scrollToPosition(29);
        // Lays the list out at its new scroll position before the last child is read.
        render(launcher);
        // The last attached child is row 29, so the list is at its end.
        assertEquals(29, list.getChildLayoutPosition(list.getChildAt(list.getChildCount() - 1)));
        int[] at = new int[2], top = new int[2];
        list.getLocationInWindow(at);
        panel.getLocationInWindow(top);
        // The list's vertical center in the panel's own coordinates. For example, a list at window
        // y 200, a panel at window y 0 and a height 800 give y = 200 - 0 + 400 = 600.
        float y = at[1] - top[1] + list.getHeight() / 2f;
        // Pushes up 300 px from the list's center, a gesture the panel must take over to close
        // itself.
        drag(panel, 20, y, y - 300);
        render(launcher);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
    }
}
