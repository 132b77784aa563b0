/*
 * Shows the manage-range screen, finds its back view, "all" row and "current" label, and sends
 * their clicks to onClick. Only the back view has a case there: it runs onBackPressed, which does
 * the default back handling and then calls Utils.acivityLogout on this activity. Clicks on the
 * other two views reach onClick but match no case.
 */
package com.zalnerex.binli.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.Utils;

public class ManageRangeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView manageRangeBack;
    private RelativeLayout manageRangeTitlebar;
    private RelativeLayout manageRangeAll;
    private TextView manageRangeCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_manage_range);
        manageRangeBack = (TextView) findViewById(R.id.manage_range_back);
        manageRangeTitlebar = (RelativeLayout) findViewById(R.id.manage_range_titlebar);
        manageRangeAll = (RelativeLayout) findViewById(R.id.manage_range_all);
        manageRangeCurrent = (TextView) findViewById(R.id.manage_range_current);
        initViews();
    }

    private void initViews() {
        manageRangeBack.setOnClickListener(this);
        manageRangeAll.setOnClickListener(this);
        manageRangeCurrent.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default handling, so it applies to both the hardware back key and the
        // back view.
        Utils.acivityLogout(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manage_range_back:
                onBackPressed();
                break;
        }
    }
}
