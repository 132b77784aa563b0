/*
 * Base fragment that inflates the layout from getLayoutId() without attaching it to the container,
 * then hands the view and saved state to bindViews before returning it.
 */
package com.zalnerex.binli.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(),container,false);
        bindViews(view,savedInstanceState);
        return view;
    }
    protected abstract int getLayoutId();
    protected abstract void bindViews(View v, Bundle savedInstanceState);
}
