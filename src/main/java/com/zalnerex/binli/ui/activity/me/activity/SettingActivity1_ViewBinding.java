/*
 * Binds the eight views of SettingActivity1's layout to the activity's fields and clears them on
 * unbind. Each lookup goes through findRequiredViewAsType under the given root, so a missing id or
 * a view of another class fails at bind time rather than later. Click listeners are set by the
 * activity's initData and not here, so unbind only nulls fields and holds no views of its own.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

public class SettingActivity1_ViewBinding implements Unbinder {
  private SettingActivity1 target;

  @UiThread
  public SettingActivity1_ViewBinding(SettingActivity1 target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity1_ViewBinding(SettingActivity1 target, View source) {
    this.target = target;

    // The lookup order does not matter, because each field gets its view by its own id.
    target.mSettingBackLogin = Utils.findRequiredViewAsType(source, R.id.tv_setting_back_login, "field 'mSettingBackLogin'", TextView.class);
    target.mMSettingMes = Utils.findRequiredViewAsType(source, R.id.rl_setting_mes, "field 'mMSettingMes'", RelativeLayout.class);
    target.rl_me_account_safe = Utils.findRequiredViewAsType(source, R.id.rl_me_account_safe, "field 'rl_me_account_safe'", RelativeLayout.class);
    target.iv_update_new_version = Utils.findRequiredViewAsType(source, R.id.iv_update_new_version, "field 'iv_update_new_version'", ImageView.class);
    target.rl_update_new_version = Utils.findRequiredViewAsType(source, R.id.rl_update_new_version, "field 'rl_update_new_version'", RelativeLayout.class);
    target.rl_protocol_service = Utils.findRequiredViewAsType(source, R.id.rl_protocol_service, "field 'rl_protocol_service'", RelativeLayout.class);
    target.rl_protocol_privacy = Utils.findRequiredViewAsType(source, R.id.rl_protocol_privacy, "field 'rl_protocol_privacy'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity1 target = this.target;
    // The first unbind nulls target, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingBackLogin = null;
    target.mMSettingMes = null;
    target.rl_me_account_safe = null;
    target.iv_update_new_version = null;
    target.rl_update_new_version = null;
    target.rl_protocol_service = null;
    target.rl_protocol_privacy = null;
    target.tv_version = null;
  }
}
