/*
 * Shows a file screen whose views are bound by annotation and whose data comes through a
 * FilePresenter returned from the base class's presenter hook. The FileContract.View methods
 * receive the data, error and exception callbacks, and initView sets up the list before calling
 * initAdapter and refresh.
 */
package com.zalnerex.binli.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.base.DBaseFragment;
import com.zalnerex.binli.newui.mbean.ApplyShopNewsBean;
import com.zalnerex.binli.ui.fragment.contract.FileContract;
import com.zalnerex.binli.ui.fragment.presenter.FilePresenter;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

public class FileFragment extends DBaseFragment<FilePresenter> implements FileContract.View {

    @BindView(R.id.file_one)
    FrameLayout file;
    @BindView(R.id.file_toolbar_rcy)
    RecyclerView file_rcy;
    @BindView(R.id.file_vpl_refresh)
    VpSwipeRefreshLayout vpSwipeRefreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    protected FilePresenter createPresenter() {
        return new FilePresenter();
    }

    @Override
    protected void initView(View inflateView, Bundle savedInstanceState) {
        // LinearLayoutManager defaults to a vertical list, and a RecyclerView with no layout
        // manager lays out no items.
        file_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        refresh();
    }

    private void initAdapter() {
    }

    private void refresh() {

    }

    @Override
    public void setFileData(ApplyShopNewsBean applyShopNewsBean) {

    }
    @Override
    public void showError() {

    }

    @Override
    public void showException(String msg) {

    }

}
