/*
 * Hosts the report screen: a title bar, a back button and three radio tabs for day, week and month
 * reports, each shown as a fragment in one container. On creation the day tab is checked and its
 * fragment is put in place, and onCheckedChanged swaps the fragment on every tab change. The day
 * fragment instance is kept and reused, while week and month fragments are created new on each
 * selection, so they load again from their first page.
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

/**
 * 报表相关查看
 */
public class MeSendTableAtivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private MeSendDayTableFragment mMeSendDayTableFragment;
    private RadioButton mTvMeSendDay;
    private RadioButton mTvMeSendWeek;
    private RadioButton mTvMeSendMonth;
    private RadioGroup mRgMeSend;

    /**
     * 代码初始化View
     */
    private void initView() {
        TextView detailsBack = findViewById(R.id.detail_back);
        TextView detailsTitle = findViewById(R.id.detail_title);
        mTvMeSendDay = findViewById(R.id.tv_me_send_day);
        mTvMeSendWeek = findViewById(R.id.tv_me_send_week);
        mTvMeSendMonth = findViewById(R.id.tv_me_send_month);
        mRgMeSend = findViewById(R.id.rg_me_send);
        detailsTitle.setText("查看报表");

        // The tab is checked before the listener is attached, so this does not call
        // onCheckedChanged and start a second transaction.
        mTvMeSendDay.setChecked(true);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mMeSendDayTableFragment = new MeSendDayTableFragment();
        ft.replace(R.id.me_send_table_frag, mMeSendDayTableFragment,"mMeSendDayTableFragment");
        ft.commit();

        mRgMeSend.setOnCheckedChangeListener(this);

        detailsBack.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft;
        Fragment toFragment;
        String tag;
        switch (checkedId) {
            case R.id.tv_me_send_day:
                ft = getFragmentManager().beginTransaction();
                if (mMeSendDayTableFragment == null) {
                    mMeSendDayTableFragment = new MeSendDayTableFragment();
                }
                toFragment = mMeSendDayTableFragment;
                tag = "mMeSendDayTableFragment";
                break;
            case R.id.tv_me_send_week:
                ft = getFragmentManager().beginTransaction();
                // Week and month get a new fragment on every selection, so their earlier list and
                // scroll position are not kept.
                toFragment = new MeSendWeekTableFragment();
                tag = "meSendWeekTableFragment";
                break;
            case R.id.tv_me_send_month:
                ft = getFragmentManager().beginTransaction();
                toFragment = new MeSendMonthTableFragment();
                tag = "meSendMonthTableFragment";
                break;
            default:
                return;
        }
        // replace removes whatever fragment the container holds, so only one tab's fragment is
        // attached at a time.
        ft.replace(R.id.me_send_table_frag, toFragment, tag);
        ft.commit();


    }

    /**
     * 返回按钮关闭页面
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener, and it closes the
        // activity.
        switch (v.getId()) {
            case R.id.detail_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail_list);

        initView();     // 初始化组件
    }
}
