/*
 * Converts dp to pixels and reads screen and content sizes from the context's display metrics and
 * the view's paint. The four dp aliases all delegate to dp. The width helpers measure a view
 * outside any real layout pass.
 */
package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

/** Sizes: dp to pixels, screen size, text and view widths. */
public final class DimenUtil {
    private DimenUtil() {
    }

    public static int dp(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5, which becomes 5.0 and then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dp(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the view's text in its paint. */
    public static int getTextWidth(TextView view) {
        Paint paint = view.getPaint();
        // The advance width of the whole text in the view's current paint, truncated to an int.
        return (int) paint.measureText(String.valueOf(view.getText()));
    }

    public static int getTextHeight(TextView view) {
        Rect rect = new Rect();
        String text = String.valueOf(view.getText());
        // These are the tight bounds of the drawn glyphs, so the height leaves out font padding
        // and changes with the characters.
        view.getPaint().getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /** The view's unconstrained measured width. */
    public static int getViewWidth(View view) {
        return measureWidth(view);
    }

    public static int measureWidth(View view) {
        // UNSPECIFIED with size 0 lets the view take its natural width. As a side effect, this
        // call changes the view's measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
