/*
 * Base presenter that keeps the attached view in a public field; attachView replaces it and
 * detachView sets it to null.
 */
package com.zalnerex.binli.newui.base;

/**
 * presenter的基类
 */
public class DBasePresenter<T extends DBaseContract.BaseView> implements DBaseContract.BasePresenter<T> {

    public T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        if (null != view) {
            view = null;
        }
    }
}
