/*
 * A LinearLayout of chat bubbles, with helpers that remove one bubble or all of them.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The column of chat bubbles. */
public class BubbleListLayout extends LinearLayout {
    public BubbleListLayout(Context context) {
        super(context);
    }

    public void clearBubbles() {
        removeAllViews();
    }

    public void removeBubble(View bubble) {
        removeView(bubble);
    }
}
