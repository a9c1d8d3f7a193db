package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher icon's intent opens the splash, which moves on to the start screen after its 4 s wait. */
    @Test
    public void launcherIntentGoesFromSplashToStartScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splash = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(SplashMainActivity.class, splash);
        Activity activity = Robolectric.buildActivity(splash, launch).setup().get();

        Intent next = null;
        long end = System.currentTimeMillis() + 8000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the splash never moved on", next);
        assertEquals(MainStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }
}
