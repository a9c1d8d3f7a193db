/*
 * Reads a QR code or barcode from a picture the user picks. onCreate opens the system image
 * chooser at once, and onActivityResult hands the chosen URI to the CreateBitmap task. That task
 * decodes the image off the main thread. Back on the main thread it shows the image, runs a Play
 * Services barcode detector over it, appends every value it finds to the header text and saves
 * each one to the history store. mTextvalue keeps the last value found, and the share, copy and
 * search buttons act on it; until a code is found those buttons only show a toast.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.annotation.SuppressLint;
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

public class readcodegalleryact_ITL extends AppCompatActivity implements View.OnClickListener{

    private static final int SELECT_PICTURE = 1;
    ImageView btn_back,imgselected;
    TextView scanresult;
    /**
     * The background task writes this and onPostExecute reads it; both steps of one task run in
     * order, so the bitmap is ready when it is read.
     */
    Bitmap mPhotoImage;
    Uri mSelectedPath;
    /**
     * Holds the last detected value. It starts empty, so a tap on an action before a successful
     * scan falls into the toast branch.
     */
    public String mTextvalue="";
    LinearLayout lin_search,lin_copy,lin_shares;
    FrameLayout mAdBannerFrame;
    historydbcodeinterface_Tool historyDb = new historydbcodeinterface_Tool();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcodereadgalleryact_itl);

        mAdBannerFrame=findViewById(R.id.mAdBannerFrame);

        lin_search=findViewById(R.id.lin_search);
        lin_copy=findViewById(R.id.lin_copy);
        lin_shares=findViewById(R.id.lin_shares);

        lin_shares.setOnClickListener(this);
        lin_copy.setOnClickListener(this);
        lin_search.setOnClickListener(this);


        btn_back=findViewById(R.id.btn_back);
        imgselected=findViewById(R.id.imgselected);
        scanresult=findViewById(R.id.scan_header);

        btn_back.setOnClickListener(this);

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser starts every time the activity is created, before any user action; the
        // choice comes back in onActivityResult with request code SELECT_PICTURE.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_back: onBackPressed(); break;

            case R.id.lin_shares:
                if (!utilsapp_ILT.isEmptyVal(mTextvalue)) { ShareText(mTextvalue); }else { utilsapp_ILT.customToast(this,
                        getResources().getString(R.string.Msg_no_txt_to_share_found)); }
                break;

            case R.id.lin_copy:
                if (!utilsapp_ILT.isEmptyVal(mTextvalue)) { setClipboard(this, mTextvalue); }else { utilsapp_ILT.customToast(this,
                        getResources().getString(R.string.Msg_no_txt_to_copy_found)); }
                break;
            case R.id.lin_search:
                if (!utilsapp_ILT.isEmptyVal(mTextvalue)) {
                    String url= utilsapp_ILT.WEB_URL.matcher(mTextvalue).matches()?mTextvalue:"https://www.google.com/search?q="+mTextvalue;
                    startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url)));
                }else{
                    utilsapp_ILT.customToast(this,getResources().getString(R.string.Msg_no_txt_to_search_found));
                }
                break;

        }

    }


    @SuppressLint("NewApi")
    private void setClipboard(Context context, String text) {
        // Before API 11 only the text-only android.text.ClipboardManager exists; newer devices get
        // a labelled ClipData, which is why the NewApi lint check is suppressed.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            utilsapp_ILT.customToast(this,"Text Copied!");
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            utilsapp_ILT.customToast(this,"Text Copied!");
        }
    }

    public void ShareText(String text)
    {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The subject extra goes with the text for share targets that use one; if the chooser
            // fails to start, the error is only logged.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Qr/Barcode Data");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } catch(Exception e) {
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

        // A cancelled pick or any other request code is ignored, and the screen keeps its empty
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                mSelectedPath = data.getData();
                if (mSelectedPath != null) {
                    try {
                        // Decoding a full-size image can be slow, so it runs in an AsyncTask
                        // rather than here on the main thread.
                        new CreateBitmap().execute();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    private class CreateBitmap extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        public String doInBackground(String... sUrl) {

            try {
                // If the stream can't be opened, the IOException is logged and mPhotoImage keeps
                // its previous value; if the stream isn't an image, decodeStream returns null.
                mPhotoImage = GetBitmapFromUri(getContentResolver(), mSelectedPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }

        @Override
        public void onPostExecute(String _result) {
            // A null bitmap skips both display and detection, so no message is shown at all.
            if (mPhotoImage != null) {
                Glide.with(readcodegalleryact_ITL.this).load(mPhotoImage).into(imgselected);
                // ALL_FORMATS lets one detector find QR codes and linear barcodes alike; detect
                // runs synchronously on this main thread.
                BarcodeDetector detector = new BarcodeDetector.Builder(readcodegalleryact_ITL.this)
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build();

                // One history object is created per image and refilled for each barcode before it
                // is passed to add.
                Tool_historybarcode barcodeHistory = new Tool_historybarcode();

                SparseArray<Barcode> barcodes = detector.detect(new Frame.Builder().setBitmap(mPhotoImage).build());
                if (barcodes.size() != 0) {
                    for (int index = 0; index < barcodes.size(); index++) {
                        // SparseArray keys need not run 0..n-1, so each key is read by position
                        // before the lookup.
                        int key = barcodes.keyAt(index);

                        // The pattern gives day-month-year on a 12-hour clock with an AM/PM
                        // marker.
                        String dateFormat="dd-MM-yyyy hh:mm:ss a";
                        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                        String currentTime = sdf.format(new Date());

                        Barcode barcode = barcodes.get(key);
                        ShowGeneratedData(barcode.displayValue);
                        // Each pass overwrites this field, so with several codes the buttons act
                        // on the last one while the header shows them all.
                        mTextvalue = barcode.displayValue;

                        barcodeHistory.setContext(barcode.displayValue);
                        barcodeHistory.setDate(currentTime);

                        historyDb.add(getApplicationContext(),barcodeHistory);

                    }
                } else {
                    scanresult.setText("No QR/barcode Code found!");
                }
            }
        }
    }



    public Bitmap GetBitmapFromUri(ContentResolver contentResolver, Uri uri) throws IOException {
        InputStream image_stream;
        // openInputStream can throw FileNotFoundException, which is an IOException, for an
        // unreadable URI; it propagates up to doInBackground.
        image_stream = contentResolver.openInputStream(uri);
        Bitmap map = BitmapFactory.decodeStream(image_stream);
        image_stream.close();
        return map;
    }



    // Appends each "/-/"-separated part of the data to the result text
    public void ShowGeneratedData(String contextdata)
    {
        // split takes a regex, but "/-/" has no special characters, so it splits on that exact
        // sequence. For example, "A/-/B" appends "AB" to the existing header text, and text
        // without the separator is appended whole.
        String[] arr = contextdata.split("/-/");
        for (int i = 0; i < arr.length; i++) {
            scanresult.setText(scanresult.getText()+arr[i]);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the IronSource SDK in step with this activity's pause and resume.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

}
