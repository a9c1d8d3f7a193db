/*
 * Shows the result of a live-camera scan. The caller stores an image path and the decoded text
 * through SetImgPath, then starts this activity. Init loads the image path with Glide and shows
 * the text; when the text is a valid URL it is tinted with the primary color and opened in a
 * viewer at once. The buttons search, copy or share the same static text, and a tap on the text
 * reopens it only when it is a valid URL. Because the data passes through static fields,
 * SetImgPath has to run before startActivity.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.bumptech.glide.Glide;
import com.ironsource.mediationsdk.IronSource;

public class scancoderesultact_ITL extends AppCompatActivity implements View.OnClickListener {

    ImageView scanimg,btn_back;
    TextView scan_resulttext;
    /**
     * These fields are shared by every instance; only SetImgPath writes them, and Init and onClick
     * read them.
     */
    public static String mImagePath,mDataValue;
    LinearLayout lin_search,lin_copy,lin_shares;

    public static void SetImgPath(String imgpath, String dataValue) {
        mImagePath=imgpath;
        mDataValue=dataValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scancoderesultact_itl);
        Init();
    }

    public void Init()
    {
        btn_back=findViewById(R.id.btn_back);
        scan_resulttext=findViewById(R.id.scan_resulttext);
        scanimg=findViewById(R.id.scanimg);

        // Glide loads the image asynchronously into scanimg, using the path from the last
        // SetImgPath call.
        Glide.with(this).load(mImagePath).into(scanimg);

        // Concatenating with an empty string turns a null value into the text "null" before it
        // reaches setText.
        scan_resulttext.setText(""+mDataValue);

        lin_search=findViewById(R.id.lin_search);
        lin_copy=findViewById(R.id.lin_copy);
        lin_shares=findViewById(R.id.lin_shares);

        btn_back.setOnClickListener(this);
        lin_search.setOnClickListener(this);
        lin_copy.setOnClickListener(this);
        lin_shares.setOnClickListener(this);
        scan_resulttext.setOnClickListener(this);

        // A scanned link is opened right away; anything else is shown as plain text
        if (URLUtil.isValidUrl(mDataValue)) {
            scan_resulttext.setTextColor(getResources().getColor(R.color.colorPrimary));
            // A value that matches the whole WEB_URL pattern is opened as it is; any other valid
            // URL is appended, unescaped, to a Google search query.
            String url=utilsapp_ILT.WEB_URL.matcher(mDataValue).matches()?mDataValue:"https://www.google.com/search?q="+mDataValue;
            startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url)));
        }else{
            scan_resulttext.setTextColor(getResources().getColor(R.color.black));

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_back: onBackPressed(); break;
            case R.id.scan_resulttext:
                // A tap on the text reopens it only when it is a valid URL; plain text is ignored.
                if (URLUtil.isValidUrl(mDataValue)) {
                    String url=utilsapp_ILT.WEB_URL.matcher(mDataValue).matches()?mDataValue:"https://www.google.com/search?q="+mDataValue;
                    startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case R.id.lin_copy:
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                // Copies the raw value as plain text under an empty clip label.
                android.content.ClipData clip = android.content.ClipData.newPlainText("", mDataValue);
                clipboard.setPrimaryClip(clip);
                utilsapp_ILT.customToast(this,"Copied to clipboard");
                break;
            case R.id.lin_search:
                // Runs for any value, so plain text that fails the WEB_URL match becomes a web
                // search.
                String url=utilsapp_ILT.WEB_URL.matcher(mDataValue).matches()?mDataValue:"https://www.google.com/search?q="+mDataValue;
                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case R.id.lin_shares:
                Intent shareintent= new Intent(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_TEXT, mDataValue);
                startActivity(Intent.createChooser(shareintent, "Share "));
                break;

        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the IronSource SDK in step with this activity's lifecycle; onResume below makes
        // the matching call.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }



}
