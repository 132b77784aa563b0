/*
 * Draws the image center-cropped into a circle whose diameter is the smaller side of the content
 * area. onDraw gets a bitmap from the drawable, scales it to cover that diameter, centres it and
 * paints the circle through a clamped BitmapShader. A BitmapDrawable's bitmap is used as it is;
 * any other drawable is drawn into a new bitmap on every onDraw. ImageView's own image drawing is
 * replaced entirely.
 */
package com.zalnerex.binli.view;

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
 * ImageView that shows its image center-cropped into a circle (staff avatars). Any drawable
 * works: bitmaps directly, others (e.g. Glide's cross-fade) are drawn into a bitmap first.
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable or an empty content area, nothing is drawn.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        float diameter = Math.min(width, height);
        // The larger ratio makes the bitmap cover the circle in both directions. With a diameter
        // of 100 and a 200x400 bitmap, the scale is max(0.5, 0.25) = 0.5, giving 100x200, and the
        // circle cuts off the extra height.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        shaderMatrix.reset();
        shaderMatrix.setScale(scale, scale);
        // Moves the scaled bitmap so that its centre sits on the centre of the circle.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, bitmapPaint);
    }

    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, which report -1 or 0, are drawn at the size of the
        // content area.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
