/*
 * Puts a tone file into a folder named after the app under the public Downloads directory, then
 * acts on it by type. doInBackground reuses an existing file, downloads it when an online base url
 * is given, or else copies a bundled raw resource, and returns "Success" or "fail". On success
 * onPostExecute records the file in MediaStore, updating a matching row or inserting one. It then
 * sets the file as a system default tone, opens a contact picker for it, or shares it. A progress
 * dialog stays up from onPreExecute until onPostExecute.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tool_RingtoneSet extends AsyncTask<String, String, String> {
    Context _context;
    String dName;
    String fName;
    File file;
    String onlineUrl;
    ProgressDialog progressDialog;
    /**
     * A RingtoneManager type such as TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM, or 100 to
     * pick a contact and 101 to share.
     */
    int type;

    public Tool_RingtoneSet(String fName, String dName, String onlineUrl, int type, Context mContext) {
        this.fName = fName;
        this.dName = dName;
        this.onlineUrl = onlineUrl;
        this.type = type;
        this._context = mContext;
    }

    /**
     * Maps the url's extension to a MIME type, e.g. "a.mp3" gives "audio/mpeg"; it returns null
     * when there is no extension or the extension is not known.
     */
    public static String getMIMEType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        Log.e("TAGtype", "getMIMEType: " + type);
        return type;
    }

    public void onPreExecute() {
        this.progressDialog = new ProgressDialog(this._context);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
    }

    public String doInBackground(String... params) {
        try {
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + this._context.getResources().getString(R.string.app_name));
            // mkdir creates only the last folder; if it is missing afterwards, opening the output
            // stream throws and the task returns "fail".
            root.mkdir();
            this.file = new File(root, this.fName);
            // A file already there counts as done, so a cached tone is reused with no download or
            // copy.
            if (this.file.exists()) {
                return "Success";
            }
            if (this.onlineUrl != null) {
                // The url is the base with the file name appended and each space turned into %20,
                // e.g. "soft bell.mp3" ends as "soft%20bell.mp3".
                HttpURLConnection c = (HttpURLConnection) new URL((this.onlineUrl + this.fName).replace(" ", "%20")).openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();
                FileOutputStream fos = new FileOutputStream(this.file);
                InputStream is = c.getInputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int len1 = is.read(buffer);
                    if (len1 <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                return "Success";
            }
        } catch (IOException e) {
            Log.d("Error....", e.toString());
            // A part-written file would pass the exists check above as a whole tone.
            this.file.delete();
            return "fail";
        }
        // No online source: copy the bundled raw resource named like the file without its extension
        AssetFileDescriptor descriptor = null;
        try {
            try {
                // With an fName like "bell.mp3" this opens raw/bell; fName needs an extension
                // separator, as with none the substring end is -1 and it throws.
                descriptor = this._context.getContentResolver().openAssetFileDescriptor(Uri.parse("android.resource://" + this._context.getPackageName() + "/raw/" + this.fName.substring(0, this.fName.lastIndexOf(46))), "r");
            } catch (FileNotFoundException e2) {
            }
            if (descriptor == null) {
                return "fail";
            }
            byte[] b = new byte[1024];
            FileInputStream in = descriptor.createInputStream();
            FileOutputStream fop = new FileOutputStream(this.file);
            while (true) {
                int read = in.read(b);
                if (read == -1) {
                    break;
                }
                fop.write(b, 0, read);
            }
            fop.close();
            return "Success";
        } catch (IOException e3) {
            Log.d("Error....", e3.toString());
            return "fail";
        }
    }

    public void onProgressUpdate(String... values) {
    }

    public void onPostExecute(String result) {
        // The dialog is dismissed on either result; only "Success" goes on to MediaStore.
        this.progressDialog.dismiss();
        if (result.equals("Success")) {
            ContentResolver resolver = this._context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("_data", this.file.getAbsolutePath());
            values.put("title", this.dName);
            values.put("mime_type", "audio/mpeg");
            values.put("_size", Long.valueOf(this.file.length()));
            values.put("artist", Integer.valueOf(R.string.app_name));
            // Only the matching is_* flag is set; any other type, such as 100 or 101, is flagged
            // as a ringtone and shows no toast.
            if (this.type == RingtoneManager.TYPE_ALARM) {
                values.put("is_alarm", Boolean.TRUE);
                Toast.makeText(this._context, this.dName + this._context.getString(R.string.ringi_info_setalarmtoast), Toast.LENGTH_LONG).show();
            } else if (this.type == RingtoneManager.TYPE_RINGTONE) {
                values.put("is_ringtone", Boolean.TRUE);
                Toast.makeText(this._context, this.dName + this._context.getString(R.string.ringi_info_setringtoast), Toast.LENGTH_LONG).show();
            } else if (this.type != RingtoneManager.TYPE_NOTIFICATION) {
                values.put("is_ringtone", Boolean.TRUE);
            } else {
                values.put("is_notification", Boolean.TRUE);
                Toast.makeText(this._context, this.dName + this._context.getString(R.string.ringi_info_setnotifitoast), Toast.LENGTH_LONG).show();
            }
            // Picks the internal or external audio table from the path, then looks for a row whose
            // _data is this file.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(this.file.getAbsolutePath());
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{"_id"}, "_data=?", new String[]{this.file.getAbsolutePath()}, null);
            } catch (Exception e) {
                Log.e("TAGerror", "onPostExecute: " + e);
            }
            // Update the existing media entry for this file, otherwise insert a new one
            if (cursor == null || cursor.getCount() <= 0) {
                uri = resolver.insert(uri, values);
            } else {
                cursor.moveToFirst();
                long newId = cursor.getLong(0);
                // If the update throws, the existing row's id is still used, so the actions below
                // go ahead with that row's old values.
                try {
                    resolver.update(uri, values, "_data=?", new String[]{this.file.getAbsolutePath()});
                    uri = ContentUris.withAppendedId(uri, newId);
                    cursor.close();
                } catch (Exception e3) {
                    uri = ContentUris.withAppendedId(uri, newId);
                    cursor.close();
                }
            }
            if (uri != null) {
                // The uri is left in KT_ConstantApp.selUrl for the activity's result handler, and
                // the picker starts with request code 1; the context must be an Activity, and any
                // failure here is ignored.
                if (this.type == 100) {
                    try {
                        KT_ConstantApp.selUrl = uri.toString();
                        ((Activity) this._context).startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1);
                    } catch (Throwable th) {
                    }
                } else if (this.type == 101) {
                    // Two choosers start in turn: first the MediaStore uri as audio through an
                    // Activity cast, then a FileProvider uri whose authority is the package name
                    // plus ".provider".
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("audio/*");
                    sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse(uri.toString()));
                    ((Activity) this._context).startActivity(Intent.createChooser(sendIntent, "Share audio File"));
                    Uri fileUri = FileProvider.getUriForFile(this._context, this._context.getPackageName() + ".provider", this.file);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("Pictures/*");
                    intent.putExtra("android.intent.extra.STREAM", fileUri);
                    this._context.startActivity(Intent.createChooser(intent, "Send Image to..."));
                } else {
                    try {
                        // Makes this row the device default for this type; Android requires
                        // permission to write system settings, and a refusal is only logged.
                        RingtoneManager.setActualDefaultRingtoneUri(this._context, this.type, uri);
                    } catch (Exception e4) {
                        Log.e("TAGerror", "onPostExecute: " + e4);
                    }
                }
            }
        }
    }
}
