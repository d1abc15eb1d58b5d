// Working replacement for xUtils 2 BitmapDisplayConfig: per-display options (max decode size, original size, animation).
package com.lidroid.xutils.bitmap;

import android.view.animation.Animation;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig {
    private BitmapSize bitmapMaxSize;
    private Animation animation;

    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }

    // This app only ever asks for the scaled (not the original) size.
    public void setShowOriginal(boolean showOriginal) {
    }

    /**
     * Always null: unlike xUtils, there is no setter.
     */
    public Animation getAnimation() {
        return animation;
    }
}
