/*
 * Draws the image as a circle. onDraw scales the bitmap to cover the padded content area, centres
 * it, and paints it through a BitmapShader into a circle. ImageView's own drawing is not called,
 * so scaleType has no effect. Drawables that are not bitmaps are rendered once into an offscreen
 * bitmap, which is kept until a different drawable is set.
 */
package com.lannevan.soft.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪后画在圆内。
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Drawable lastDrawable;
    private Bitmap lastBitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = getBitmap(w, h);
        if (bitmap == null) {
            return;
        }
        // The larger ratio makes the image cover the whole area; e.g. a 200x100 bitmap in 100x100
        // scales by 1.0 and shifts -50 px in x, cropping the sides.
        float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (h - bitmap.getHeight() * scale) / 2f);
        // CLAMP would repeat edge pixels, but the cover scale keeps the circle inside the image.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Radius is half the shorter side, so a non-square view still gets a centred circle, not
        // an oval.
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, paint);
    }

    private Bitmap getBitmap(int w, int h) {
        Drawable drawable = getDrawable();
        // Before layout, or with no image set, nothing is drawn.
        if (drawable == null || w <= 0 || h <= 0) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The rendered bitmap is reused while the same drawable instance stays set.
        if (drawable != lastDrawable) {
            // A drawable with no intrinsic size is rendered at the view's content size.
            int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
            int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
            lastBitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(lastBitmap);
            drawable.setBounds(0, 0, bw, bh);
            drawable.draw(canvas);
            lastDrawable = drawable;
        }
        return lastBitmap;
    }
}
