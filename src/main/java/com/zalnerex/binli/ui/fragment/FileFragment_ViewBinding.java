/*
 * Binds three required views from a source view to fields of a FileFragment, and unbind clears
 * them again. The constructor fills the target's fields, and unbind nulls both them and the stored
 * target. A second unbind call therefore throws.
 */
package com.zalnerex.binli.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

public class FileFragment_ViewBinding implements Unbinder {
    private FileFragment target;

    @UiThread
    public FileFragment_ViewBinding(FileFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type;
        // the quoted field name only appears in that error.
        target.file_rcy = Utils.findRequiredViewAsType(source, R.id.file_rcy, "field 'file_rcy'", RecyclerView.class);
        target.file = Utils.findRequiredViewAsType(source, R.id.file, "field 'file'", FrameLayout.class);
        target.vpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vp_swipe_refresh_layout, "field 'vpSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileFragment target = this.target;
        // Guards against a repeated unbind, since target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.file_rcy = null;
        target.file = null;
        target.vpSwipeRefreshLayout = null;
    }
}
