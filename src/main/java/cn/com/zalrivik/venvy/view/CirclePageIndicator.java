package cn.com.zalrivik.venvy.view;

import android.content.Context;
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
}
