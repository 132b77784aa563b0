/*
 * Contract for switching a screen among loading, empty, network-error, data-error and normal
 * content displays.
 */
package com.zalnerex.binli.newui.utils.stateview;

public interface IStateView {

    /**
     * 数据为空时呈现的界面
     */
    void showDataEmpty();

    /**
     * 网络错误呈现的界面
     */
    void shownNetError();

    /**
     * 正在加载呈现的界面
     */
    void showLoading();

    /**
     * 正常状态下呈现的界面
     */
    void showContent();

    void showDataError();

}
