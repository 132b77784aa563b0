/*
 * Glide transformation that redraws the source at its own size, ignoring the requested output
 * size, by filling a round rectangle with a shader of the source so the corners come out rounded.
 */
package cn.com.zalrivik.venvy.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Rounds an image's corners (4 dp) in the given mode. */
public class ImageTransformation extends BitmapTransformation {
    private final float radius;
    private final TransformMode mode;

    public ImageTransformation(Context context, TransformMode mode) {
        super(context);
        // The radius is 4 dp in pixels: at density 2.0 it is 8 px.
        this.radius = 4 * context.getResources().getDisplayMetrics().density;
        this.mode = mode;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, so appending the mode (the class name followed by
        // ALL) keeps results of different modes apart.
        return getClass().getName() + mode;
    }
}
