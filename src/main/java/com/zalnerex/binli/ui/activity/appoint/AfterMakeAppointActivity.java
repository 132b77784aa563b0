package com.zalnerex.binli.ui.activity.appoint;

import android.os.Bundle;

/**
 * Books the follow-up appointment of a customer who has come in (MyAppointActivity's wait-service dialog, 到店):
 * the booking screen AppointCustomerActivity for the cell given under "appoint", with shop_id.
 */
public class AfterMakeAppointActivity extends AppointCustomerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("data", getIntent().getSerializableExtra("appoint"));
        super.onCreate(savedInstanceState);
    }
}
