// Working replacement for xUtils 2 BitmapUtils: written from this app's calls. Loads an image URL (or
// file:// path) on a background thread and shows it in the view, or hands it to the callback, on the main thread.
package com.lidroid.xutils;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads on three daemon threads and keeps no memory or disk cache, unlike xUtils, so every display
 * call fetches again. A result reaches its callback only if the same app is still running and the
 * view's latest requested uri is still this one. Without a callback, the bitmap or the failure
 * drawable is set on the view.
 */
public class BitmapUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "xutils-bitmap");
        t.setDaemon(true);
        return t;
    });
    // The last uri asked for per view (main thread only), so a recycled row never shows an older image.
    private static final Map<View, String> pending = new WeakHashMap<View, String>();
    private int loadingImage, loadFailedImage;

    public BitmapUtils() {
    }

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
        display(container, uri, displayConfig, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
                                         BitmapLoadCallBack<T> callBack) {
        if (container == null) return;
        // The config's animation is never played here, whereas xUtils plays it when the image is
        // shown.
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : new BitmapDisplayConfig();
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new BitmapLoadCallBack<T>() {
            @Override
            public void onLoadCompleted(T c, String u, Bitmap bitmap, BitmapDisplayConfig cf, BitmapLoadFrom from) {
                setBitmap(c, bitmap);
            }

            @Override
            public void onLoadFailed(T c, String u, Drawable drawable) {
                if (drawable != null) setDrawable(c, drawable);
            }
        };
        pending.put(container, uri);
        if (loadingImage != 0) cb.setDrawable(container, container.getContext().getDrawable(loadingImage));
        if (TextUtils.isEmpty(uri)) {
            cb.onLoadFailed(container, uri, failedDrawable(container));
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final ActivityThread app = ActivityThread.currentActivityThread(); // as HttpUtils: none for a gone app
        POOL.execute(() -> {
            final Bitmap bitmap = load(uri, config.getBitmapMaxSize());
            main.post(() -> {
                if (ActivityThread.currentActivityThread() != app || !uri.equals(pending.get(container))) return;
                pending.remove(container);
                // Local files report DISK_CACHE even though nothing is cached here.
                if (bitmap != null) cb.onLoadCompleted(container, uri, bitmap, config,
                        uri.startsWith("http") ? BitmapLoadFrom.URI : BitmapLoadFrom.DISK_CACHE);
                else cb.onLoadFailed(container, uri, failedDrawable(container));
            });
        });
    }

    private Drawable failedDrawable(View v) {
        return loadFailedImage == 0 ? null : v.getContext().getDrawable(loadFailedImage);
    }

    private static Bitmap load(String uri, BitmapSize max) {
        try {
            byte[] data;
            if (uri.startsWith("file://")) data = Files.readAllBytes(new File(uri.substring(7)).toPath());
            else if (uri.startsWith("/")) data = Files.readAllBytes(new File(uri).toPath());
            else {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try {
                    if (conn.getResponseCode() >= 300) return null;
                    data = HttpUtils.readAll(conn.getInputStream());
                } finally {
                    conn.disconnect();
                }
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            if (max != null && max.getWidth() > 0 && max.getHeight() > 0) {
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, o);
                int s = 1;
                while (o.outWidth / (s * 2) >= max.getWidth() && o.outHeight / (s * 2) >= max.getHeight()) s *= 2;
                o = new BitmapFactory.Options();
                o.inSampleSize = s;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, o);
        } catch (Exception e) {
            return null;
        }
    }
}
