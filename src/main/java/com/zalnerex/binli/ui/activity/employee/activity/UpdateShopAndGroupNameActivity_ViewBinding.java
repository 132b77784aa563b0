/*
 * Fills the activity's edit field, type label and button by resource id and clears them on unbind.
 * The one-argument constructor searches the window's decor view, and each lookup fails when the id
 * is missing or the view is of another type.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

public class UpdateShopAndGroupNameActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind, so a second call throws IllegalStateException.
     */
    private UpdateShopAndGroupNameActivity target;

    @UiThread
    public UpdateShopAndGroupNameActivity_ViewBinding(UpdateShopAndGroupNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateShopAndGroupNameActivity_ViewBinding(UpdateShopAndGroupNameActivity target, View source) {
        this.target = target;
        // The quoted field name labels the failure message when this view is missing.
        target.update_name_et = Utils.findRequiredViewAsType(source, R.id.update_name_et, "field 'update_name_et'", EditText.class);
        target.update_name_tv_type = Utils.findRequiredViewAsType(source, R.id.update_name_tv_type, "field 'update_name_tv_type'", TextView.class);
        target.update_name_btn = Utils.findRequiredViewAsType(source, R.id.update_name_btn, "field 'update_name_btn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateShopAndGroupNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.update_name_et = null;
        target.update_name_tv_type = null;
        target.update_name_btn = null;
    }
}
