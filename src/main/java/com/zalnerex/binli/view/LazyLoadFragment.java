package com.zalnerex.binli.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager page that loads only when it is first shown: initData runs once the view exists and
 * the page is visible to the user (a fragment outside a pager counts as visible). A page whose view
 * is destroyed and created again loads again, since its views are new.
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * The inflated getLayoutId() layout.
     */
    protected View mRootView;
    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract int getLayoutId();

    /**
     * The first load; the views can be looked up with findViewById.
     */
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }

    /**
     * A view of this page's layout, or null before onCreateView.
     */
    protected View findView(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * Same as findView.
     */
    protected View findViewById(int id) {
        return findView(id);
    }
}
