/*
 * Swipe-to-refresh listener that passes each pull gesture to the owning activity's refresh, which
 * asks for the group's member list again.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class EmployeeManagerGroupManagerActivity1$2 implements SwipeRefreshLayout.OnRefreshListener {
    final EmployeeManagerGroupManagerActivity1 activity;

    EmployeeManagerGroupManagerActivity1$2(EmployeeManagerGroupManagerActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.refresh();
    }
}
