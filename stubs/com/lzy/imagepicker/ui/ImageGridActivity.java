// Working replacement for ImagePicker's ImageGridActivity: lists the device's images (MediaStore) and returns the
// chosen ones as ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS (one tap in single mode; "完成" in multi mode).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class ImageGridActivity extends Activity {
    private final ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean multi = ImagePicker.getInstance().isMultiMode();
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
        list = new ListView(this);
        list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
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
                row.setBackgroundColor(list.isItemChecked(position) ? 0xFFBBDEFB : 0);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (!multi) finishWith(images.subList(position, position + 1));
            else view.setBackgroundColor(list.isItemChecked(position) ? 0xFFBBDEFB : 0);
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (multi) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(v -> {
                ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < images.size(); i++) if (checked.get(i)) chosen.add(images.get(i));
                finishWith(chosen);
            });
            root.addView(done);
        }
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private void finishWith(java.util.List<ImageItem> chosen) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<ImageItem>(chosen)));
        finish();
    }
}
