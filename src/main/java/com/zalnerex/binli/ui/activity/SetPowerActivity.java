/*
 * Sets up a permissions screen with three switches, a title bar and back and OK buttons. The
 * switches and the title bar are only looked up in onCreate, and back leaves through
 * onBackPressed.
 */
package com.zalnerex.binli.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.Utils;

public class SetPowerActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView setPowerBack;
    private RelativeLayout setPowerTitlebar;
    private Button setPowerOk;
    private SwitchButton setPowerReport;

    private SwitchButton setPowerStaffManage;

    private SwitchButton setPowerShopManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_power);
        setPowerBack = (TextView) findViewById(R.id.set_power_back);
        setPowerOk = (Button) findViewById(R.id.set_power_ok);
        setPowerTitlebar = (RelativeLayout) findViewById(R.id.set_power_titlebar);
        setPowerReport = (SwitchButton) findViewById(R.id.set_power_report);
        setPowerStaffManage = (SwitchButton) findViewById(R.id.set_power_staff_manage);
        setPowerShopManage = (SwitchButton) findViewById(R.id.set_power_shop_manage);
        initViews();
    }

    /**
     * Registers this activity as the click listener for back and OK, so both clicks arrive in
     * onClick.
     */
    private void initViews() {
        setPowerBack.setOnClickListener(this);
        setPowerOk.setOnClickListener(this);


    }

    @Override
    public void onBackPressed() {
        // Runs the normal back handling first and then Utils.acivityLogout on this activity; a
        // click on the back view takes the same path.
        super.onBackPressed();
        Utils.acivityLogout(this);
    }


    @Override
    public void onClick(View view) {
        // Only the back view's id has a case here.
        switch (view.getId()) {
            case R.id.set_power_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
