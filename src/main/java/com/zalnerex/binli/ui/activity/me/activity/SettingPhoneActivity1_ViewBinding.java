/*
 * Connects SettingPhoneActivity1's five view fields to its layout. The two-argument constructor
 * finds each EditText and Button by id under the given root and casts it to the field's type,
 * failing if any id is missing. unbind sets the same fields back to null. The one-argument form
 * uses the activity window's decor view as the root, so the layout must already be in the window.
 */
package com.zalnerex.binli.ui.activity.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

public class SettingPhoneActivity1_ViewBinding implements Unbinder {
  private SettingPhoneActivity1 target;

  @UiThread
  public SettingPhoneActivity1_ViewBinding(SettingPhoneActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPhoneActivity1_ViewBinding(SettingPhoneActivity1 target, View source) {
    this.target = target;

    target.et_alter_phone = Utils.findRequiredViewAsType(source, R.id.et_alter_phone, "field 'et_alter_phone'", EditText.class);
    target.et_alter_phone_code = Utils.findRequiredViewAsType(source, R.id.et_alter_phone_code, "field 'et_alter_phone_code'", EditText.class);
    target.et_alter_new_phone = Utils.findRequiredViewAsType(source, R.id.et_alter_new_phone, "field 'et_alter_new_phone'", EditText.class);
    target.btn_alter_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_alter_phone_code, "field 'btn_alter_phone_code'", Button.class);
    target.btn_alter_phone_submit = Utils.findRequiredViewAsType(source, R.id.btn_alter_phone_submit, "field 'btn_alter_phone_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPhoneActivity1 target = this.target;
    // Each binding can unbind only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_alter_phone = null;
    target.et_alter_phone_code = null;
    target.et_alter_new_phone = null;
    target.btn_alter_phone_code = null;
    target.btn_alter_phone_submit = null;
  }
}
