package com.zalnerex.binli.ui.activity.appoint;

import android.os.Bundle;

/**
 * Adds a service plan to an appointment that has none (MyAppointActivity's no-show dialog): the plan editor
 * UpdateAppointPlanActivity in its "add" mode, with the extras appoint_id and shop_id.
 */
public class AddServicePlanActivity extends UpdateAppointPlanActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", "add");
        super.onCreate(savedInstanceState);
    }
}
