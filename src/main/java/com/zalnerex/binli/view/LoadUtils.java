package com.zalnerex.binli.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.view.recycler.NewRecyclerView;

/**
 * Loading / empty state of a NewRecyclerView list. While the list's adapter has no rows a state
 * text is shown next to the list: "加载中..." until the screen calls {@link #viewFinish()} after a
 * reply (success or error), then "暂无数据，点击重试". Tapping that text shows the loading text again
 * and calls {@link #onRefresh()}, which the screen implements as its reload (usually the same as a
 * pull-down). As soon as the adapter has rows the state text is hidden.
 * <p>
 * The state text is placed in the list's parent when that is a plain vertical LinearLayout (above
 * the list), FrameLayout or RelativeLayout (centred over it); other parents get no text, and the
 * class then only tracks the state.
 */
public abstract class LoadUtils {

    public static final String TEXT_LOADING = "加载中...";
    public static final String TEXT_EMPTY = "暂无数据，点击重试";

    protected final Context context;
    protected final View rootView;
    protected final NewRecyclerView recyclerView;
    protected final RecyclerView.Adapter adapter;

    private TextView stateView;
    private boolean loading = true;

    /** For an activity (or any context) whose list is recyclerView. */
    public LoadUtils(Context context, NewRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this(context, null, recyclerView, adapter);
    }

    /** For a fragment: rootView is its inflated layout, which holds recyclerView. */
    public LoadUtils(View rootView, NewRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this(rootView.getContext(), rootView, recyclerView, adapter);
    }

    private LoadUtils(Context context, View rootView, NewRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.context = context;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateState();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateState();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    updateState();
                }
            });
        }
        attachStateView();
        updateState();
    }

    /** Reload the list; called when the user taps the empty-state text. */
    public abstract void onRefresh();

    /** The current request is over (with or without rows): the loading text gives way. */
    public void viewFinish() {
        loading = false;
        updateState();
    }

    /** Shows the loading text again (while the adapter is empty) until the next viewFinish. */
    public void viewLoading() {
        loading = true;
        updateState();
    }

    public boolean isLoading() {
        return loading;
    }

    /** The state text view, or null when the list's parent could not take one. */
    public TextView getStateView() {
        return stateView;
    }

    private void attachStateView() {
        if (recyclerView == null || !(recyclerView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        Class<?> type = parent.getClass();
        ViewGroup.LayoutParams lp;
        int index = parent.indexOfChild(recyclerView);
        if (type == LinearLayout.class) {
            if (((LinearLayout) parent).getOrientation() != LinearLayout.VERTICAL) {
                return;
            }
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (type == FrameLayout.class) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            index = index + 1;
        } else if (type == RelativeLayout.class) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp = rlp;
            index = index + 1;
        } else {
            return;
        }
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(Color.parseColor("#999999"));
        stateView.setTextSize(14);
        stateView.setPadding(pad, pad, pad, pad);
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    viewLoading();
                    onRefresh();
                }
            }
        });
        parent.addView(stateView, index, lp);
    }

    private void updateState() {
        if (stateView == null) {
            return;
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            stateView.setVisibility(View.GONE);
        } else {
            stateView.setText(loading ? TEXT_LOADING : TEXT_EMPTY);
            stateView.setVisibility(View.VISIBLE);
        }
    }
}
