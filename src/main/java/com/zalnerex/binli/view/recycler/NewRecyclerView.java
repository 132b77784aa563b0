package com.zalnerex.binli.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The app's pull-to-refresh / load-more list: an XRecyclerView with the app's spinner styles
 * (refresh 22, load-more 7) and a vertical LinearLayoutManager until the screen sets its own.
 * Row layout positions are shifted by the refresh header, as the app's adapters expect.
 */
public class NewRecyclerView extends XRecyclerView {

    public static final int REFRESH_PROGRESS_STYLE = 22;
    public static final int LOADING_MORE_PROGRESS_STYLE = 7;

    public NewRecyclerView(Context context) {
        this(context, null);
    }

    public NewRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setRefreshProgressStyle(REFRESH_PROGRESS_STYLE);
        setLoadingMoreProgressStyle(LOADING_MORE_PROGRESS_STYLE);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
