// Working replacement for ImagePicker's ImageGridActivity: lists the device's images (MediaStore) and returns the
// tapped one as ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Lists every MediaStore image, newest first, as a plain list of 64dp thumbnails with names, and a
 * tap returns just that image at once; ImagePicker's own screen is a grid with folders and a
 * camera tile, and can select several images or crop first.
 */
public class ImageGridActivity extends Activity {
    private final ArrayList<ImageItem> images = new ArrayList<ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] cols = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = c.getString(0);
                item.name = c.getString(1);
                images.add(item);
            }
        } catch (SecurityException e) {
            // no permission to read images: the list stays empty
        }
        final BitmapUtils bitmapUtils = new BitmapUtils(this);
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        final int size = (int) (64 * getResources().getDisplayMetrics().density);
        config.setBitmapMaxSize(new BitmapSize(size, size));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<ImageItem>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.addView(new ImageView(getContext()), size, size);
                    row.addView(new TextView(getContext()));
                }
                bitmapUtils.display((ImageView) row.getChildAt(0), getItem(position).path, config);
                ((TextView) row.getChildAt(1)).setText(getItem(position).name);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
            chosen.add(images.get(position));
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
            finish();
        });
        setContentView(list);
    }
}
