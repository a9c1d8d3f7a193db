package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera;

import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.app;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.click;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.freshProcess;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.idle;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.next;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.open;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.texts;
import static com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.ShellStartTest.waitStarted;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would and walks its first screens. Not a test: surefire runs it only when named,
 * {@code mvn -B test -Dtest=ShellRunApp -Dsurefire.failIfNoSpecifiedTests=false}. It plays the host's part only:
 * the launcher intent from the manifest, a fresh process with the lifecycle provider Android starts, the main looper
 * run in real time, and a user's clicks. Each screen's class and visible texts are printed, its picture saved to
 * target/screens/.
 */
@RunWith(ShellRunApp.Host.class)
public class ShellRunApp {
    /** Native graphics draw the pictures where Robolectric's runtime jar carries them for this machine. */
    public static class Host extends RobolectricTestRunner {
        static final boolean PICTURES = Host.class.getClassLoader().getResource("native/linux/"
                + System.getProperty("os.arch").replace("amd64", "x86_64") + "/librobolectric-nativeruntime.so") != null;

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass, injector()); // its own configuration, not one cached for this package
        }

        private static org.robolectric.util.inject.Injector injector() {
            System.setProperty("robolectric.graphicsMode", PICTURES ? "NATIVE" : "LEGACY");
            return defaultInjector().build();
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            try {
                return super.getChildren();
            } finally {
                System.clearProperty("robolectric.graphicsMode");
            }
        }
    }

    private int shot;

    @Test
    public void run() throws Exception {
        freshProcess();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = show(open(launch));
        Intent moved = waitStarted(splash, 15000);
        assertNotNull("the splash did not move on", moved);
        Activity start = show(open(moved));
        click(start, R.id.btnstart);
        Activity tool = show(open(next(start)));
        tool.onBackPressed();
        start.onBackPressed();
        idle();
        show(open(next(start)));
    }

    private Activity show(Activity a) throws Exception {
        idle();
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getName());
        for (String t : texts(root)) System.out.println("   " + t);
        if (!Host.PICTURES) {
            System.out.println("   (no picture: Robolectric's native graphics are missing for " + System.getProperty("os.arch") + ")");
            return a;
        }
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/screens", (++shot) + "-" + a.getClass().getSimpleName() + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + f.getPath());
        return a;
    }
}
