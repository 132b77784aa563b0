/*
 * Looks up each of the activity's bound view fields under one root view and writes it into that
 * field, then sets every one of them back to null in unbind. The two-argument constructor does all
 * the lookups, and the one-argument constructor only supplies the root. The target field links the
 * two: it holds the activity from construction until unbind, and it is null afterwards. Call
 * unbind at most once, because a second call throws instead of clearing anything.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;

/**
 * Binds UpdateAppointPlanActivity's @BindView fields by id and releases them in unbind.
 * ButterKnife.bind(this) in initViews constructs this class; without it every bound field stays null.
 */
public class UpdateAppointPlanActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and later cleared. It is non-null from construction until
   * unbind, and unbind uses its null value to detect a repeated call.
   */
  private UpdateAppointPlanActivity target;

  @UiThread
  public UpdateAppointPlanActivity_ViewBinding(UpdateAppointPlanActivity target) {
    // Looks views up from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds from any given root view. Every field below must be found under that root.
   */
  @UiThread
  public UpdateAppointPlanActivity_ViewBinding(UpdateAppointPlanActivity target, View source) {
    // Stored first so that unbind can reach the same activity's fields later, whatever root was
    // used for the lookups.
    this.target = target;

    // Utils.findRequiredViewAsType searches under source for the id and casts the view to the
    // given class. A missing id or a view of another class makes it throw, with the quoted
    // description in the message. Because of this, one bad id stops construction and leaves no
    // binding object.
    target.update_appoint_plan_iv_header_icon = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_iv_header_icon, "field 'update_appoint_plan_iv_header_icon'", ImageView.class);
    target.update_appoint_plan_tv_employee_name = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_tv_employee_name, "field 'update_appoint_plan_tv_employee_name'", TextView.class);
    target.update_appoint_plan_tv_customer_name = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_tv_customer_name, "field 'update_appoint_plan_tv_customer_name'", TextView.class);
    target.update_appoint_plan_tv_phone = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_tv_phone, "field 'update_appoint_plan_tv_phone'", TextView.class);
    target.update_appoint_plan_tv_select_time = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_tv_select_time, "field 'update_appoint_plan_tv_select_time'", TextView.class);
    // The class passed in each lookup must match the view class declared in the layout for that
    // id. Changing a view's type in the layout without changing it here makes binding fail on this
    // kind of line when the screen opens.
    target.update_appoint_plan_rl_select_appoint_template = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_rl_select_appoint_template, "field 'update_appoint_plan_rl_select_appoint_template'", RelativeLayout.class);
    target.update_appoint_plan_tv_select_min = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_tv_select_min, "field 'update_appoint_plan_tv_select_min'", TextView.class);
    // The EditText fields from here through update_appoint_plan_et_xiaoshoutuijian are found the
    // same way. Each lookup writes a separate field, so the order of these lines has no effect on
    // the result.
    target.update_appoint_plan_et_shentiwenti = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_shentiwenti, "field 'update_appoint_plan_et_shentiwenti'", EditText.class);
    target.update_appoint_plan_et_hulijieguo = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_hulijieguo, "field 'update_appoint_plan_et_hulijieguo'", EditText.class);
    target.update_appoint_plan_et_hulizhongdian = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_hulizhongdian, "field 'update_appoint_plan_et_hulizhongdian'", EditText.class);
    target.update_appoint_plan_et_yindaozhongdian = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_yindaozhongdian, "field 'update_appoint_plan_et_yindaozhongdian'", EditText.class);
    target.update_appoint_plan_et_fanyuyuezhongdian = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_fanyuyuezhongdian, "field 'update_appoint_plan_et_fanyuyuezhongdian'", EditText.class);
    target.update_appoint_plan_et_yuqiyeji = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_yuqiyeji, "field 'update_appoint_plan_et_yuqiyeji'", EditText.class);
    target.update_appoint_plan_et_xiaoshouwenti = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_xiaoshouwenti, "field 'update_appoint_plan_et_xiaoshouwenti'", EditText.class);
    target.update_appoint_plan_et_xiaoshouyuanyin = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_xiaoshouyuanyin, "field 'update_appoint_plan_et_xiaoshouyuanyin'", EditText.class);
    target.update_appoint_plan_et_xiaoshoufangfa = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_xiaoshoufangfa, "field 'update_appoint_plan_et_xiaoshoufangfa'", EditText.class);
    target.update_appoint_plan_et_xiaoshoutuijian = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_et_xiaoshoutuijian, "field 'update_appoint_plan_et_xiaoshoutuijian'", EditText.class);
    // This field and its id carry the update_service_plan prefix instead of update_appoint_plan.
    // The id string must match the layout exactly, so the prefix cannot be aligned in this file
    // alone.
    target.update_service_plan_yuyue_rcy = Utils.findRequiredViewAsType(source, R.id.update_service_plan_yuyue_rcy, "field 'update_service_plan_yuyue_rcy'", RecyclerView.class);
    target.update_appoint_plan_xiaoshou_rcy = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_xiaoshou_rcy, "field 'update_appoint_plan_xiaoshou_rcy'", RecyclerView.class);
    target.update_appoint_plan_select_xiaoshou_template = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_select_xiaoshou_template, "field 'update_appoint_plan_select_xiaoshou_template'", RelativeLayout.class);
    // For fuwuguihua and for xiaoshouguihua, three views are bound: an icon, a content
    // LinearLayout and an enclosing RelativeLayout row. All six must be present under the same
    // root.
    target.update_appoint_plan_iv_fuwuguihua_icon = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_iv_fuwuguihua_icon, "field 'update_appoint_plan_iv_fuwuguihua_icon'", ImageView.class);
    target.update_appoint_plan_ll_fuwuguihua_content = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_ll_fuwuguihua_content, "field 'update_appoint_plan_ll_fuwuguihua_content'", LinearLayout.class);
    target.update_appoint_plan_rl_fuwuguihua = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_rl_fuwuguihua, "field 'update_appoint_plan_rl_fuwuguihua'", RelativeLayout.class);
    target.update_appoint_plan_iv_xiaoshouguihua_icon = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_iv_xiaoshouguihua_icon, "field 'update_appoint_plan_iv_xiaoshouguihua_icon'", ImageView.class);
    target.update_appoint_plan_ll_xiaoshouguihua_content = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_ll_xiaoshouguihua_content, "field 'update_appoint_plan_ll_xiaoshouguihua_content'", LinearLayout.class);
    target.update_appoint_plan_rl_xiaoshouguihua = Utils.findRequiredViewAsType(source, R.id.update_appoint_plan_rl_xiaoshouguihua, "field 'update_appoint_plan_rl_xiaoshouguihua'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so that the field can be nulled before the activity's fields
    // are touched. A second call then finds null and throws, rather than clearing twice.
    UpdateAppointPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each line here pairs with one lookup in the constructor. A field added there but not here
    // would keep its view referenced after unbind.
    target.update_appoint_plan_iv_header_icon = null;
    target.update_appoint_plan_tv_employee_name = null;
    target.update_appoint_plan_tv_customer_name = null;
    target.update_appoint_plan_tv_phone = null;
    target.update_appoint_plan_tv_select_time = null;
    target.update_appoint_plan_rl_select_appoint_template = null;
    target.update_appoint_plan_tv_select_min = null;
    target.update_appoint_plan_et_shentiwenti = null;
    target.update_appoint_plan_et_hulijieguo = null;
    target.update_appoint_plan_et_hulizhongdian = null;
    target.update_appoint_plan_et_yindaozhongdian = null;
    target.update_appoint_plan_et_fanyuyuezhongdian = null;
    target.update_appoint_plan_et_yuqiyeji = null;
    target.update_appoint_plan_et_xiaoshouwenti = null;
    target.update_appoint_plan_et_xiaoshouyuanyin = null;
    target.update_appoint_plan_et_xiaoshoufangfa = null;
    target.update_appoint_plan_et_xiaoshoutuijian = null;
    target.update_service_plan_yuyue_rcy = null;
    target.update_appoint_plan_xiaoshou_rcy = null;
    target.update_appoint_plan_select_xiaoshou_template = null;
    target.update_appoint_plan_iv_fuwuguihua_icon = null;
    target.update_appoint_plan_ll_fuwuguihua_content = null;
    target.update_appoint_plan_rl_fuwuguihua = null;
    target.update_appoint_plan_iv_xiaoshouguihua_icon = null;
    target.update_appoint_plan_ll_xiaoshouguihua_content = null;
    target.update_appoint_plan_rl_xiaoshouguihua = null;
  }
}
