/*
 * Switches a report screen between day, week and month fragments in a single container, driven by
 * a radio group. Day is checked and shown at start; each later change replaces the container
 * content with a new fragment instance, so that fragment loads its data again. The fragments read
 * their extras from this activity's intent and look up its title-bar filter button, and the back
 * button finishes the activity.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;

public class BossWorkLookTableListActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioButton mTvLookTableDay;
    private RadioButton mTvLookTableWeek;
    private RadioButton mTvLookTableMonth;
    private RadioGroup mRgLookTable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_table_list);
        initView();
    }

    private void initView() {
        TextView tv_title_back = (TextView) findViewById(R.id.tv_title_back);
        TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        TextView tv_right_select = (TextView) findViewById(R.id.tv_right_select);
        mTvLookTableDay = (RadioButton) findViewById(R.id.rb_look_table_time_day);
        mTvLookTableWeek = (RadioButton) findViewById(R.id.rb_look_table_time_week);
        mTvLookTableMonth = (RadioButton) findViewById(R.id.rb_look_table_time_month);
        mRgLookTable = (RadioGroup) findViewById(R.id.rg_look_table_time);
        tv_title_text.setText("查看报表");
        // Checked before the listener is registered, so no change event fires; the day fragment is
        // added explicitly below instead.
        mTvLookTableDay.setChecked(true);
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_look_table, new BossLookDayTableFragment(), "mLookDayTableFragment");
        beginTransaction.commit();

        mRgLookTable.setOnCheckedChangeListener(this);
        tv_title_back.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction beginTransaction1;
        // Each branch creates a new fragment rather than reusing one, so switching back to a tab
        // starts from its first page again.
        switch (checkedId) {
            case R.id.rb_look_table_time_day:
                beginTransaction1 = getFragmentManager().beginTransaction();
                beginTransaction1.replace(R.id.fl_look_table, new BossLookDayTableFragment(), "mLookDayTableFragment");
                beginTransaction1.commit();
                break;
            case R.id.rb_look_table_time_week:
                beginTransaction1 = getFragmentManager().beginTransaction();
                beginTransaction1.replace(R.id.fl_look_table, new BossLookWeekTableFragment(), "lookWeekTableFragment");
                beginTransaction1.commit();
                break;
            case R.id.rb_look_table_time_month:
                beginTransaction1 = getFragmentManager().beginTransaction();
                beginTransaction1.replace(R.id.fl_look_table, new BossLookMonthTableFragment(), "lookMonthTableFragment");
                beginTransaction1.commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen; other ids are ignored.
            case R.id.tv_title_back:
                finish();
                break;
            default:
                break;
        }
    }


}
