/*
 * Base activity for MVP screens that wraps each subclass layout under a shared title bar with a
 * back button, a title, a description and a network-status label. onCreate runs a fixed sequence:
 * it builds and attaches the presenter, installs the bar layout, inflates the subclass layout into
 * the bar's container, binds ButterKnife, creates the state view, checks connectivity and then
 * calls initData. Subclasses supply the layout id, the presenter, initData, and the BaseView
 * methods not implemented here. onDestroy dismisses any progress dialog and detaches the
 * presenter.
 */
package com.zalnerex.binli.newui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.utils.stateview.DefaultStateView;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.Net.NetWorkUtils;
import com.zalnerex.binli.utils.ToastUtil;

/**
 * P is the presenter type; if createPresenter returns null, attaching and detaching are skipped.
 */
public abstract class DBaseActivity<P extends DBaseContract.BasePresenter>
        extends RxAppCompatActivity
        implements DBaseContract.BaseView {
    /**
     * Container in the bar layout that holds the subclass content; both setContentView overrides
     * write into it, so initActionView must set it first.
     */
    private FrameLayout mContentLayout;
    protected DefaultStateView stateView;
    private ProgressDialog mDialog;
    public P presenter;
    public Activity activity;


    private void attachView() {
        if (presenter != null) {
            Logger.e("sdkfjhkdjfdf", "attachView");
            presenter.attachView(this);
        }
    }

    private void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }


    //region BaseBar

    private View title_bar_base;
    private ImageView iv_bar_base_back;
    private TextView tv_base_back_title;

    private TextView tv_base_bar_middle;
    private ImageView iv_bar_base_image;
    private TextView tv_bar_base_desc;
    private TextView tv_bar_base_status;

    /**
     * Installs the bar layout through super.setContentView, because this class's own
     * setContentView would fill mContentLayout, which is still null here. The back arrow and the
     * back label both close the activity.
     */
    private void initActionView() {
        super.setContentView(R.layout.layout_base_action_bar);

        tv_base_bar_middle = (TextView) findViewById(R.id.tv_base_bar_middle);
        mContentLayout = (FrameLayout) findViewById(R.id.action_bar_container);
        iv_bar_base_back = (ImageView) findViewById(R.id.iv_bar_base_back);
        tv_base_back_title = (TextView) findViewById(R.id.tv_base_back_title);
        iv_bar_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_base_back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        iv_bar_base_image = (ImageView) findViewById(R.id.iv_bar_base_image);
        tv_bar_base_desc = (TextView) findViewById(R.id.tv_bar_base_desc);
        title_bar_base = findViewById(R.id.title_bar_base);
        tv_bar_base_status = (TextView) findViewById(R.id.tv_bar_base_status);
    }


    /**
     * Needs initActionView to have run, since setBackTitle touches the back views and
     * setContentView inflates getLayoutId() into mContentLayout.
     */
    private void initBar() {
        setBackTitle("返回");
        setContentView(getLayoutId());
    }

    /**
     * Returns the label so callers can style it further.
     */
    protected TextView showBarDesc(String reload) {
        tv_bar_base_desc.setText(reload);
        tv_bar_base_desc.setVisibility(View.VISIBLE);
        return tv_bar_base_desc;
    }

    /**
     * color is a color resource id, resolved through ContextCompat.
     */
    protected TextView showBarDescColor(String reload, int color) {
        tv_bar_base_desc.setText(reload);
        tv_bar_base_desc.setVisibility(View.VISIBLE);
        tv_bar_base_desc.setTextColor(ContextCompat.getColor(this, color));
        return tv_bar_base_desc;
    }

    //endregion
    //region data
    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Delegates to RxLifecycle, so a stream composed with this transformer is disposed at the
        // lifecycle event opposite to where it was subscribed, for example onDestroy for a
        // subscription made in onCreate.
        return this.<T>bindToLifecycle();
    }

    protected abstract int getLayoutId();

    public DefaultStateView createStateView() {
        return new DefaultStateView(this);
    }

    protected abstract void initData();

    protected abstract P createPresenter();
    //endregion
    //region setting

    @Override
    public DefaultStateView getStateView() {
        // onCreate already builds the state view, so this lazy path only runs when getStateView is
        // called before initStateView.
        if (stateView == null) {
            initStateView();
        }
        return stateView;
    }

    /**
     * Empty by default; subclasses override it to react to a retry.
     */
    @Override
    public void onRetry() {
    }

    /**
     * This class calls it only from onCreate and setTitleBarGone, so the label reflects
     * connectivity at those moments.
     */
    public void hasNet() {
        // 0 means no network connection
        if (NetWorkUtils.getAPNType(this) == 0) {
            tv_bar_base_status.setVisibility(View.VISIBLE);
        } else {
            tv_bar_base_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden, which lets onDestroy call it
        // unconditionally.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Each call builds a new state view attached to the window's decor view and replaces the
     * stateView reference.
     */
    public void initStateView() {
        stateView = createStateView();
        stateView.setRootView((ViewGroup) getWindow().getDecorView());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes ahead of
        // initActionView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The presenter is attached before any layout is inflated.
        presenter = createPresenter();
        activity = this;
        attachView();
        initActionView();
        initBar();
        // Binding after initBar means the subclass layout is already in mContentLayout, so its
        // annotated views can be found.
        ButterKnife.bind(this);
        initStateView();
        hasNet();
        // Runs last, once views, the state view and the network label are ready.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Clears the presenter's reference to this activity after the dialog is dismissed.
        detachView();
    }


    public void setBarTitle(CharSequence resId) {
        tv_base_bar_middle.setText(resId);
    }

    /**
     * isExistBack shows or hides the back arrow and the back label together.
     */
    public void setBarTitle(CharSequence resId, boolean isExistBack) {
        tv_base_bar_middle.setText(resId);
        if (isExistBack) {
            iv_bar_base_back.setVisibility(View.VISIBLE);
            tv_base_back_title.setVisibility(View.VISIBLE);

        } else {
            iv_bar_base_back.setVisibility(View.GONE);
            tv_base_back_title.setVisibility(View.GONE);
        }

    }

    /**
     * Takes a string resource id.
     */
    public void setBarTitle(int resId) {
        tv_base_bar_middle.setText(resId);
    }

    public void setBarTitle(int titleString, boolean isExistBack) {
        tv_base_bar_middle.setText(titleString);
        if (isExistBack) {
            iv_bar_base_back.setVisibility(View.VISIBLE);
            tv_base_back_title.setVisibility(View.VISIBLE);

        } else {
            iv_bar_base_back.setVisibility(View.GONE);
            tv_base_back_title.setVisibility(View.GONE);
        }

    }

    /**
     * An empty or null title hides only the back arrow and leaves the back label's visibility and
     * text unchanged; a non-empty title shows both and sets the label. initBar passes a non-empty
     * default.
     */
    public void setBackTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            iv_bar_base_back.setVisibility(View.GONE);
        } else {
            iv_bar_base_back.setVisibility(View.VISIBLE);
            tv_base_back_title.setVisibility(View.VISIBLE);
            tv_base_back_title.setText(title);
        }
    }


    /**
     * An empty title hides the middle title and ignores color; otherwise color is a color resource
     * id.
     */
    public void setBarTitle(String titleString, int color) {
        if (TextUtils.isEmpty(titleString)) {
            tv_base_bar_middle.setVisibility(View.GONE);
        } else {
            tv_base_bar_middle.setText(titleString);
            tv_base_bar_middle.setVisibility(View.VISIBLE);
            tv_base_bar_middle.setTextColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Replaces only the container's content so the bar stays, then calls onContentChanged to keep
     * the activity's content-change callback firing.
     */
    @Override
    public void setContentView(int resId) {
        mContentLayout.removeAllViews();
        View.inflate(this, resId, mContentLayout);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    /**
     * true hides the whole bar and false shows it; the network label is rechecked either way.
     */
    public void setTitleBarGone(boolean b) {
        if (b) {
            title_bar_base.setVisibility(View.GONE);
        } else {
            title_bar_base.setVisibility(View.VISIBLE);
        }
        hasNet();
    }

    @Override
    public void showFailed(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed before mDialog is replaced.
        hideLoading();
        mDialog = new ProgressDialog(this);
        mDialog.show();
    }

    @Override
    public void showNoNet() {
        ToastUtil.showShortToast("无网络");

    }

    @Override
    public void showSuccess(String msg) {
        ToastUtil.showShortToast(msg);
    }
    //endregion
}
