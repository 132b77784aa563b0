/*
 * Connects EmployeeManagerActivity1's view fields to the views in its layout by id, and clears
 * them again. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any root view given. Each lookup throws if the id is missing or the view has the
 * wrong type. unbind sets every field to null and may be called only once.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

public class EmployeeManagerActivity1_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private EmployeeManagerActivity1 target;

  @UiThread
  public EmployeeManagerActivity1_ViewBinding(EmployeeManagerActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeManagerActivity1_ViewBinding(EmployeeManagerActivity1 target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or has
    // the wrong type.
    target.employee_manager1_ll_create_group = Utils.findRequiredViewAsType(source, R.id.employee_manager1_ll_create_group, "field 'employee_manager1_ll_create_group'", LinearLayout.class);
    target.activity_employee_manage_group_rcy = Utils.findRequiredViewAsType(source, R.id.activity_employee_manage_group_rcy, "field 'activity_employee_manage_group_rcy'", RecyclerView.class);
    target.activity_employee_manage_employee_rcy = Utils.findRequiredViewAsType(source, R.id.activity_employee_manage_employee_rcy, "field 'activity_employee_manage_employee_rcy'", RecyclerView.class);
    target.vpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vpSwipeRefreshLayout, "field 'vpSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.employee_manager1_tv_num = Utils.findRequiredViewAsType(source, R.id.employee_manager1_tv_num, "field 'employee_manager1_tv_num'", TextView.class);
    // Bound as a plain View, so no type check is done for this one.
    target.employee_manager1_view_line = Utils.findRequiredView(source, R.id.employee_manager1_view_line, "field 'employee_manager1_view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeManagerActivity1 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.employee_manager1_ll_create_group = null;
    target.activity_employee_manage_group_rcy = null;
    target.activity_employee_manage_employee_rcy = null;
    target.vpSwipeRefreshLayout = null;
    target.employee_manager1_tv_num = null;
    target.employee_manager1_view_line = null;
  }
}
