/*
 * Connects SettingPasssWordActivity1 to its layout. The constructor finds the password EditText by
 * id under the given root view and stores it on the activity, and unbind clears it again. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

public class SettingPasssWordActivity1_ViewBinding implements Unbinder {
  private SettingPasssWordActivity1 target;

  @UiThread
  public SettingPasssWordActivity1_ViewBinding(SettingPasssWordActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasssWordActivity1_ViewBinding(SettingPasssWordActivity1 target, View source) {
    this.target = target;

    target.et_alter_info_password = Utils.findRequiredViewAsType(source, R.id.et_alter_info_password, "field 'et_alter_info_password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasssWordActivity1 target = this.target;
    // Clearing target on the first call makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_alter_info_password = null;
  }
}
