/*
 * Fills the activity's seven view fields by resource id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches the given root. Each lookup fails if the id is missing or the view is of a different
 * type. unbind sets every field to null and can succeed only once.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnerex.binli.R;
import com.zalnerex.binli.view.VpSwipeRefreshLayout;

public class EmployeeManagerGroupManagerActivity1_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, so a second call throws.
     */
    private EmployeeManagerGroupManagerActivity1 target;

    @UiThread
    public EmployeeManagerGroupManagerActivity1_ViewBinding(EmployeeManagerGroupManagerActivity1 target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmployeeManagerGroupManagerActivity1_ViewBinding(EmployeeManagerGroupManagerActivity1 target, View source) {
        this.target = target;
        // The quoted field name labels the failure message when this view cannot be found or cast.
        target.employee_manager1_cd_add_employee = Utils.findRequiredViewAsType(source, R.id.employee_manager1_cd_add_employee, "field 'employee_manager1_cd_add_employee'", CardView.class);
        target.employee_manager1_tv_num = Utils.findRequiredViewAsType(source, R.id.employee_manager1_tv_num, "field 'employee_manager1_tv_num'", TextView.class);
        target.activity_employee_manage_group_rcy = Utils.findRequiredViewAsType(source, R.id.activity_employee_manage_group_rcy, "field 'activity_employee_manage_group_rcy'", RecyclerView.class);
        target.vpSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vpSwipeRefreshLayout, "field 'vpSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
        target.employee_manager_geoup_fm = Utils.findRequiredViewAsType(source, R.id.employee_manager_geoup_fm, "field 'employee_manager_geoup_fm'", FrameLayout.class);
        target.right_drawer_layout = Utils.findRequiredViewAsType(source, R.id.right_drawerLayout, "field 'right_drawer_layout'", DrawerLayout.class);
        target.geoup_manager_nav_view = Utils.findRequiredViewAsType(source, R.id.geoup_manager_nav_view, "field 'geoup_manager_nav_view'", NavigationView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is copied and then set to null, so any later unbind finds null and throws
        // IllegalStateException.
        EmployeeManagerGroupManagerActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null lets the activity stop holding the views after unbind.
        target.employee_manager1_cd_add_employee = null;
        target.employee_manager1_tv_num = null;
        target.activity_employee_manage_group_rcy = null;
        target.vpSwipeRefreshLayout = null;
        target.employee_manager_geoup_fm = null;
        target.right_drawer_layout = null;
        target.geoup_manager_nav_view = null;
    }
}
