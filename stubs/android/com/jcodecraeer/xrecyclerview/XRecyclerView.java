/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView): a RecyclerView with
 * pull-to-refresh and load-more. Written from this app's callers only.
 * The app's adapter is wrapped: position 0 is the refresh header, then the views given to
 * addHeaderView, then the app's rows, then the load-more footer (so a row's layout position is its
 * own position + 1 + header count, as the app's adapters expect). Pulling down at the top past the
 * header's height, or refresh(), calls LoadingListener.onRefresh; coming to rest at the end of the
 * list, or loadMore(), calls onLoadMore until setNoMore(true).
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final float DRAG_RATE = 3;

    private final List<View> headerViews = new ArrayList<>();
    private final ArrowRefreshHeader refreshHeader;
    private final LoadingMoreFooter footView;
    private final AdapterDataObserver dataObserver = new DataObserver();
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        footView = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (this.loadingMoreEnabled == enabled) {
            return;
        }
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            footView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        footView.setProgressStyle(style);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return footView;
    }

    /** Adds a row above the app's rows (below the refresh header). */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    /** Opens the header and asks the listener to reload, as a pull down would. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.showRefreshing();
            loadingListener.onRefresh();
        }
    }

    /** The refresh is over: close the header; more pages may be loaded again. */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        setNoMore(false);
    }

    /** Asks the listener for the next page (shows the footer's "loading"), unless loading, refreshing or at the end. */
    public void loadMore() {
        if (loadingListener == null || !loadingMoreEnabled || isLoadingData || isNoMore
                || refreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        isLoadingData = true;
        footView.setState(LoadingMoreFooter.STATE_LOADING);
        loadingListener.onLoadMore();
    }

    /** A page arrived: hide the footer and allow the next one. */
    public void loadMoreComplete() {
        isLoadingData = false;
        footView.setState(isNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /** true: the list is complete, the footer says so and no more onLoadMore calls come. */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        footView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter != null && wrapAdapter.isOwnRow(position)) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position - 1 - headerViews.size());
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || wrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            last = -1;
            for (int p : positions) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        // Any idle stop on the last row calls loadMore once the app adapter has a row, even when
        // every row fits on screen; the library also requires more items than the layout has on
        // screen before it loads more.
        if (last >= wrapAdapter.getItemCount() - 1 && wrapAdapter.adapter.getItemCount() > 0) {
            loadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (canPull()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (canPull() && refreshHeader.releaseAction()) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Pulling needs a listener here; in the library the header can be pulled open and shows
     * refreshing without one, and only the onRefresh call is skipped.
     */
    private boolean canPull() {
        return pullRefreshEnabled && loadingListener != null && refreshHeader.isVisibleInList();
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the refresh header, header views and footer around the app's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int offset() {
            return 1 + headerViews.size();
        }

        boolean isOwnRow(int position) {
            return position < offset() || (loadingMoreEnabled && position == getItemCount() - 1);
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return HEADER_INIT_INDEX + position - 1;
            }
            int inner = position - offset();
            if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - offset();
            if (position >= offset() && inner < adapter.getItemCount()) {
                return adapter.getItemId(inner);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(detach(footView));
            }
            int header = viewType - HEADER_INIT_INDEX;
            if (header >= 0 && header < headerViews.size()) {
                return new SimpleViewHolder(detach(headerViews.get(header)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - offset();
            if (position >= offset() && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int inner = position - offset();
            if (position >= offset() && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner, payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** Passes the app adapter's change notices on, shifted past the header rows. */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            // Only forwards the change; the library's observer also shows or hides the view given
            // to setEmptyView, which this stub does not have.
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.offset(), itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.offset(), itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter == null) {
                return;
            }
            if (itemCount == 1) {
                int offset = wrapAdapter.offset();
                wrapAdapter.notifyItemMoved(fromPosition + offset, toPosition + offset);
            } else {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }
}
