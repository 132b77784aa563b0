/*
 * Stand-in for XRecyclerView's pull-to-refresh header (com.jcodecraeer.xrecyclerview.ArrowRefreshHeader):
 * the row XRecyclerView keeps at adapter position 0. Its visible height follows the pull; it shows
 * the refresh state and, unless turned off, the time of the last refresh.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout container;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final TextView timeView;
    private final int fullHeight;
    private int state = STATE_NORMAL;
    private int progressStyle;
    private long lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        container.addView(progressBar, new LayoutParams(3 * pad, 3 * pad));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        statusView = new TextView(context);
        timeView = new TextView(context);
        texts.addView(statusView);
        texts.addView(timeView);
        container.addView(texts);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        container.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        fullHeight = Math.max(container.getMeasuredHeight(), 4 * pad);
        setState(STATE_NORMAL);
    }

    /** Shows or hides the "last refreshed" line (shown by default). */
    public void setRefreshTimeVisible(boolean visible) {
        timeView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only stores the style, so the progress bar looks the same for any value; the library's
     * header swaps its loading indicator for the chosen style.
     */
    public void setProgressStyle(int style) {
        this.progressStyle = style;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    public int getState() {
        return state;
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = Math.max(0, height);
        container.setLayoutParams(lp);
    }

    /**
     * Only the text and progress bar change here; the library's header also shows an arrow that
     * turns with the pull and hides while refreshing.
     */
    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusView.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusView.setText("刷新完成");
                break;
            default:
                statusView.setText("下拉刷新");
                break;
        }
        timeView.setText(lastRefreshTime == 0 ? "" : "上次更新时间: "
                + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
    }

    /** Follows the finger: grows (or shrinks) the visible part by delta pixels. */
    public void onMove(float delta) {
        if (state == STATE_REFRESHING || (getVisibleHeight() <= 0 && delta <= 0)) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** Finger lifted: true when pulled far enough to start a refresh (the header then stays open). */
    public boolean releaseAction() {
        if (state == STATE_REFRESHING) {
            return false;
        }
        boolean refresh = getVisibleHeight() > fullHeight;
        if (refresh) {
            showRefreshing();
        } else {
            reset();
        }
        return refresh;
    }

    void showRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(fullHeight);
    }

    /** The refresh finished: remember the time and close the header. */
    public void refreshComplete() {
        lastRefreshTime = System.currentTimeMillis();
        // The done text is replaced at once by reset, which closes the header without animation;
        // the library shows the done state briefly, then scrolls the header shut.
        setState(STATE_DONE);
        reset();
    }

    void reset() {
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    boolean isVisibleInList() {
        return getParent() != null;
    }
}
