/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.charts.BarChart): a view that draws
 * the BarData it is given as bars on a Canvas, with the x axis (line, grid, formatted labels),
 * optional y axes, the values' texts, a legend and a description. Written from this app's callers
 * only (WorkTotalMoneyActivity).
 * The data is kept as given (getData() returns it). animateX/animateY grow the bars from left to
 * right / from the base line over the given time. With a minimum x scale above 1 (setScaleMinima,
 * or a matrix handed to the ViewPortHandler) the plot is wider than the view: dragging pans it
 * and moveViewToX pans to an x value. A tap marks the bar under the finger when its set allows it.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends View, while the library's charts extend ViewGroup.
 */
public class BarChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    /**
     * This starts as true, so the grey plot background shows by default; the library's charts
     * start with the grid background off.
     */
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean drawBorders;
    private boolean drawValueAboveBar = true;

    private float phaseX = 1f;
    private float phaseY = 1f;

    private Float pendingMoveToX;
    private int highlightSet = -1;
    private int highlightIndex = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultValueFormat = new DecimalFormat("###,###,##0.0");
    private final float density;
    private final int touchSlop;

    private float downX;
    private float lastX;
    private boolean dragging;

    // Ranges in use at the last draw, in data units.
    private float xMin;
    private float xMax = 1f;
    private float yMin;
    private float yMax = 1f;
    private float xStep = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- data and settings -------------------------------------------------------------------

    public void setData(BarData data) {
        this.data = data;
        highlightSet = -1;
        highlightIndex = -1;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description != null ? description : new Description();
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** Fills the plot area with light grey behind the bars. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Draws a grey full-height column behind every bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Draws a frame around the plot area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    /** true: values are written above their bars; false: inside, at the bar's top end. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    /** The plot is never zoomed out below these scales (1 = the whole range fits the view). */
    public void setScaleMinima(float scaleX, float scaleY) {
        viewPortHandler.setMinimumScaleX(scaleX);
        viewPortHandler.setMinimumScaleY(scaleY);
        invalidate();
    }

    /** Drops the zoom and pan: the whole range fits the view again (as far as the minima allow). */
    public void fitScreen() {
        viewPortHandler.refresh(new android.graphics.Matrix(), this, true);
    }

    /** Pans the plot so that the given x value is at its left edge (as far as the pan allows). */
    public void moveViewToX(float xValue) {
        pendingMoveToX = xValue;
        invalidate();
    }

    // ---- animation ---------------------------------------------------------------------------

    public void animateX(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = newAnimator(durationMillis, option);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = newAnimator(durationMillis, option);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    private static ValueAnimator newAnimator(int durationMillis, final Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        if (option != null) {
            animator.setInterpolator(option::getInterpolation);
        }
        return animator;
    }

    // ---- geometry ----------------------------------------------------------------------------

    private float dp(float value) {
        return value * density;
    }

    private float pixelX(float x) {
        RectF c = viewPortHandler.getContentRect();
        return c.left + viewPortHandler.getTransX() + (x - xMin) / (xMax - xMin) * c.width() * viewPortHandler.getScaleX();
    }

    private float pixelY(float y) {
        RectF c = viewPortHandler.getContentRect();
        return c.bottom + viewPortHandler.getTransY() - (y - yMin) / (yMax - yMin) * c.height() * viewPortHandler.getScaleY();
    }

    private float valueX(float px) {
        RectF c = viewPortHandler.getContentRect();
        return xMin + (px - c.left - viewPortHandler.getTransX()) / (c.width() * viewPortHandler.getScaleX()) * (xMax - xMin);
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private float lineHeight(float textSizeDp) {
        textPaint.setTextSize(dp(textSizeDp));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Works out the plot area from the size of the view and of what is drawn around it. */
    private void computeLayout() {
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        float left = getPaddingLeft() + dp(5);
        float top = getPaddingTop() + dp(5);
        float right = getPaddingRight() + dp(5);
        float bottom = getPaddingBottom() + dp(5);
        if (legend.isEnabled() && !legend.isDrawInsideEnabled() && !legendEntries().isEmpty()) {
            float h = legendHeight() + dp(4);
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += h;
            } else {
                bottom += h;
            }
        }
        if (xAxis.isEnabled()) {
            float h = lineHeight(xAxis.getTextSize()) + dp(4);
            // Any position other than BOTTOM puts the labels above the plot, so the library's
            // both-sided and inside positions are not copied here.
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        if (axisLeft.isEnabled()) {
            left += yLabelWidth(axisLeft) + dp(4);
        }
        if (axisRight.isEnabled()) {
            right += yLabelWidth(axisRight) + dp(4);
        }
        viewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private void computeRanges() {
        float barWidth = data.getBarWidth();
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin() - barWidth / 2f;
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax() + barWidth / 2f;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float dataMin = Math.min(0f, data.getYMin());
        float dataMax = Math.max(0f, data.getYMax());
        float range = dataMax - dataMin;
        if (range == 0f) {
            range = 1f;
        }
        // Both y axes and all sets share this one range, worked out from the left axis's settings
        // only; in the library each axis has its own range, built from the sets that depend on it.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : dataMin - range * axisLeft.getSpaceBottom() / 100f;
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : dataMax + range * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    // ---- drawing -----------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeLayout();
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeRanges();
        if (pendingMoveToX != null && viewPortHandler.contentWidth() > 0) {
            RectF c = viewPortHandler.getContentRect();
            viewPortHandler.setTransX(-(pendingMoveToX - xMin) / (xMax - xMin) * c.width() * viewPortHandler.getScaleX());
            pendingMoveToX = null;
        }
        RectF content = viewPortHandler.getContentRect();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        canvas.save();
        canvas.clipRect(content);
        drawGridLines(canvas, content);
        drawBars(canvas, content);
        drawValues(canvas, content);
        canvas.restore();

        drawAxes(canvas, content);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        drawLegend(canvas, content);
        drawDescription(canvas);
    }

    /**
     * The x values of the axis steps, from the granularity (or an even split of the range); the
     * step used is left in xStep. Grid lines go at the steps, labels too, or half a step later
     * when the axis centres its labels.
     */
    private List<Float> xStepPositions(RectF content) {
        List<Float> positions = new ArrayList<>();
        float step = xAxis.isGranularityEnabled() ? xAxis.getGranularity() : (xMax - xMin) / 6f;
        if (step <= 0f) {
            return positions;
        }
        // Widen the step (by whole granules) until the labels are at least three text heights apart.
        float pixelsPerUnit = content.width() * viewPortHandler.getScaleX() / (xMax - xMin);
        float minSpacing = dp(xAxis.getTextSize()) * 3f;
        if (pixelsPerUnit > 0 && step * pixelsPerUnit < minSpacing) {
            step = step * (float) Math.ceil(minSpacing / (step * pixelsPerUnit));
        }
        xStep = step;
        float first = (float) Math.ceil(xMin / step) * step;
        for (int i = 0; i < 1000; i++) {
            float v = first + i * step;
            if (v > xMax + step * 0.001f) {
                break;
            }
            positions.add(v);
        }
        return positions;
    }

    private List<Float> yLabelValues(YAxis axis) {
        List<Float> values = new ArrayList<>();
        int count = 6;
        // Splits the range evenly into five steps starting at yMin, with no rounding; the library
        // rounds the interval to a round value and starts the labels at a multiple of it.
        float step = (yMax - yMin) / (count - 1);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        for (float v = yMin; v <= yMax + step * 0.001f && values.size() < 100; v += step) {
            values.add(v);
        }
        return values;
    }

    private float yLabelWidth(YAxis axis) {
        if (!hasData()) {
            return 0f;
        }
        computeRanges();
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : yLabelValues(axis)) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    private void drawGridLines(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xStepPositions(content)) {
                float px = pixelX(v);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (float v : yLabelValues(axisLeft)) {
                float py = pixelY(v);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }
    }

    private float baseValue() {
        return Math.max(yMin, Math.min(0f, yMax));
    }

    /** The pixel rect of a bar, grown by the current animation phase. */
    private RectF barRect(BarEntry e, float barWidth) {
        float base = baseValue();
        float top = base + (e.getY() - base) * phaseY;
        return new RectF(pixelX(e.getX() - barWidth / 2f), pixelY(Math.max(top, base)),
                pixelX(e.getX() + barWidth / 2f), pixelY(Math.min(top, base)));
    }

    private int visibleCount(IBarDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * phaseX);
    }

    private void drawBars(Canvas canvas, RectF content) {
        float barWidth = data.getBarWidth();
        paint.setStyle(Paint.Style.FILL);
        List<IBarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            int count = Math.min(visibleCount(set), set.getEntryCount());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e, barWidth);
                if (bar.right < content.left || bar.left > content.right) {
                    continue;
                }
                if (drawBarShadow) {
                    // A fixed grey, while the library takes each set's own bar shadow colour.
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, content.top, bar.right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (s == highlightSet && i == highlightIndex) {
                    // A fixed black with alpha 120; the library uses the set's highlight colour
                    // and highlight alpha, whose defaults are those same values.
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
            }
        }
    }

    private void drawValues(Canvas canvas, RectF content) {
        float barWidth = data.getBarWidth();
        List<IBarDataSet> sets = data.getDataSets();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A fixed grey for every set, while the library takes each set's value text colour.
        textPaint.setColor(Color.rgb(63, 63, 63));
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float lineHeight = lineHeight(set.getValueTextSize());
            float gap = dp(4.5f);
            IValueFormatter formatter = set.getValueFormatter();
            int count = Math.min(visibleCount(set), set.getEntryCount());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e, barWidth);
                float cx = bar.centerX();
                if (cx < content.left || cx > content.right) {
                    continue;
                }
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : defaultValueFormat.format(e.getY());
                if (text == null) {
                    continue;
                }
                // Splits a value's text at line breaks into stacked lines; the library draws each
                // value text with a single drawText call, as one line.
                String[] lines = text.split("\n");
                boolean positive = e.getY() >= 0;
                float endY = positive ? bar.top : bar.bottom;
                float firstBaseline;
                if (drawValueAboveBar == positive) {
                    // Outside the bar: the block of lines ends just above (or starts just below) it.
                    firstBaseline = positive ? endY - gap - (lines.length - 1) * lineHeight
                            : endY + gap + lineHeight;
                } else {
                    // Inside the bar, from its far end inwards.
                    firstBaseline = positive ? endY + gap + lineHeight : endY - gap - (lines.length - 1) * lineHeight;
                }
                for (int l = 0; l < lines.length; l++) {
                    canvas.drawText(lines[l], cx, firstBaseline + l * lineHeight - textPaint.descent(), textPaint);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled()) {
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float axisY = bottom ? content.bottom : content.top;
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(content.left, axisY, content.right, axisY, paint);
            }
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = bottom ? axisY + dp(2) - textPaint.ascent() : axisY - dp(2) - textPaint.descent();
            for (float v : xStepPositions(content)) {
                float at = xAxis.isCenterAxisLabelsEnabled() ? v + xStep / 2f : v;
                if (at > xMax) {
                    break;
                }
                float px = pixelX(at);
                if (px < content.left - 1 || px > content.right + 1) {
                    continue;
                }
                String label = xAxis.getFormattedLabel(at);
                if (label != null) {
                    canvas.drawText(label, px, baseline, textPaint);
                }
            }
        }
        drawYAxis(canvas, content, axisLeft, true);
        drawYAxis(canvas, content, axisRight, false);
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float axisX = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(axisX, content.top, axisX, content.bottom, paint);
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? axisX - dp(4) : axisX + dp(4);
        for (float v : yLabelValues(axis)) {
            float py = pixelY(v);
            if (py < content.top - 1 || py > content.bottom + 1) {
                continue;
            }
            canvas.drawText(axis.getFormattedLabel(v), x, py - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    private List<IBarDataSet> legendEntries() {
        List<IBarDataSet> entries = new ArrayList<>();
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                // Sets without a label are left out of the legend, while the library still draws
                // their form, with no text beside it.
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    entries.add(set);
                }
            }
        }
        return entries;
    }

    private float formSize(IBarDataSet set) {
        return dp(Float.isNaN(set.getFormSize()) ? legend.getFormSize() : set.getFormSize());
    }

    private float legendLineHeight() {
        float height = lineHeight(legend.getTextSize());
        for (IBarDataSet set : legendEntries()) {
            height = Math.max(height, formSize(set));
        }
        return height;
    }

    private float legendHeight() {
        int lines = legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? legendEntries().size() : 1;
        return lines * legendLineHeight();
    }

    private float legendEntryWidth(IBarDataSet set) {
        textPaint.setTextSize(dp(legend.getTextSize()));
        return formSize(set) + dp(3) + textPaint.measureText(set.getLabel());
    }

    private void drawLegend(Canvas canvas, RectF content) {
        List<IBarDataSet> entries = legendEntries();
        if (!legend.isEnabled() || entries.isEmpty()) {
            return;
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean alignRight = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        boolean atTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float lineHeight = legendLineHeight();
        float height = legendHeight();
        float top;
        if (legend.isDrawInsideEnabled()) {
            top = atTop ? content.top + dp(5) : content.bottom - dp(5) - height;
        } else {
            top = atTop ? getPaddingTop() + dp(5) : getHeight() - getPaddingBottom() - dp(5) - height;
        }
        float spacing = dp(6);
        float totalWidth = 0f;
        for (IBarDataSet set : entries) {
            float w = legendEntryWidth(set);
            totalWidth = vertical ? Math.max(totalWidth, w) : totalWidth + w + spacing;
        }
        float startX = alignRight ? getWidth() - getPaddingRight() - dp(5) - totalWidth : getPaddingLeft() + dp(5);
        float x = startX;
        float y = top;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.getTextColor());
        for (IBarDataSet set : entries) {
            float size = formSize(set);
            float centerY = y + lineHeight / 2f;
            // Only the set's first colour is shown; for a set with several colours, the library
            // draws one form per colour and puts the label after the last one.
            paint.setColor(set.getColor(0));
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(Float.isNaN(set.getFormLineWidth()) ? legend.getFormLineWidth() : set.getFormLineWidth()));
                canvas.drawLine(x, centerY, x + size, centerY, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, paint);
            }
            textPaint.setTextSize(dp(legend.getTextSize()));
            canvas.drawText(set.getLabel(), x + size + dp(3), centerY - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += legendEntryWidth(set) + spacing;
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().length() == 0) {
            return;
        }
        textPaint.setTextSize(dp(description.getTextSize()));
        textPaint.setColor(description.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5),
                getHeight() - getPaddingBottom() - dp(5) - textPaint.descent(), textPaint);
    }

    // ---- touch -------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        // Handles only a one-finger drag and a tap; the library's touch handling also has pinch
        // zoom, double-tap zoom and a fling that slows down after a drag.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (viewPortHandler.getScaleX() > 1f && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    viewPortHandler.setTransX(viewPortHandler.getTransX() + event.getX() - lastX);
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    highlightAt(event.getX(), event.getY());
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Marks the bar under the point, or clears the mark when there is none or it was marked. */
    private void highlightAt(float px, float py) {
        float x = valueX(px);
        float barWidth = data.getBarWidth();
        List<IBarDataSet> sets = data.getDataSets();
        int foundSet = -1;
        int foundIndex = -1;
        for (int s = 0; s < sets.size() && foundSet < 0; s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (Math.abs(set.getEntryForIndex(i).getX() - x) <= barWidth / 2f) {
                    foundSet = s;
                    foundIndex = i;
                    break;
                }
            }
        }
        if (foundSet == highlightSet && foundIndex == highlightIndex) {
            foundSet = -1;
            foundIndex = -1;
        }
        highlightSet = foundSet;
        highlightIndex = foundIndex;
        invalidate();
    }
}
