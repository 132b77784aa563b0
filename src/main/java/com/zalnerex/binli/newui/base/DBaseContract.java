/*
 * Contract pairing a screen's view interface with its presenter: a presenter is attached to a
 * BaseView, drives it through loading, message and network callbacks, and is detached when the
 * screen ends.
 */
package com.zalnerex.binli.newui.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zalnerex.binli.newui.utils.stateview.DefaultStateView;

public interface DBaseContract {
    /**
     * 总的View接口
     */
    public interface BaseView {
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 隐藏加载中
         */
        void hideLoading();

        void showError();

        /**
         * 显示异常信息
         */
        void showException(String errorMsg);

        /**
         * 没网情况
         */
        void showNoNet();

        /**
         * 重载
         */
        void onRetry();

        /**
         * DBaseActivity shows both this and showSuccess as a short toast.
         */
        void showFailed(String reload);

        void showSuccess(String reload);

        <T> LifecycleTransformer<T> bindToLife();

        /**
         * Gives the presenter access to the view's DefaultStateView.
         */
        DefaultStateView getStateView();
    }

    /**
     * 总的Presenter基类
     */
    interface BasePresenter<T extends BaseView> {
        /**
         * 绑定view，一般在初始化中调用该方法
         */
        void attachView(T view);

        /**
         * 断开view，一般在onDestroy中调用
         */
        void detachView();
    }
}
