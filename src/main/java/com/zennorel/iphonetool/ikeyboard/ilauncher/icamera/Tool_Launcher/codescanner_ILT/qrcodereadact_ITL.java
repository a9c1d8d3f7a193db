/*
 * Live camera scanner screen. onCreate builds a ZXingScannerView and adds it to the content_frame
 * container. The camera runs from onResume to onPause, and each decoded code arrives in
 * handleResult. Its text goes to generateQRCode, which renders a QR bitmap and then hands the text
 * to qrscanresultact_ITL through a static setter before starting that activity. The buttons go
 * back, open the gallery scanner, or toggle the torch, with its state kept in flashState. The
 * IronSource SDK is notified on resume and pause alongside the camera start and stop.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;
import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.apputils_ILT.utilsapp_ILT;
import com.google.zxing.Result;
import com.ironsource.mediationsdk.IronSource;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class qrcodereadact_ITL extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    historycodeqrdb_Tool historyDb = new historycodeqrdb_Tool();
    ImageView btnbacks;
    ImageView lightButton;
    ImageView historyButton;
    public void CloseScreen() {


    }

    Intent intent;
    /**
     * Starts false, so the first tap on lightButton turns the flash on.
     */
    private boolean flashState = false;
    ImageView gallerybutton;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.qrcodereadact_itl);



        btnbacks = findViewById(R.id.btnbacks);
        btnbacks.setOnClickListener(this);

        lightButton = findViewById(R.id.lightButton);
        lightButton.setOnClickListener(this);

        historyButton = findViewById(R.id.historyButton);
        gallerybutton = findViewById(R.id.gallerybutton);
        historyButton.setOnClickListener(this);
        gallerybutton.setOnClickListener(this);
        // The scanner view is built in code rather than inflated; onResume and onPause use
        // mScannerView, so this must run in onCreate first.
        mScannerView = new ZXingScannerView(this);
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        contentFrame.addView(mScannerView);


    }


    @Override
    public void onResume() {
        super.onResume();


        IronSource.onResume(this);

        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();





        IronSource.onPause(this);
        mScannerView.stopCamera();           // Stop camera on pause
    }


    /**
     * Takes the decoded text, sizes a QR bitmap from the screen, then opens the result screen with
     * the same text.
     */
    public void generateQRCode(String data) {

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The size is three quarters of the shorter screen side; for a 1080x2340 display, 1080*3/4
        // = 810 pixels.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;
        QRGEncoder qrgEncoder = new QRGEncoder(data, null, "TEXT_TYPE", smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        try {
            qrgEncoder.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String textfilename = "";
        try {
            textfilename = "";
            // The data reaches the result activity through a static setter rather than Intent
            // extras, so this call has to come before startActivity.
            qrscanresultact_ITL.SetImgPath(textfilename, data);
            Intent i = new Intent(qrcodereadact_ITL.this, qrscanresultact_ITL.class);
            startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleResult(Result rawResult) {
        String res = rawResult.getText();
        generateQRCode(res);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    private ZXingScannerView mScannerView;

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.btnbacks:
                onBackPressed();
                break;
            case R.id.gallerybutton:

                // Opens the gallery scanner, which asks the user to pick an image as soon as it is
                // created.
                intent = new Intent(this, qrcodereadgalleryact_ITL.class);
                startActivity(intent);
                break;
            case R.id.lightButton:
                // Each tap flips flashState, swaps the button background, shows a toast and sets
                // the scanner's flash to the new state.
                if (!flashState) {
                    v.setBackgroundResource(R.drawable.itl_flashoff);
                    utilsapp_ILT.customToast(qrcodereadact_ITL.this, "Flashlight turned on");
                    mScannerView.setFlash(true);
                    flashState = true;
                } else if (flashState) {
                    v.setBackgroundResource(R.drawable.itl_flashon);
                    utilsapp_ILT.customToast(qrcodereadact_ITL.this, "Flashlight turned off");
                    mScannerView.setFlash(false);
                    flashState = false;
                }
                break;

        }
    }
}
