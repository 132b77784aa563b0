/*
 * Hosts the report-table screen: a radio group with day, week and month options swaps the matching
 * fragment into one container, starting on the day table. The day fragment is created once and
 * reused, while week and month fragments are built anew on each switch, so they reload from their
 * first page. The back title view closes the activity; the title-right view is wired by the month
 * fragment when that fragment is shown.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;

public class KeeperLookTableListActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRgLookTable;
    private RadioButton mTvLookTableDay;
    private RadioButton mTvLookTableWeek;
    private RadioButton mTvLookTableMonth;
    private KeeperLookDayTableFragment mLookDayTableFragment;

    public KeeperLookTableListActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_look_report_list);
        this.initView();
    }

    private void initView() {
        TextView back = (TextView)this.findViewById(R.id.keeper_title_left);
        TextView title = (TextView)this.findViewById(R.id.keeper_title_center);
        TextView right = (TextView)this.findViewById(R.id.keeper_title_right);
        this.mTvLookTableDay = (RadioButton)this.findViewById(R.id.tv_look_report_day);
        this.mTvLookTableWeek = (RadioButton)this.findViewById(R.id.tv_look_report_week);
        this.mTvLookTableMonth = (RadioButton)this.findViewById(R.id.tv_look_report_month);
        this.mRgLookTable = (RadioGroup)this.findViewById(R.id.rg_look_report_layout);
        title.setText("查看报表");
        // Checked before the listener is attached, so the initial day fragment comes from the
        // transaction below rather than from onCheckedChanged.
        this.mTvLookTableDay.setChecked(true);
        FragmentTransaction fragmentTransactionDay = this.getFragmentManager().beginTransaction();
        if (this.mLookDayTableFragment == null) {
            this.mLookDayTableFragment = new KeeperLookDayTableFragment();
        }

        // replace removes whatever fragment is already in the container, whatever its tag.
        fragmentTransactionDay.replace(R.id.keeper_report_look_rl_container, this.mLookDayTableFragment, "mLookDayTableFragment");
        fragmentTransactionDay.commit();
        this.mRgLookTable.setOnCheckedChangeListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction;
        Fragment fragment;
        String tag;
        switch(checkedId) {
        case R.id.tv_look_report_day:
            fragmentTransaction = this.getFragmentManager().beginTransaction();
            // Reuses the first day fragment instance, so switching back keeps that same object.
            if (this.mLookDayTableFragment == null) {
                this.mLookDayTableFragment = new KeeperLookDayTableFragment();
            }

            fragment = this.mLookDayTableFragment;
            tag = "mLookDayTableFragment";
            break;
        case R.id.tv_look_report_week:
            fragmentTransaction = this.getFragmentManager().beginTransaction();
            // A new instance each time, so earlier week or month state is not kept.
            fragment = new KeeperLookWeekTableFragment();
            tag = "keeperLookWeekTableFragment";
            break;
        case R.id.tv_look_report_month:
            fragmentTransaction = this.getFragmentManager().beginTransaction();
            fragment = new KeeperLookMonthTableFragment();
            tag = "keeperLookMonthTableFragment";
            break;
        // Unknown ids change nothing.
        default:
            return;
        }

        fragmentTransaction.replace(R.id.keeper_report_look_rl_container, fragment, tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back title view is registered with this listener.
        switch(v.getId()) {
        case R.id.keeper_title_left:
            this.finish();
            return;
        default:
        }
    }
}
