package com.zalnerex.binli.view;

import android.content.Context;

/**
 * The app's popup window (utils.CommonPopupWindow) with the hook names the file screens use:
 * initPopupViews() to find views in getContentView(), bindPopupListeners() to wire them. Both run
 * inside the constructor, before getPopupWindow() exists. LayoutGravity, showBashOfAnchor,
 * getContentView and getPopupWindow are inherited.
 */
public abstract class CommonPopupWindow extends com.zalnerex.binli.utils.CommonPopupWindow {

    public CommonPopupWindow(Context context, int layoutId, int width, int height) {
        super(context, layoutId, width, height);
    }

    protected abstract void initPopupViews();

    protected abstract void bindPopupListeners();

    @Override
    protected final void initViews() {
        initPopupViews();
    }

    @Override
    protected final void initEvents() {
        bindPopupListeners();
    }
}
