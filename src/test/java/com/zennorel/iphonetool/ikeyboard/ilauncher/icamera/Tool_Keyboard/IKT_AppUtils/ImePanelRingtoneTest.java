package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImePanelRingtoneTest {
    static ContentValues inserted;

    /** MediaStore as the ringtone code meets it: no row for the file yet, inserts get id 7, audio type. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { inserted = v; return ContentUris.withAppendedId(uri, 7); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A bundled tone is copied to Downloads/<app name>, registered as a ringtone and made the default. */
    @Test
    public void bundledToneBecomesDefaultRingtone() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        new Tool_RingtoneSet("atone.mp3", "A tone", null, RingtoneManager.TYPE_RINGTONE, activity).execute("");
        shadowOf(Looper.getMainLooper()).idle();

        File copy = new File(new File(downloads, activity.getString(R.string.app_name)), "atone.mp3");
        assertTrue(copy.length() > 0);
        assertEquals(copy.getAbsolutePath(), inserted.getAsString("_data"));
        assertEquals("A tone", inserted.getAsString("title"));
        assertEquals(Boolean.TRUE, inserted.getAsBoolean("is_ringtone"));
        String tone = Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE);
        assertTrue(tone, tone.endsWith("/audio/media/7"));
    }
}
