/*
 * Hosts a report screen whose radio group swaps a day, week or month fragment into one container,
 * starting on the day view. Each checked change builds a transaction and replaces whatever the
 * container holds. The back text finishes the activity.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;

public class WorkLookTableListActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LookDayTableFragment dayFragment;
    /**
     * Kept so that returning to the day tab reuses the same fragment instance instead of making a
     * new one.
     */
    private LookDayTableFragment mLookDayTableFragment;
    private RadioGroup mRgLookTable;
    private RadioButton mTvLookTableDay;
    private RadioButton mTvLookTableWeek;
    private RadioButton mTvLookTableMonth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_look_table_list);

        initView();
    }

    private void initView() {
        TextView tvBack = (TextView) findViewById(R.id.tv_fork_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_fork_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_fork_right);
        mTvLookTableDay = (RadioButton) findViewById(R.id.tv_look_table_day);
        mTvLookTableWeek = (RadioButton) findViewById(R.id.tv_look_table_week);
        mTvLookTableMonth = (RadioButton) findViewById(R.id.tv_look_table_month);
        mRgLookTable = (RadioGroup) findViewById(R.id.rg_look_table);

        tvTitle.setText("查看报表");
        // The day button is checked before the listener is set, so this does not fire
        // onCheckedChanged; the day fragment is attached directly just below instead.
        mTvLookTableDay.setChecked(true);
        //默认显示日报表
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mLookDayTableFragment = new LookDayTableFragment();
        transaction.replace(R.id.fl_look_table, mLookDayTableFragment, "mLookDayTableFragment");
        transaction.commit();

        mRgLookTable.setOnCheckedChangeListener(this);
        tvBack.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentManager fragmentManager;
        FragmentTransaction transaction;
        Fragment fragment;
        String tags = "";
        // Only the three known button ids lead to a transaction; any other id returns before a
        // transaction is begun.
        switch (i) {
            case R.id.tv_look_table_day://天
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                if (mLookDayTableFragment == null) {
                    mLookDayTableFragment = new LookDayTableFragment();
                }
                fragment = mLookDayTableFragment;
                tags = "mLookDayTableFragment";

                break;
            case R.id.tv_look_table_week://周
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                // The week and month fragments are created fresh on each switch, so they start
                // from scratch each time they are shown.
                fragment = new LookWeekTableFragment();
                tags = "lookWeekTableFragment";

                break;
            case R.id.tv_look_table_month://月
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                fragment = new LookMonthTableFragment();
                tags = "lookMonthTableFragment";
                break;
            default:
                return;
        }

        // Replace removes the fragment currently in the container, and the tag names the new one
        // in the fragment manager.
        transaction.replace(R.id.fl_look_table, fragment, tags);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Only the back text is registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.tv_fork_back) {
            finish();
        }
    }
}
