/*
 * Scans codes from a picked image instead of the camera. onCreate at once opens a system chooser
 * for any image. onActivityResult keeps the returned Uri in mSelectedPath and starts CreateBitmap,
 * which decodes the image in the background into mPhotoImage. Then, on the UI thread, the bitmap
 * is shown in imgselected and passed to a Mobile Vision BarcodeDetector. Each found value is
 * appended to the header text, stored in mTextvalue and saved as a QR history row through
 * historycodeqrdb_Tool. The copy, share and search buttons act on mTextvalue.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class qrcodereadgalleryact_ITL extends AppCompatActivity implements View.OnClickListener {
    historycodeqrdb_Tool historyDb = new historycodeqrdb_Tool();
    ImageView btn_back;
    TextView scanresult;
    ImageView imgselected;
    LinearLayout lin_copy;
    LinearLayout lin_search;
    LinearLayout lin_shares;
    Uri mSelectedPath;
    /**
     * Request code that onActivityResult checks to recognise the reply from the image picker.
     */
    private static final int SELECT_PICTURE = 1;
    Bitmap mPhotoImage;
    /**
     * Holds the last decoded value; it stays empty until a scan finds a code, and each action
     * button checks it first and shows a toast when it is empty.
     */
    public String mTextvalue = "";
    FrameLayout mAdBannerFrame;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.qrcodereadgalleryact_itl);

        mAdBannerFrame = findViewById(R.id.mAdBannerFrame);

        lin_search = findViewById(R.id.lin_search);
        lin_copy = findViewById(R.id.lin_copy);
        lin_shares = findViewById(R.id.lin_shares);
        lin_shares.setOnClickListener(this);
        lin_copy.setOnClickListener(this);
        lin_search.setOnClickListener(this);

        btn_back = findViewById(R.id.btn_back);

        imgselected = findViewById(R.id.imgselected);

        scanresult = findViewById(R.id.scan_header);

        btn_back.setOnClickListener(this);

        Intent intent = new Intent();

        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);

        // This runs on every creation of the activity, so a recreated activity, for example after
        // rotation, opens the picker again.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);


    }

    @Override
    public void onClick(View v) {
        // The first switch handles the three action buttons and the second handles back; each id
        // matches at most one case across both.
        int id = v.getId();
        switch (id) {
            case R.id.lin_shares:
                if (!utilsapp_ILT.isEmptyVal(mTextvalue)) {
                    ShareText(mTextvalue);

                } else {
                    utilsapp_ILT.customToast(qrcodereadgalleryact_ITL.this, getResources().getString(R.string.Msg_no_txt_to_share_found));
                }
                break;

            case R.id.lin_copy:

                if (!utilsapp_ILT.isEmptyVal(mTextvalue)) {
                    setClipboard(this, mTextvalue);
                } else {
                    utilsapp_ILT.customToast(qrcodereadgalleryact_ITL.this, getResources().getString(R.string.Msg_no_txt_to_copy_found));
                }
                break;

            case R.id.lin_search:

                if (!utilsapp_ILT.isEmptyVal(mTextvalue)) {
                    String str = mTextvalue;
                    // Text that matches utilsapp_ILT.WEB_URL is opened as it is; anything else is
                    // URL-encoded into a web search query, so hello world becomes q=hello%20world.
                    if (!utilsapp_ILT.WEB_URL.matcher(mTextvalue).matches()) {
                        str = "https://www.google.com/search?q=" + Uri.encode(mTextvalue);
                    }

                    // A VIEW intent lets whatever app handles the URI, usually a browser, open it.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } else {
                    utilsapp_ILT.customToast(qrcodereadgalleryact_ITL.this, getResources().getString(R.string.Msg_no_txt_to_search_found));
                }
                break;

            default:
                break;
        }
        switch (v.getId()) {


            case R.id.btn_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void setClipboard(Context context, String text) {
        // Below API 11 the old text ClipboardManager is used; from API 11 on, a ClipData labelled
        // Copied Text becomes the primary clip, and both branches show the same toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) { // If the API level is lower than 11, we use the old ClipboardManager.
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            utilsapp_ILT.customToast(qrcodereadgalleryact_ITL.this, "Text Copied!");
        } else { // Otherwise, we use the new ClipboardManager.
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            utilsapp_ILT.customToast(qrcodereadgalleryact_ITL.this, "Text Copied!");
        }
    }

    public void ShareText(String _text) {
        try {
            // Sends the text as plain text with a fixed subject through a chooser; if the chooser
            // cannot start, the exception is printed and ignored.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Qr/Barcode Data");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    _text);

            startActivity(Intent.createChooser(shareIntent, "Share with"));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with the SELECT_PICTURE code goes on; a cancelled chooser leaves
        // the screen without a result.
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_PICTURE) {

                // A null Uri skips decoding, so the header and mTextvalue stay unchanged.
                mSelectedPath = data.getData();

                if (null != mSelectedPath) {

                    try {

                        // Reading and decoding the stream can be slow, so it runs in an AsyncTask
                        // instead of on the UI thread.
                        new CreateBitmap().execute();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * Decodes mSelectedPath into mPhotoImage in doInBackground, then detects codes in
     * onPostExecute on the UI thread. The two steps share state through the activity's fields, not
     * through the task's parameters or result, which is why doInBackground returns null.
     */
    private class CreateBitmap extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {

        }

        @Override
        public String doInBackground(String... arg0) {
            try {
                // An IOException is printed and leaves mPhotoImage as it was, and decodeStream
                // returns null for data that is not an image; if mPhotoImage ends up null,
                // onPostExecute does nothing.
                mPhotoImage = GetBitmapFromUri(getContentResolver(), mSelectedPath);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Void... unused) {

        }

        @Override
        public void onPostExecute(String sResponse) {

            if (mPhotoImage != null) {
                Glide.with(qrcodereadgalleryact_ITL.this).load(mPhotoImage).into(imgselected);
                // A new detector is built for each scan and accepts every barcode format, not only
                // QR.
                BarcodeDetector detector =
                        new BarcodeDetector.Builder(qrcodereadgalleryact_ITL.this)
                                .setBarcodeFormats(Barcode.ALL_FORMATS)
                                .build();
                Frame frame = new Frame.Builder().setBitmap(mPhotoImage).build();
                SparseArray<Barcode> barcodes = detector.detect(frame);
                historyqrcode_Tool qrCodeHistory = new historyqrcode_Tool();
                // With no codes found, the header shows a not-found message and nothing is saved.
                if (barcodes.size() == 0) {
                    scanresult.setText("No QR/barcode Code found!");
                    return;
                }
                // SparseArray keys are not positions, so each key is read with keyAt before get.
                // Every detected code is shown and saved, so after the loop mTextvalue holds the
                // last one.
                for (int i = 0; i < barcodes.size(); i++) {
                    int key = barcodes.keyAt(i);

                    // The format gives day-month-year with a 12-hour clock and an AM/PM marker.
                    SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String localTime = date.format(new Date());
                    Barcode barcode = barcodes.get(key);

                    ShowGeneratedData(barcode.displayValue);
                    mTextvalue = barcode.displayValue;
                    //Create QR Code History
                    qrCodeHistory.setContext(barcode.displayValue);
                    qrCodeHistory.setDate(localTime);
                    // One qrCodeHistory object is reused across the loop; each add call inserts
                    // its current date and context as a new row.
                    historyDb.add(getApplicationContext(), qrCodeHistory);
                }
            }

        }
    }

    /**
     * openInputStream throws if the Uri cannot be opened; decodeStream returns null when the bytes
     * are not an image.
     */
    public Bitmap GetBitmapFromUri(ContentResolver cr, Uri url) throws IOException {
        InputStream input = cr.openInputStream(url);
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();
        return bitmap;
    }

    public void ShowGeneratedData(String dataValue) {
        // Splits on the literal /-/ and appends each part plus a blank line to the text already
        // shown, so a/-/b adds a, a blank line, b and a blank line.
        String[] strings = dataValue.split("/-/");
        for (int i = 0; i < strings.length; i++) {
            scanresult.setText(scanresult.getText().toString() + strings[i] + "\n\n");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();





        // The IronSource SDK is told when the activity pauses, and onResume tells it when the
        // activity resumes.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();





        IronSource.onResume(this);
    }
}
