/*
 * Stand-in for XRecyclerView's load-more footer (com.jcodecraeer.xrecyclerview.LoadingMoreFooter):
 * the last row, showing "loading" while more is fetched and "no more" at the end of the list.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int state = STATE_COMPLETE;
    private int progressStyle;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(2 * pad, 2 * pad));
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        addView(textView);
        setState(STATE_COMPLETE);
    }

    /**
     * Only stores the style; the progress bar stays the same, unlike the library's footer, which
     * switches its loading indicator to the chosen style.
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

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                textView.setText("正在加载...");
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE:
                progressBar.setVisibility(GONE);
                textView.setText("没有更多了");
                setVisibility(VISIBLE);
                break;
            default:
                textView.setText("");
                setVisibility(GONE);
                break;
        }
    }
}
