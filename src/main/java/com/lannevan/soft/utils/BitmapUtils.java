/*
 * Shrinks a bitmap's JPEG encoding toward 100 KB by lowering the quality step by step, then
 * returns the decoded result.
 */
package com.lannevan.soft.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 质量压缩到100KB以内
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Because of integer division, the loop only continues while the output is 103424 bytes or
        // more. It tries qualities 90, 80 and so on down to 10, and keeps the last output even if
        // it is still larger.
        while (baos.size() / 1024 > 100 && options > 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
