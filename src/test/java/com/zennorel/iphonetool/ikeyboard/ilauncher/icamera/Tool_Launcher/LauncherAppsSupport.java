/*
 * Shared fixture for the app-list tests. start() resets the static lists in utilsapp_ILT, clears
 * the genre and request records, and starts an HTTP server on a free loopback port whose URL it
 * stores under categoryfetch_ILT.STORE_URL_PROPERTY. stop() must follow start(): it drains
 * AsyncTask work before shutting the server, so no fetch meets a closed port, and then restores
 * the property. The remaining helpers install fake apps into the shadow package manager, open the
 * home activity, wait on background work, and read the app names shown in a view tree.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.allappsync_ILT.categoryfetch_ILT;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up for the LauncherApps tests: installed apps, a local stand-in for the store's app pages, waits. */
public final class LauncherAppsSupport {
    /** Package name -> Play Store genre id (as in ".../category/GAME_PUZZLE") that the local store answers. */
    static final Map<String, String> genres = new HashMap<>();
    /**
     * Package names requested from the server, in arrival order. Entries are added under a lock
     * because the server handles requests on its own thread, not the test thread.
     */
    static final List<String> storeRequests = new ArrayList<>();
    private static HttpServer store;
    /**
     * The property value from before start(), or null if it was unset, so stop() can restore or
     * clear it.
     */
    private static String savedUrl;

    private LauncherAppsSupport() {}

    /** Clears the launcher's shared lists and points the genre fetch at a local server. */
    static void start() throws Exception {
        utilsapp_ILT.arrAppsList.clear();
        // These lists are replaced with new objects, while arrAppsList and the two notification
        // count lists are cleared in place.
        utilsapp_ILT.arrDefaultList = new ArrayList<>();
        utilsapp_ILT.arrSystemList = new ArrayList<>();
        utilsapp_ILT.arrHiddenAppsList = new ArrayList<>();
        utilsapp_ILT.arrCategoryWiseList = new ArrayList<>();
        utilsapp_ILT.arrNotificationMainCountList.clear();
        utilsapp_ILT.arrNotificationCountList.clear();
        utilsapp_ILT.isHiddenListSaved = false;
        genres.clear();
        storeRequests.clear();
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Takes the id parameter from the query, so "id=com.test.chess&hl=en" gives
            // "com.test.chess". If there is no id parameter, the whole query is kept unchanged.
            String pkg = query.replaceAll(".*id=([^&]*).*", "$1");
            synchronized (storeRequests) {
                storeRequests.add(pkg);
            }
            String genre = genres.get(pkg);
            // A known package gets a page with an anchor whose itemprop is genre and whose link
            // ends in /category/ plus the id. An unknown package gets a page with only a heading.
            byte[] body = ("<html><body><h1>" + pkg + "</h1>" + (genre == null ? ""
                    : "<a itemprop=\"genre\" href=\"/store/apps/category/" + genre + "\">" + genre + "</a>")
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // Status 404 when no genre is mapped, so the fetch sees both a missing page and a
            // missing genre. The body length is sent up front as the fixed content length.
            exchange.sendResponseHeaders(genre == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        store.start();
        savedUrl = System.getProperty(categoryfetch_ILT.STORE_URL_PROPERTY);
        // The URL ends at "id=", so a package name appended to it forms a full details request.
        System.setProperty(categoryfetch_ILT.STORE_URL_PROPERTY,
                "http://127.0.0.1:" + store.getAddress().getPort() + "/store/apps/details?id=");
    }

    /** Lets queued background work (the app sync, the genre fetch) end, then stops the server. */
    static void stop() throws Exception {
        // Queued sync or genre tasks finish first, while the server can still answer them.
        drainBackground();
        store.stop(0);
        if (savedUrl == null) System.clearProperty(categoryfetch_ILT.STORE_URL_PROPERTY);
        else System.setProperty(categoryfetch_ILT.STORE_URL_PROPERTY, savedUrl);
    }

    /** Waits for the AsyncTask queue to empty and runs what it posted to the main thread. */
    public static void drainBackground() {
        // In each round, a marker task on the serial executor runs only after everything queued
        // before it, so its latch opening means that work is done. The main looper then runs what
        // those tasks posted. Three rounds cover tasks that queue further tasks.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            try { done.await(20, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Installs an app with a launcher entry (MAIN/LAUNCHER), also handling the intents given. */
    static void installApp(String pkg, String label, int category, Intent... handles) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // The package manager returns nonLocalizedLabel as the label, so the app shows exactly
        // this name.
        ai.nonLocalizedLabel = label;
        ai.category = category;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = ai;
        pm.installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".MainActivity";
        ri.activityInfo.applicationInfo = ai;
        // The launcher entry is registered for a MAIN/LAUNCHER intent limited to this package. The
        // same ResolveInfo is also registered for each extra intent, so a calendar or music query
        // finds this app.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
        for (Intent intent : handles) pm.addResolveInfoForIntent(intent, ri);
    }

    /** The home screen as the HOME intent starts it. */
    static mainlauncheractivity_ILT home() {
        // The explicit class makes Robolectric build this activity with a HOME-category intent, as
        // a press of the home key would.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), mainlauncheractivity_ILT.class);
        mainlauncheractivity_ILT home = Robolectric.buildActivity(mainlauncheractivity_ILT.class, intent).setup().get();
        drainBackground(); // the app scan that fills the pages
        return home;
    }

    /** The cell (row root) whose txtAppName shows the label. */
    static View cell(View root, String label) {
        // Walks the visible name views in tree order and climbs from the first exact match to its
        // ancestor with id loutMain. If no view matches, it fails and lists the names that are
        // visible.
        for (TextView name : nameViews(root)) {
            if (name.getText().toString().equals(label)) {
                View v = name;
                while (v.getId() != R.id.loutMain) v = (View) v.getParent();
                return v;
            }
        }
        throw new AssertionError("no cell " + label + " in " + names(root));
    }

    /**
     * Advances the main looper 50 ms per pass, so posted and delayed work is delivered, and sleeps
     * 20 ms so background threads can progress. Fails after 15 seconds.
     */
    static void waitUntil(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The app names shown by the visible cells (txtAppName) under the view, in order. */
    static List<String> names(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : nameViews(root)) out.add(v.getText().toString());
        return out;
    }

    private static List<TextView> nameViews(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so only names the user
        // could see are collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.txtAppName) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
