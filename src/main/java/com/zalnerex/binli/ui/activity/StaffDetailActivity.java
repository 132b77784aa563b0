/*
 * Shows one staff member's avatar and name, taken from the serializable "staff_bean" intent extra,
 * and links to screens for that member's management range and permissions. Each of those two rows
 * starts its activity and then calls Utils.acivityLogin. Back calls Utils.acivityLogout after the
 * normal back handling.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.StaffManageBean;
import com.zalnerex.binli.utils.Utils;
import com.zalnerex.binli.view.CircleImageView;

public class StaffDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView staffDetailBack;
    private RelativeLayout staffManageTitlebar;
    private CircleImageView staffDetailIcon;
    private TextView staffDetailName;
    private LinearLayout staffDetailRange;
    private LinearLayout staffDetailPower;
    private StaffManageBean.DetailBean staff_bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        staffDetailBack = (TextView) findViewById(R.id.staff_detail_back);
        staffManageTitlebar = (RelativeLayout) findViewById(R.id.staff_manage_titlebar);
        staffDetailIcon = (CircleImageView) findViewById(R.id.staff_detail_icon);
        staffDetailName = (TextView) findViewById(R.id.staff_detail_name);
        staffDetailRange = (LinearLayout) findViewById(R.id.staff_detail_range);
        staffDetailPower = (LinearLayout) findViewById(R.id.staff_detail_power);
        initViews();
    }

    private void initViews() {
        // The caller must supply staff_bean; the next lines dereference it without a null check.
        staff_bean = (StaffManageBean.DetailBean) getIntent().getSerializableExtra("staff_bean");
        Glide.with(this).load(staff_bean.getImage_url()).into(staffDetailIcon);
        staffDetailName.setText(staff_bean.getName());
        staffDetailBack.setOnClickListener(this);
        staffDetailIcon.setOnClickListener(this);
        staffDetailRange.setOnClickListener(this);
        staffDetailPower.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.acivityLogout(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.staff_detail_back:
                onBackPressed();
                break;
            case R.id.staff_detail_range:
                // Neither this intent nor the permissions one carries staff_bean or any other
                // extra.
                Intent manage_range_intent = new Intent(this, ManageRangeActivity.class);
                startActivity(manage_range_intent);
                // Called right after startActivity, with this activity as the argument.
                Utils.acivityLogin(this);
                break;
            case R.id.staff_detail_power:
                Intent set_power_intent = new Intent(this, SetPowerActivity.class);
                startActivity(set_power_intent);
                Utils.acivityLogin(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
