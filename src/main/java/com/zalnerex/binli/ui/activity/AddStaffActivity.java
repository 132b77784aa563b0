/*
 * Shows a menu for adding staff to a shop, where each row opens a separate screen:
 * SelectStaffActivity with the shop's title, ManageRangeActivity, or SetPowerActivity. The back
 * row and the back key both go through onBackPressed, and Utils helpers run after each launch and
 * after going back.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.ColleCreateBean;
import com.zalnerex.binli.utils.Utils;

public class AddStaffActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView addStaffBack;
    private RelativeLayout titlebar;
    private LinearLayout addStaffAdd;
    private LinearLayout addStaffManage;
    private LinearLayout addStaffPower;
    /**
     * Read from the "shop_data" extra; it must be present before the add row is tapped, since its
     * title is read then.
     */
    private ColleCreateBean.DetailBean shop_data;
    private String identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has started finishing this activity.
        Utils.acivityLogout(this);

    }

    private void initViews() {
        Intent intent = getIntent();
        shop_data = (ColleCreateBean.DetailBean) intent.getSerializableExtra("shop_data");
        identity = intent.getStringExtra("identity");
        addStaffBack = (TextView) findViewById(R.id.add_staff_back);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        addStaffAdd = (LinearLayout) findViewById(R.id.add_staff_add);
        addStaffManage = (LinearLayout) findViewById(R.id.add_staff_manage);
        addStaffPower = (LinearLayout) findViewById(R.id.add_staff_power);
        addStaffBack.setOnClickListener(this);
        addStaffAdd.setOnClickListener(this);
        addStaffManage.setOnClickListener(this);
        addStaffPower.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Stays null only on the default path, which returns early, so startActivity below always
        // gets an intent.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.add_staff_add:
                intent = new Intent(AddStaffActivity.this, SelectStaffActivity.class);
                intent.putExtra("shop_name", shop_data.getTitle());
                break;
            case R.id.add_staff_manage:
                intent = new Intent(AddStaffActivity.this, ManageRangeActivity.class);
                break;
            case R.id.add_staff_power:
                intent = new Intent(AddStaffActivity.this, SetPowerActivity.class);
                break;
            case R.id.add_staff_back:
                // Returns so that the back row skips startActivity and the Utils.acivityLogin call
                // below.
                onBackPressed();
                return;
            default:
                return;
        }
        startActivity(intent);
        // Called after every successful launch from this menu.
        Utils.acivityLogin(this);
    }
}
