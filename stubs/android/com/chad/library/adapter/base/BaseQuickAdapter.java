/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base.BaseQuickAdapter):
 * a RecyclerView adapter over a list of T, each row inflated from one layout and filled by
 * convert(holder, item). Holders are made as the subclass's K (its (View) constructor, or
 * (adapter, View) for a holder bound to its adapter), else as BaseViewHolder. Offers row and
 * child-view click listeners, an entry animation, and load-more: once a listener is set, a footer
 * row follows the data; when it is shown the listener is asked for more, until loadMoreEnd().
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    public static final int LOADING_VIEW = 0x00000222;

    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_END = 3;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener requestLoadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_MORE_DEFAULT;
    private int animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (null means empty) and starts load-more afresh. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (requestLoadMoreListener != null) {
            loadMoreEnable = true;
        }
        loadMoreStatus = LOAD_MORE_DEFAULT;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /** Rows not shown before animate in (ALPHAIN, SCALEIN, SLIDEIN_BOTTOM, SLIDEIN_LEFT, SLIDEIN_RIGHT). */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnable = listener != null;
        this.loadMoreStatus = LOAD_MORE_DEFAULT;
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(this);
        }
    }

    /** The requested page arrived: the footer may ask again. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadMoreStatus = LOAD_MORE_DEFAULT;
        notifyItemChanged(mData.size());
    }

    /** No more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadMoreStatus = LOAD_MORE_END;
        notifyItemChanged(mData.size());
    }

    public boolean isLoading() {
        return loadMoreStatus == LOAD_MORE_LOADING;
    }

    public int getLoadMoreViewCount() {
        return requestLoadMoreListener != null && loadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW) {
            K holder = createBaseViewHolder(createLoadMoreView(mContext));
            holder.setAdapter(this);
            return holder;
        }
        final K holder = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMoreView(holder.itemView);
            if (loadMoreStatus == LOAD_MORE_DEFAULT) {
                loadMoreStatus = LOAD_MORE_LOADING;
                bindLoadMoreView(holder.itemView);
                Runnable ask = new Runnable() {
                    @Override
                    public void run() {
                        if (requestLoadMoreListener != null) {
                            requestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                };
                // Not during layout: the listener may change the data at once.
                if (recyclerView != null) {
                    recyclerView.post(ask);
                } else {
                    ask.run();
                }
            }
            return;
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == LOADING_VIEW || animationType == 0) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            animate(holder.itemView);
        }
    }

    private void animate(View view) {
        Animator animator;
        switch (animationType) {
            case SCALEIN:
                view.setScaleX(0.5f);
                view.setScaleY(0.5f);
                animator = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
                Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);
                scaleY.setDuration(300);
                scaleY.start();
                break;
            case SLIDEIN_BOTTOM:
                animator = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
                break;
            case SLIDEIN_LEFT:
                animator = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0);
                break;
            case SLIDEIN_RIGHT:
                animator = ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0);
                break;
            default:
                animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                break;
        }
        animator.setDuration(300);
        animator.start();
    }

    /** Makes the holder as K: its (View) constructor, or a (adapter, View) one; BaseViewHolder otherwise. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null) {
            for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                try {
                    if (params.length == 1 && params[0].isAssignableFrom(View.class)) {
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(view);
                    }
                    if (params.length == 2 && params[0].isInstance(this) && params[1].isAssignableFrom(View.class)) {
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(this, view);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + holderClass.getName(), e);
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }

    /** The K the subclass declared, if it is a BaseViewHolder subclass. */
    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != BaseQuickAdapter.class) {
            type = type.getSuperclass();
        }
        if (type == null) {
            return null;
        }
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type holderType = ((ParameterizedType) superType).getActualTypeArguments()[1];
            if (holderType instanceof ParameterizedType) {
                holderType = ((ParameterizedType) holderType).getRawType();
            }
            if (holderType instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) holderType)
                    && holderType != BaseViewHolder.class) {
                return (Class<?>) holderType;
            }
        }
        return null;
    }

    private View createLoadMoreView(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context);
        footer.addView(progressBar, new LinearLayout.LayoutParams(2 * pad, 2 * pad));
        TextView text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        footer.addView(text);
        return footer;
    }

    private void bindLoadMoreView(View footer) {
        LinearLayout layout = (LinearLayout) footer;
        View progressBar = layout.getChildAt(0);
        TextView text = (TextView) layout.getChildAt(1);
        if (loadMoreStatus == LOAD_MORE_END) {
            progressBar.setVisibility(View.GONE);
            text.setText("没有更多数据");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            text.setText("正在加载中...");
        }
    }
}
