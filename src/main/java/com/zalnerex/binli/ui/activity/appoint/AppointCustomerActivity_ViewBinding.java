/*
 * ButterKnife view binding for AppointCustomerActivity: constructing it looks up sixteen views by
 * id in the given root and stores each one in a field of the activity, and unbind clears those
 * fields again. The one-argument constructor uses the activity window's decor view as the root, so
 * the layout must already be in place. The binding holds the activity until unbind, which may be
 * called only once.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnerex.binli.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppointCustomerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that as the sign that the bindings are
     * already cleared.
     */
    private AppointCustomerActivity target;

    @UiThread
    public AppointCustomerActivity_ViewBinding(AppointCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointCustomerActivity_ViewBinding(AppointCustomerActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent from the
        // root or the view is not of the given class. A layout change that drops or retypes one of
        // these views therefore fails here, at bind time.
        target.appoint_customer_et_shentiwenti = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_shentiwenti, "field 'appoint_customer_et_shentiwenti'", EditText.class);
        target.appoint_customer_et_hulijieguo = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_hulijieguo, "field 'appoint_customer_et_hulijieguo'", EditText.class);
        target.appoint_customer_et_yindaozhongdian = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_yindaozhongdian, "field 'appoint_customer_et_yindaozhongdian'", EditText.class);
        target.appoint_customer_et_hulizhongdian = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_hulizhongdian, "field 'appoint_customer_et_hulizhongdian'", EditText.class);
        target.appoint_customer_et_fanyuyuezhongdian = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_fanyuyuezhongdian, "field 'appoint_customer_et_fanyuyuezhongdian'", EditText.class);
        target.appoint_customer_et_yuqiyeji = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_yuqiyeji, "field 'appoint_customer_et_yuqiyeji'", EditText.class);
        target.appoint_customer_et_xiaoshouliuchengwenti = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_xiaoshouliuchengwenti, "field 'appoint_customer_et_xiaoshouliuchengwenti'", EditText.class);
        target.appoint_customer_et_xiaoshouliuchengyuanyin = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_xiaoshouliuchengyuanyin, "field 'appoint_customer_et_xiaoshouliuchengyuanyin'", EditText.class);
        target.appoint_customer_et_xiaoshouliuchengfangfa = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_xiaoshouliuchengfangfa, "field 'appoint_customer_et_xiaoshouliuchengfangfa'", EditText.class);
        target.appoint_customer_et_xiaoshouliuchenghuashu = Utils.findRequiredViewAsType(source, R.id.appoint_customer_et_xiaoshouliuchenghuashu, "field 'appoint_customer_et_xiaoshouliuchenghuashu'", EditText.class);
        // Two sections of three views each follow: a RelativeLayout, a LinearLayout content holder
        // and an ImageView icon. The first icon field keeps its ll_ name although it is bound as
        // an ImageView.
        target.appoint_customer_rl_fuwuguihua = Utils.findRequiredViewAsType(source, R.id.appoint_customer_rl_fuwuguihua, "field 'appoint_customer_rl_fuwuguihua'", RelativeLayout.class);
        target.appoint_customer_ll_fuwuguihua_content = Utils.findRequiredViewAsType(source, R.id.appoint_customer_ll_fuwuguihua_content, "field 'appoint_customer_ll_fuwuguihua_content'", LinearLayout.class);
        target.appoint_customer_ll_fuwuguihua_icon = Utils.findRequiredViewAsType(source, R.id.appoint_customer_ll_fuwuguihua_icon, "field 'appoint_customer_ll_fuwuguihua_icon'", ImageView.class);
        target.appoint_customer_rl_xiaoshouguihua = Utils.findRequiredViewAsType(source, R.id.appoint_customer_rl_xiaoshouguihua, "field 'appoint_customer_rl_xiaoshouguihua'", RelativeLayout.class);
        target.appoint_customer_ll_xiaoshouguihua_content = Utils.findRequiredViewAsType(source, R.id.appoint_customer_ll_xiaoshouguihua_content, "field 'appoint_customer_ll_xiaoshouguihua_content'", LinearLayout.class);
        target.appoint_customer_iv_xiaoshouguihua_icon = Utils.findRequiredViewAsType(source, R.id.appoint_customer_iv_xiaoshouguihua_icon, "field 'appoint_customer_iv_xiaoshouguihua_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointCustomerActivity target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops referencing the activity even though the
        // field resets follow.
        this.target = null;

        // Nulling every bound field lets the views be released while the activity object itself
        // may still be referenced.
        target.appoint_customer_et_shentiwenti = null;
        target.appoint_customer_et_hulijieguo = null;
        target.appoint_customer_et_yindaozhongdian = null;
        target.appoint_customer_et_hulizhongdian = null;
        target.appoint_customer_et_fanyuyuezhongdian = null;
        target.appoint_customer_et_yuqiyeji = null;
        target.appoint_customer_et_xiaoshouliuchengwenti = null;
        target.appoint_customer_et_xiaoshouliuchengyuanyin = null;
        target.appoint_customer_et_xiaoshouliuchengfangfa = null;
        target.appoint_customer_et_xiaoshouliuchenghuashu = null;
        target.appoint_customer_rl_fuwuguihua = null;
        target.appoint_customer_ll_fuwuguihua_content = null;
        target.appoint_customer_ll_fuwuguihua_icon = null;
        target.appoint_customer_rl_xiaoshouguihua = null;
        target.appoint_customer_ll_xiaoshouguihua_content = null;
        target.appoint_customer_iv_xiaoshouguihua_icon = null;
    }
}
