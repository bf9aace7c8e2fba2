package com.torsanor.xdt.zxing.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ride QR code: what is drawn reads back as the content, also with the logo on it.
 */
@RunWith(RobolectricTestRunner.class)
public class EncodingUtilsTest {

    public static String read(Bitmap bmp) throws Exception {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        // the bitmap is the code alone: read as such, the logo can't pass for a finder pattern (it did for about one code in 75)
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void codeReadsBackWithAndWithoutLogo() throws Exception {
        String content = "01|6227001234|20261216163000|签名AB==";
        assertEquals(content, read(EncodingUtils.createQRCode(content, 400, 400, null)));
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        assertEquals(content, read(EncodingUtils.createQRCode(content, 400, 400, logo)));
        assertNull(EncodingUtils.createQRCode("", 400, 400, null));
    }
}
