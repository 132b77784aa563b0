/*
 * Binds the three views of MySafeActivity1's layout to its fields and clears them again on unbind.
 * Each lookup goes through findRequiredViewAsType, which fails when an id is missing or the view
 * is not of the requested class. This screen's clicks are wired by the activity itself, so no
 * listeners are stored or removed here.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

public class MySafeActivity1_ViewBinding implements Unbinder {
  private MySafeActivity1 target;

  @UiThread
  public MySafeActivity1_ViewBinding(MySafeActivity1 target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySafeActivity1_ViewBinding(MySafeActivity1 target, View source) {
    this.target = target;

    target.ll_me_safe_phone = Utils.findRequiredViewAsType(source, R.id.ll_me_safe_phone, "field 'll_me_safe_phone'", LinearLayout.class);
    target.ll_me_safe_password = Utils.findRequiredViewAsType(source, R.id.ll_me_safe_password, "field 'll_me_safe_password'", LinearLayout.class);
    target.tv_my_safe_phone = Utils.findRequiredViewAsType(source, R.id.tv_my_safe_phone, "field 'tv_my_safe_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySafeActivity1 target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_me_safe_phone = null;
    target.ll_me_safe_password = null;
    target.tv_my_safe_phone = null;
  }
}
