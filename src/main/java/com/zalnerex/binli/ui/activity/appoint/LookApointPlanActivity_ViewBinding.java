/*
 * Binds the activity's view fields to views found by id, and clears them again. Construction looks
 * up each id under a root view and assigns the result to the matching field. The field name and
 * expected type appear in the error raised when a view is absent or of another class. unbind drops
 * the stored target first and then nulls every field it set, so the activity stops referencing its
 * views. A second call finds no target and throws.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

public class LookApointPlanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private LookApointPlanActivity target;

  @UiThread
  public LookApointPlanActivity_ViewBinding(LookApointPlanActivity target) {
    // Uses the window's decor view as root, so the content view must already be set. initViews
    // calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookApointPlanActivity_ViewBinding(LookApointPlanActivity target, View source) {
    this.target = target;

    // Each call looks the id up under source and casts the result to the given class. The quoted
    // text names the field in any failure message.
    target.look_service_plan_tv_employee_name = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_employee_name, "field 'look_service_plan_tv_employee_name'", TextView.class);
    target.look_service_plan_iv_header_icon = Utils.findRequiredViewAsType(source, R.id.look_service_plan_iv_header_icon, "field 'look_service_plan_iv_header_icon'", ImageView.class);
    target.look_service_plan_tv_customer_name = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_customer_name, "field 'look_service_plan_tv_customer_name'", TextView.class);
    target.look_service_plan_tv_phone = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_phone, "field 'look_service_plan_tv_phone'", TextView.class);
    target.look_service_plan_tv_select_time = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_select_time, "field 'look_service_plan_tv_select_time'", TextView.class);
    target.look_service_plan_yuyue_rcy = Utils.findRequiredViewAsType(source, R.id.look_service_plan_yuyue_rcy, "field 'look_service_plan_yuyue_rcy'", RecyclerView.class);
    target.look_service_plan_tv_select_min = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_select_min, "field 'look_service_plan_tv_select_min'", TextView.class);
    target.look_service_plan_tv_shentiwenti = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_shentiwenti, "field 'look_service_plan_tv_shentiwenti'", TextView.class);
    target.look_service_plan_tv_hulijieguo = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_hulijieguo, "field 'look_service_plan_tv_hulijieguo'", TextView.class);
    target.look_service_plan_tv_hulizhongdian = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_hulizhongdian, "field 'look_service_plan_tv_hulizhongdian'", TextView.class);
    target.look_service_plan_tv_yindaozhongdian = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_yindaozhongdian, "field 'look_service_plan_tv_yindaozhongdian'", TextView.class);
    target.look_service_plan_tv_fanyuyuezhongdian = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_fanyuyuezhongdian, "field 'look_service_plan_tv_fanyuyuezhongdian'", TextView.class);
    target.look_service_plan_tv_yuqiyeji = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_yuqiyeji, "field 'look_service_plan_tv_yuqiyeji'", TextView.class);
    target.look_service_plan_xiaoshou_rcy = Utils.findRequiredViewAsType(source, R.id.look_service_plan_xiaoshou_rcy, "field 'look_service_plan_xiaoshou_rcy'", RecyclerView.class);
    target.look_service_plan_tv_xiaoshouwenti = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_xiaoshouwenti, "field 'look_service_plan_tv_xiaoshouwenti'", TextView.class);
    target.look_service_plan_tv_xiaoshouyuanyin = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_xiaoshouyuanyin, "field 'look_service_plan_tv_xiaoshouyuanyin'", TextView.class);
    target.look_service_plan_tv_xiaoshoufangfa = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_xiaoshoufangfa, "field 'look_service_plan_tv_xiaoshoufangfa'", TextView.class);
    target.look_service_plan_tv_xiaoshoutuijian = Utils.findRequiredViewAsType(source, R.id.look_service_plan_tv_xiaoshoutuijian, "field 'look_service_plan_tv_xiaoshoutuijian'", TextView.class);
    target.look_service_plan_rl_fuwuguihua = Utils.findRequiredViewAsType(source, R.id.look_service_plan_rl_fuwuguihua, "field 'look_service_plan_rl_fuwuguihua'", RelativeLayout.class);
    target.look_service_plan_iv_fuwuguihua_icon = Utils.findRequiredViewAsType(source, R.id.look_service_plan_iv_fuwuguihua_icon, "field 'look_service_plan_iv_fuwuguihua_icon'", ImageView.class);
    target.look_service_plan_ll_fuwuguihua_content = Utils.findRequiredViewAsType(source, R.id.look_service_plan_ll_fuwuguihua_content, "field 'look_service_plan_ll_fuwuguihua_content'", LinearLayout.class);
    target.look_service_plan_rl_xiaoshouguihua = Utils.findRequiredViewAsType(source, R.id.look_service_plan_rl_xiaoshouguihua, "field 'look_service_plan_rl_xiaoshouguihua'", RelativeLayout.class);
    target.look_service_plan_iv_xiaoshouguihua_icon = Utils.findRequiredViewAsType(source, R.id.look_service_plan_iv_xiaoshouguihua_icon, "field 'look_service_plan_iv_xiaoshouguihua_icon'", ImageView.class);
    target.look_service_plan_ll_xiaoshouguihua_content = Utils.findRequiredViewAsType(source, R.id.look_service_plan_ll_xiaoshouguihua_content, "field 'look_service_plan_ll_xiaoshouguihua_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookApointPlanActivity target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding object no longer holds the activity.
    this.target = null;

    // Nulling every view field lets the views be collected even if the activity object lives on.
    // Code that touches these fields afterwards gets a NullPointerException.
    target.look_service_plan_tv_employee_name = null;
    target.look_service_plan_iv_header_icon = null;
    target.look_service_plan_tv_customer_name = null;
    target.look_service_plan_tv_phone = null;
    target.look_service_plan_tv_select_time = null;
    target.look_service_plan_yuyue_rcy = null;
    target.look_service_plan_tv_select_min = null;
    target.look_service_plan_tv_shentiwenti = null;
    target.look_service_plan_tv_hulijieguo = null;
    target.look_service_plan_tv_hulizhongdian = null;
    target.look_service_plan_tv_yindaozhongdian = null;
    target.look_service_plan_tv_fanyuyuezhongdian = null;
    target.look_service_plan_tv_yuqiyeji = null;
    target.look_service_plan_xiaoshou_rcy = null;
    target.look_service_plan_tv_xiaoshouwenti = null;
    target.look_service_plan_tv_xiaoshouyuanyin = null;
    target.look_service_plan_tv_xiaoshoufangfa = null;
    target.look_service_plan_tv_xiaoshoutuijian = null;
    target.look_service_plan_rl_fuwuguihua = null;
    target.look_service_plan_iv_fuwuguihua_icon = null;
    target.look_service_plan_ll_fuwuguihua_content = null;
    target.look_service_plan_rl_xiaoshouguihua = null;
    target.look_service_plan_iv_xiaoshouguihua_icon = null;
    target.look_service_plan_ll_xiaoshouguihua_content = null;
  }
}
