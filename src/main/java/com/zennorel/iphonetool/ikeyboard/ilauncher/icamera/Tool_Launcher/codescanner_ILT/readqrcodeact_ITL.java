/*
 * Scans codes live with the camera. In onCreate a ZXingScannerView is added to the content frame;
 * onResume starts it with this activity as the result handler, and onPause stops it. Each decoded
 * result goes to CreateBarcode, which renders the text as a CODE_128 bitmap, stores the text in
 * scancoderesultact_ITL's static fields and opens that screen. The buttons open the gallery reader
 * and toggle the torch, with flashState mirroring the torch state. generateQRCode follows the same
 * hand-off pattern with qrscanresultact_ITL.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Launcher.codescanner_ILT;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ironsource.mediationsdk.IronSource;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class readqrcodeact_ITL extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    private ZXingScannerView mScannerView;
    ImageView gallerybutton,lightButton,btnbacks,historyButton;
    Intent intent;
    historydbcodeinterface_Tool historyDb = new historydbcodeinterface_Tool();
    /**
     * Mirrors whether the torch is on; each new instance starts it at false.
     */
    private boolean flashState = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.readqrcodeact_itl);

        lightButton=findViewById(R.id.lightButton);
        btnbacks=findViewById(R.id.btnbacks);
        lightButton.setOnClickListener(this);
        btnbacks.setOnClickListener(this);

        historyButton=findViewById(R.id.historyButton);
        gallerybutton=findViewById(R.id.gallerybutton);
        historyButton.setOnClickListener(this);
        gallerybutton.setOnClickListener(this);
        // The scanner view is built in code and added to content_frame; the camera itself runs
        // only between onResume and onPause.
        mScannerView = new ZXingScannerView(this);
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        contentFrame.addView(mScannerView);

    }

    @Override
    public void handleResult(Result rawResult) {
        // Passes on only the decoded text; the format that ZXing reported is not used.
        CreateBarcode(rawResult.getText());
    }



    public void CreateBarcode(String textValue)
    {
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // The bitmap is 270 by 150 pixels; the writer scales the CODE_128 modules to fit this
            // size.
            int width=270,height=150;
            BitMatrix bitMatrix = multiFormatWriter.encode(textValue, BarcodeFormat.CODE_128,width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            for (int x=0; x<width; x++)
            {
                for (int y=0; y<height; y++)
                {
                    // Copies the matrix pixel by pixel: set bits become black and clear bits
                    // white.
                    bitmap.setPixel(x,y,bitMatrix.get(x,y)? Color.BLACK:Color.WHITE);
                }
            }
        } catch(WriterException | IllegalArgumentException e) { // CODE_128 takes ASCII text only
            e.printStackTrace();
        }

        try {
            // This runs even when encoding failed, because the first catch swallows the error; the
            // result screen reads the text from the static field set here.
            scancoderesultact_ITL.SetImgPath("", textValue);
            startActivity(new Intent(this, scancoderesultact_ITL.class));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }





    public void generateQRCode(String text)
    {

        WindowManager manager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Uses three quarters of the shorter screen side. For example, a 1080x1920 display gives
        // 1080*3/4 = 810 pixels; multiplying first keeps integer division from turning 3/4 into 0.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3/4;

        QRGEncoder qrgEncoder = new QRGEncoder(
                text, null,
                "TEXT_TYPE",
                smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        try {
            qrgEncoder.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Hands off to qrscanresultact_ITL the same way CreateBarcode hands off to
            // scancoderesultact_ITL.
            qrscanresultact_ITL.SetImgPath("",text);
            startActivity(new Intent(this, qrscanresultact_ITL.class));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // The handler has to be set before startCamera so that results reach handleResult. This
        // also runs again on return from the result screen, which restarts scanning.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }



    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
        // Releases the camera whenever the activity leaves the foreground, including when the
        // result or gallery screen opens.
        mScannerView.stopCamera();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnbacks: onBackPressed(); break;

            case R.id.gallerybutton:
                startActivity(intent = new Intent(this,readcodegalleryact_ITL.class ));
                break;
            case R.id.lightButton:
                if(!flashState) {
                    // While the torch is on, the button shows the off icon, and the other way
                    // round.
                    v.setBackgroundResource(R.drawable.itl_flashoff);
                    utilsapp_ILT.customToast(this,"Flashlight turned on");
                    mScannerView.setFlash(true);
                    flashState=true;
                }
                else
                if(flashState) {
                    v.setBackgroundResource(R.drawable.itl_flashon);
                    utilsapp_ILT.customToast(this,"Flashlight turned off");
                    mScannerView.setFlash(false);
                    flashState=false;
                }
                break;

        }

    }


}
