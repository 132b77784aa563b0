/*
 * Click listener that passes every click to the owning activity's clickManager, which opens or
 * closes its end-side drawer.
 */
package com.zalnerex.binli.ui.activity.employee.activity;

import android.view.View;

class EmployeeManagerGroupManagerActivity1$1 implements View.OnClickListener {
    /**
     * The activity whose clickManager is called.
     */
    final EmployeeManagerGroupManagerActivity1 activity;

    EmployeeManagerGroupManagerActivity1$1(EmployeeManagerGroupManagerActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clickManager();
    }
}
