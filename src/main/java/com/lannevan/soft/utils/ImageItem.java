/*
 * Holds one picked image: a local path, an sid string and a thumbnail bitmap that is decoded on
 * demand. getBitmap decodes the file on its first call and caches the result. setImagePath drops
 * that cache, so the next call decodes the new file.
 */
package com.lannevan.soft.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 选中的待上传图片：本地路径、所属商品明细id（sid）和缩略图。
 */
public class ImageItem {
    private static final int THUMB_SIZE = 300;
    private String imagePath;
    private String sid;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        // Clearing the cached bitmap makes getBitmap decode the new path instead of returning the
        // old thumbnail.
        this.bitmap = null;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            // Doubles the sample while halving again still leaves both sides at least 300 px; e.g.
            // a 4000x3000 file gives sample 8 (500x375), since 16 would give 250x187.
            while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // If decoding fails, bitmap stays null, so each later call tries again.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }
}
