/*
 * Scrolls the vote options by one row per arrow tap and tells a ScrollViewListener whether the
 * list is at the top, the middle or the bottom.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.widget.ScrollView;

/** The vote card's option list: the arrows scroll it one row (70 design units) up or down. */
final class VoteScrollView extends ScrollView {
    private ScrollViewListener listener;

    VoteScrollView(Context context) {
        super(context);
    }

    void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    private int step() {
        // One row is 70 of the card's 203 design units of height, so a 406 px tall view steps 140
        // px.
        return (int) (70 * getHeight() / 203f);
    }

    void scrollUp(OnScrollListener done) {
        smoothScrollBy(0, -step());
        if (done != null) {
            // end is called right after the smooth scroll starts, not when it finishes.
            done.end();
        }
    }

    void scrollDown(OnScrollListener done) {
        smoothScrollBy(0, step());
        if (done != null) {
            done.end();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null || getChildCount() == 0) {
            return;
        }
        // With a child 1000 px tall in a 406 px view, offset 0 reports the top, offset 594 or more
        // reports the bottom, and anything between reports the middle.
        if (t <= 0) {
            listener.setWatchingTop();
        } else if (t + getHeight() >= getChildAt(0).getHeight()) {
            listener.setWatchingBottom();
        } else {
            listener.setWatching();
        }
    }
}
