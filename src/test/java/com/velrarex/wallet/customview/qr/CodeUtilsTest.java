/*
 * Round-trips a string through CodeUtils.createQRCode and ZXing's QR reader to show the 300 by 300
 * bitmap decodes to the same text, including a newline, a '#' and a non-ASCII character.
 */
package com.velrarex.wallet.customview.qr;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeUtilsTest {

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        String text = "TJRabPrwbZy45sbavfcjinPJC18kjpRTv8#secret-extended-key-\nütf8";
        Bitmap bitmap = CodeUtils.createQRCode(text, 300);
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        // The bitmap's ARGB pixels feed a luminance source, and HybridBinarizer turns it into the
        // black-and-white image the reader decodes.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
