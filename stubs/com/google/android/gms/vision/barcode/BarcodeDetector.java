// Stand-in for Play services vision's BarcodeDetector (the real one needs Google Play services): hands decoding on
// to ZXing, every format it reads (only ALL_FORMATS is asked for), several codes per image; none found = empty.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeDetector {
    public SparseArray<Barcode> detect(Frame frame) {
        Bitmap b = frame.getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] pixels = new int[w * h];
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        SparseArray<Barcode> barcodes = new SparseArray<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            for (int i = 0; i < results.length; i++) {
                Barcode barcode = new Barcode();
                barcode.displayValue = results[i].getText();
                barcodes.append(i, barcode);
            }
        } catch (NotFoundException e) {
            // no code in the image: the array stays empty
        }
        return barcodes;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
