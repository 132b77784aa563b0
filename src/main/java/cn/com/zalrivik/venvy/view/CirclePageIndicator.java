package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/** Dots under the product gallery. */
public class CirclePageIndicator extends LinearLayout {
    public CirclePageIndicator(Context context) {
        super(context);
    }

    /** Lays the dots out again (after the pages changed). */
    public void fo() {
        requestLayout();
    }

    /** One white dot per page. */
    public void setCount(int pages) {
        removeAllViews();
        for (int i = 0; i < pages; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View view = new View(getContext());
            view.setBackgroundDrawable(dot);
            addView(view, new LayoutParams(12, 12));
        }
        fo();
    }
}
