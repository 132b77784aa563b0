/*
 * Binds three views of EmployeeRequestActivity1 into its fields and clears them again on unbind. A
 * constructor looks each view up by id under a source view and casts it to the field's type.
 * unbind then nulls the same three fields and drops the held activity. The two steps must run in
 * that order: a second unbind throws.
 */
package com.zalnerex.binli.newui.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

public class EmployeeRequestActivity1_ViewBinding implements Unbinder {
  private EmployeeRequestActivity1 target;

  @UiThread
  public EmployeeRequestActivity1_ViewBinding(EmployeeRequestActivity1 target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeRequestActivity1_ViewBinding(EmployeeRequestActivity1 target, View source) {
    this.target = target;

    target.mVpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vp_swipe_refresh_layout, "field 'mVpSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.mEmployeeRequestRcy = Utils.findRequiredViewAsType(source, R.id.employee_request_rcy, "field 'mEmployeeRequestRcy'", RecyclerView.class);
    target.activity_apply_shop_news = Utils.findRequiredViewAsType(source, R.id.lit_view_25d, "field 'activity_apply_shop_news'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeRequestActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpSwipeRefreshLayout = null;
    target.mEmployeeRequestRcy = null;
    target.activity_apply_shop_news = null;
  }
}
