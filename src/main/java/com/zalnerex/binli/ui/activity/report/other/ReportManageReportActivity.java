/*
 * Hosts two tabs in one container: the receiver tab shows a store list fragment and the send tab a
 * work report fragment, each given the report type from the launching intent. Each fragment is
 * created on first use, and the same instance is swapped back in on later taps. The bar's filter
 * button is shown only on the send tab and forwards to that fragment's select method.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.fragment.report.ReportStoreListFragment;
import com.zalnerex.binli.ui.fragment.report.ReportWorkReportFragment;

/**
 * 查看报表首页
 */
public class ReportManageReportActivity extends BaseNewActivity implements View.OnClickListener {

    private TextView tv_report_manage_report_receiver;
    private TextView tv_report_manage_report_send;
    private TextView tvSelect;

    private ReportStoreListFragment receiverFragment;

    ReportWorkReportFragment sendFragment;

    private String reportType;

    @SuppressLint("NewApi")
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        receiverFragment = new ReportStoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.type), reportType);
        receiverFragment.setArguments(bundle);
        transaction.replace(R.id.fl_report_manage_report, receiverFragment);
        transaction.commit();
    }

    /**
     * True highlights the receiver tab and hides the filter button; false highlights the send tab
     * and shows the button.
     */
    private void setSelectLeft(boolean isLeft) {
        if (isLeft) {
            tvSelect.setVisibility(View.GONE);
            tv_report_manage_report_receiver.setSelected(true);
            tv_report_manage_report_send.setSelected(false);
            tv_report_manage_report_receiver.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
            tv_report_manage_report_send.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue2));
        } else {
            tvSelect.setVisibility(View.VISIBLE);
            tv_report_manage_report_receiver.setSelected(false);
            tv_report_manage_report_send.setSelected(true);
            tv_report_manage_report_receiver.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue2));
            tv_report_manage_report_send.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_report_manage_report);
        setBackTitle("返回");
        setBarTitle("查看报表");
        tvSelect = setBarDesc("筛选", R.color.text_color_blue2);
    }

    @Override
    protected void initViews() {
        tv_report_manage_report_receiver = (TextView) findViewById(R.id.tv_report_manage_report_receiver);
        tv_report_manage_report_receiver.setOnClickListener(this);
        tv_report_manage_report_send = (TextView) findViewById(R.id.tv_report_manage_report_send);
        tv_report_manage_report_send.setOnClickListener(this);

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectLeft shows this button only once the send tab is chosen, and that same
                // click creates sendFragment.
                sendFragment.select();
            }
        });
    }

    @Override
    protected void initData() {
        // Read once here and passed to each fragment as its type argument.
        reportType = getIntent().getStringExtra(getString(R.string.type));
        setSelectLeft(true);
        setDefaultFragment();
    }

    @Override
    public void onClick(View view) {
        // One transaction per click, committed after the switch; a view with any other id commits
        // it empty.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.tv_report_manage_report_receiver:
                setSelectLeft(true);
                // Normally already set by setDefaultFragment; the null check only builds one if it
                // is missing.
                if (receiverFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.type), reportType);
                    receiverFragment = new ReportStoreListFragment();
                    receiverFragment.setArguments(bundle);
                }
                transaction.replace(R.id.fl_report_manage_report, receiverFragment);
                break;

            case R.id.tv_report_manage_report_send:
                setSelectLeft(false);
                // Built on the first tap of the send tab and kept, so later taps bring back the
                // same instance with its fields.
                if (sendFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.type), reportType);
                    sendFragment = new ReportWorkReportFragment();
                    sendFragment.setArguments(bundle);
                }
                transaction.replace(R.id.fl_report_manage_report, sendFragment);
                break;

        }
        transaction.commit();
    }
}
