/*
 * Click listener that calls the owning activity's refresh on every click, so the group's member
 * list is requested again.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.view.View;

class EmployeeManagerGroupManagerActivity1$3 implements View.OnClickListener {
    final EmployeeManagerGroupManagerActivity1 activity;

    EmployeeManagerGroupManagerActivity1$3(EmployeeManagerGroupManagerActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refresh();
    }
}
