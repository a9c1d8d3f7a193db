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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would and walks its first screens. Not a test: surefire runs it only when named,
 * {@code mvn -B test -Dtest=ShellRunApp -Dsurefire.failIfNoSpecifiedTests=false}. It plays the host's part only:
 * the launcher intent from the manifest, a fresh process with the lifecycle provider Android starts, the main looper
 * run in real time, and a user's clicks. Each screen's class and visible texts are printed, its picture saved to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellRunApp {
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
