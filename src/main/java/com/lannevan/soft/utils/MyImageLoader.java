/*
 * Adapts the image picker's loader interface to the app's shared bitmapUtils, passing only the
 * view and path, so width and height have no effect.
 */
package com.lannevan.soft.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lannevan.soft.MyApplication;

public class MyImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        MyApplication.bitmapUtils.display(imageView, path);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己添加
    }
}
