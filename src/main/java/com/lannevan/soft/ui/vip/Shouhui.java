/*
 * Lets the user draw a signature and returns it as PNG bytes. A Pad view placed in fl_shouhui
 * records touches into one Path and redraws it in black on white. The clear button resets that
 * path. The confirm button refuses an empty path, renders the Pad into a bitmap of its own size,
 * compresses it and finishes with result code 12, carrying the bytes under shouhui_bitmap.
 */
package com.lannevan.soft.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

import java.io.ByteArrayOutputStream;

/**
 * 手写签名：确定后以结果码12返回签名图片（shouhui_bitmap）
 */
@ContentView(R.layout.shouhui)
public class Shouhui extends BaseUI {

    @ViewInject(R.id.fl_shouhui)
    private FrameLayout fl_shouhui;
    private Pad pad;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("手写签名");
        // Created in code and sized to fill the frame; sure() later reads its width and height to
        // size the output bitmap.
        pad = new Pad(this);
        fl_shouhui.addView(pad, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void prepareData() {
    }

    @OnClick(R.id.tv_clear)
    private void clear(View v) {
        // Resetting the path alone leaves the old strokes on screen; the invalidate call makes
        // onDraw repaint the white background.
        pad.path.reset();
        pad.invalidate();
    }

    @OnClick(R.id.tv_sure)
    private void sure(View v) {
        if (pad.path.isEmpty()) {
            makeText("请先签名");
            return;
        }
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, which is what a Pad that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(pad.getWidth(), 1), Math.max(pad.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // draw() runs onDraw into the bitmap, so the saved image holds the white background as
        // well as the strokes.
        pad.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent intent = new Intent();
        intent.putExtra("shouhui_bitmap", out.toByteArray());
        // The result code is 12, not RESULT_OK, so a caller that compares against RESULT_OK will
        // not match it.
        setResult(12, intent);
        finish();
    }

    // 签名画板
    static class Pad extends View {
        /**
         * Package-visible so the activity can test and reset it directly.
         */
        final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Pad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN starts a new subpath at the finger and MOVE extends it. Other actions add
            // nothing but still cause a redraw, and every stroke accumulates in the same Path.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, which is what makes the view receive the MOVE
            // events that follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Filling with white first keeps the exported PNG opaque around the strokes instead of
            // transparent.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }
    }
}
