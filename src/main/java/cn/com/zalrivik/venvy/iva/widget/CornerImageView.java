/*
 * ImageView that clips its content to a 4 dp round rectangle only when both corners and rounded
 * are set, and strokes a 1 dp border over it when border is set.
 */
package cn.com.zalrivik.venvy.iva.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/** An image with rounded corners and an optional border, set up by enableCorners/enableBorder/setRounded then applyStyle. */
public class CornerImageView extends ImageView {
    private boolean corners;
    private boolean border;
    private boolean rounded;
    private int borderColor;
    private float radius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public CornerImageView(Context context) {
        super(context);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void enableCorners() {
        corners = true;
    }

    public void enableBorder() {
        border = true;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public void applyStyle() {
        // The setters only store values; this copies the colour into the paint and redraws, so a
        // later setBorderColor shows only after another applyStyle call.
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // Clipping needs both flags; corners alone rounds only the border, not the image.
        if (corners && rounded) {
            clip.reset();
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        // The border is drawn after the image so it sits on top; without corners its rectangle is
        // square.
        if (border) {
            canvas.drawRoundRect(rect, corners ? radius : 0, corners ? radius : 0, borderPaint);
        }
    }
}
