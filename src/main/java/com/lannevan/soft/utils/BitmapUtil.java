/*
 * Turns a Base64 string into a Bitmap: it decodes the text to bytes with the DEFAULT flags and
 * passes those bytes to BitmapFactory.
 */
package com.lannevan.soft.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {

    /**
     * base64字符串转Bitmap，无法解码时返回null
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
