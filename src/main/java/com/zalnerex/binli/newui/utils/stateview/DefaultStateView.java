package com.zalnerex.binli.newui.utils.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state pages of a screen (loading, no data, data error, network error), laid over a root
 * ViewGroup that the screen chooses with setRootView (DBaseActivity first roots it at the decor
 * view; screens then move it onto their content frame). showContent removes the page.
 * <p>
 * The error and empty pages are tappable: a tap removes the page and runs the listener set with
 * setNoDataRefreashClickListener (the screens' reload), so a later successful load is not hidden
 * behind the old page. A failing reload shows the page again.
 */
public class DefaultStateView implements IStateView {

    public static final String TEXT_LOADING = "加载中...";
    public static final String TEXT_EMPTY = "暂无数据";
    public static final String TEXT_DATA_ERROR = "数据加载失败，点击重试";
    public static final String TEXT_NET_ERROR = "网络异常，点击重试";

    private final Context mContext;
    private ViewGroup mRootView;
    private View mStateView;
    private View.OnClickListener mRefreshClickListener;

    public DefaultStateView(Context context) {
        this.mContext = context;
    }

    /**
     * Moves the state page onto root. A page that is showing moves with it.
     */
    public void setRootView(ViewGroup root) {
        boolean showing = mStateView != null && mStateView.getParent() != null;
        removeStateView();
        mRootView = root;
        if (showing && mRootView != null) {
            addStateView();
        }
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * The reload run when the user taps the empty or error page.
     */
    public void setNoDataRefreashClickListener(View.OnClickListener listener) {
        this.mRefreshClickListener = listener;
    }

    @Override
    public void showDataEmpty() {
        show(buildMessagePage(TEXT_EMPTY, true));
    }

    @Override
    public void shownNetError() {
        show(buildMessagePage(TEXT_NET_ERROR, true));
    }

    @Override
    public void showDataError() {
        show(buildMessagePage(TEXT_DATA_ERROR, true));
    }

    @Override
    public void showLoading() {
        LinearLayout page = newPage();
        page.addView(new ProgressBar(mContext));
        page.addView(newText(TEXT_LOADING));
        show(page);
    }

    @Override
    public void showContent() {
        removeStateView();
        mStateView = null;
    }

    /**
     * The page on show, or null.
     */
    public View getCurrentStateView() {
        return mStateView != null && mStateView.getParent() != null ? mStateView : null;
    }

    private void show(View page) {
        removeStateView();
        mStateView = page;
        addStateView();
    }

    private View buildMessagePage(String text, boolean tapToReload) {
        LinearLayout page = newPage();
        page.addView(newText(text));
        if (tapToReload) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContent();
                    if (mRefreshClickListener != null) {
                        mRefreshClickListener.onClick(v);
                    }
                }
            });
        }
        return page;
    }

    /**
     * A full-size opaque page, so the content behind it neither shows nor takes taps.
     */
    private LinearLayout newPage() {
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        page.setClickable(true);
        return page;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private void addStateView() {
        if (mRootView == null || mStateView == null) {
            return;
        }
        ViewGroup.LayoutParams params = mRootView instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.addView(mStateView, params);
    }

    private void removeStateView() {
        if (mStateView != null && mStateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mStateView.getParent()).removeView(mStateView);
        }
    }
}
