/*
 * Offers camera, album or cancel, and returns the chosen picture cropped to a 200 by 200 bitmap.
 * Each choice launches the matching system activity with its own request code. onActivityResult
 * turns the camera's returned bitmap or the album's content URI into a Bitmap and finishes with
 * RESULT_OK. A cancelled pick, a null result or an unreadable image returns without finishing,
 * which leaves the dialog open for another choice.
 */
package com.lannevan.soft.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.lannevan.soft.R;

/**
 * 设置头像：拍照或从相册选择，以"data"返回头像图片
 */
public class UserHeadimgSetDialogActivity2 extends Activity implements View.OnClickListener {
    /**
     * These request codes tell onActivityResult which decoding path to use.
     */
    private static final int CAMERA = 1, ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_headimg_dialog);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_camera) {
            // With no output URI, the camera app returns only a small bitmap in the data extra,
            // which is what onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
        } else if (v.getId() == R.id.tv_album) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == ALBUM && data.getData() != null) {
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return;
        }
        // extractThumbnail scales and center-crops to 200 by 200, so a non-square picture loses
        // its edges.
        setResult(RESULT_OK, new Intent().putExtra("data", ThumbnailUtils.extractThumbnail(bitmap, 200, 200)));
        finish();
    }
}
