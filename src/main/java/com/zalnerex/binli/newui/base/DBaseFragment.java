/*
 * Base of the newui fragments. onCreateView inflates the subclass layout, binds it, then creates
 * the presenter and attaches this fragment as its view, so both exist before onViewCreated hands
 * the view to initView. onDestroyView undoes this in turn: it closes the loading dialog, detaches
 * the presenter, unbinds the views and drops the state view. mContext, set in onAttach, backs the
 * progress dialog and the state view.
 */
package com.zalnerex.binli.newui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zalnerex.binli.newui.utils.stateview.DefaultStateView;
import com.zalnerex.binli.utils.ToastUtil;

/**
 * The fragment twin of DBaseActivity: it inflates getLayoutId(), binds it with ButterKnife, ties
 * the presenter to the view's lifetime and offers the BaseView services. Subclasses supply
 * showError and showException, like DBaseActivity's.
 */
public abstract class DBaseFragment<P extends DBaseContract.BasePresenter> extends RxFragment
        implements DBaseContract.BaseView {

    /**
     * Null when createPresenter returns null, and every presenter call in this class checks for
     * that.
     */
    public P presenter;
    protected Context mContext;
    protected View mInflateView;
    protected DefaultStateView stateView;
    private Unbinder mUnbinder;
    private ProgressDialog mDialog;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /**
     * Runs once the layout is inflated and bound.
     */
    protected abstract void initView(View inflateView, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mInflateView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mInflateView);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return mInflateView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        // The presenter must not reach a view that is gone.
        if (presenter != null) {
            presenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Dropped so that the next getStateView builds a page rooted at the newly inflated view
        // rather than at this old one.
        stateView = null;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // RxLifecycle's binding ends the stream at the lifecycle event that matches the one it was
        // subscribed in.
        return this.<T>bindToLifecycle();
    }

    /**
     * Rooted at the fragment's own view when it is a ViewGroup.
     */
    @Override
    public DefaultStateView getStateView() {
        if (stateView == null) {
            stateView = new DefaultStateView(mContext);
            // When the layout root is not a ViewGroup, the state view has no root and its pages
            // are not added anywhere.
            if (mInflateView instanceof ViewGroup) {
                stateView.setRootView((ViewGroup) mInflateView);
            }
        }
        return stateView;
    }

    @Override
    public void showLoading() {
        // Any dialog still up is dismissed first, so repeated calls leave one dialog and not a
        // stack of them.
        hideLoading();
        mDialog = new ProgressDialog(mContext);
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showNoNet() {
        ToastUtil.showShortToast("无网络");
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showFailed(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showSuccess(String msg) {
        ToastUtil.showShortToast(msg);
    }
}
