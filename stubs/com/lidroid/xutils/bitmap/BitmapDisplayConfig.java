// Working replacement for xUtils 2 BitmapDisplayConfig: per-display options (max decode size, original size, animation).
package com.lidroid.xutils.bitmap;

import android.view.animation.Animation;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig {
    private BitmapSize bitmapMaxSize;
    private boolean showOriginal;
    private Animation animation;

    public BitmapSize getBitmapMaxSize() {
        return showOriginal ? null : bitmapMaxSize;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public Animation getAnimation() {
        return animation;
    }
}
