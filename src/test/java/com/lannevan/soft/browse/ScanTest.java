/*
 * Encodes text as a QR code into a made-up camera preview buffer and hands it to the capture
 * screen's preview callback, as the camera would. Plain text must appear in the result view. A
 * link must close the screen and open the web screen with that url.
 */
package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannevan.soft.R;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.utils.core.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Scan a QR code: a link opens as a web page, other text is shown. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A camera preview frame (its luminance plane) showing a QR code of the text. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // The code is drawn as a square that fits the shorter side, in the frame's top-left
        // corner.
        int side = Math.min(size.width, size.height);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // A preview buffer is width times height luminance bytes plus half that again for colour,
        // and only the luminance part is drawn. For example, a 640 by 480 preview gives 460800
        // bytes and a 480-pixel square code.
        byte[] y = new byte[size.width * size.height * 3 / 2];
        // The frame starts white everywhere. Each dark module is then set to 0 at row r and column
        // c, with rows width bytes apart.
        java.util.Arrays.fill(y, (byte) 0xFF);
        for (int r = 0; r < side; r++)
            for (int c = 0; c < side; c++) if (m.get(c, r)) y[r * size.width + c] = 0;
        return y;
    }

    @Test
    public void scannedLinkOpensAndTextShows() throws Exception {
        CaptureActivity a = Browse.open(CaptureActivity.class, new Intent());
        Camera camera = Camera.open(); // the device hands frames to the screen's preview callback
        Camera.Size size = camera.getParameters().getPreviewSize();
        TextView result = a.findViewById(R.id.capture_result);

        a.onPreviewFrame(frame(size, "SHOP GYS0001"), camera);
        // Text that is not a link is only shown in the result view.
        Wait.until(() -> result.getText().toString().equals("SHOP GYS0001"));

        // A link instead finishes the capture screen and starts the web screen with the scanned
        // url.
        a.onPreviewFrame(frame(size, ShopServer.HOST + "art/artinfo.html?id=3"), camera);
        Wait.until(a::isFinishing);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(MWebViewUI.class.getName(), web.getComponent().getClassName());
        assertEquals(ShopServer.HOST + "art/artinfo.html?id=3", web.getStringExtra("url"));
    }
}
