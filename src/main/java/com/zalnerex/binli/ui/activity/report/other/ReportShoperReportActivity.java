/*
 * Shows two report tabs and swaps a ReportStoreReportFragment (left) or a ReportWorkReportFragment
 * (right) into the fragment_home container. The report type taken from the launching intent under
 * key_2 is handed to each fragment as an argument under the same key. Both fragments are created
 * on first use and kept in fields, so switching tabs re-adds the same instances. The bar's filter
 * label forwards to every fragment created so far. initViews uses tvSelect from initContentView,
 * and initData calls setSelectLeft on views that initViews finds, so the three must run in that
 * order.
 */
package com.zalnerex.binli.ui.activity.report.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.ui.fragment.BaseNewFragment;
import com.zalnerex.binli.ui.fragment.report.ReportStoreReportFragment;
import com.zalnerex.binli.ui.fragment.report.ReportWorkReportFragment;

public class ReportShoperReportActivity extends BaseNewActivity implements View.OnClickListener{
    private TextView tv_report_shoper_report_receiver;
    private TextView tv_report_shoper_report_send;
    private boolean isShowLeft;
    private String reportType;
    private TextView tvSelect;
    /**
     * Cached tab fragments, null until first created; the filter handler checks each for null
     * before use.
     */
    ReportStoreReportFragment receiverFragment;
    ReportWorkReportFragment sendFragment;



    @SuppressLint("NewApi")
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        receiverFragment = new ReportStoreReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.key_2), reportType);
        receiverFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_home, receiverFragment);
        transaction.commit();
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_shoper_report);
        setBackTitle("返回");
        setBarTitle("查看报表");
        tvSelect = setBarDesc("筛选", R.color.black);
    }

    @Override
    protected void initViews() {

        tv_report_shoper_report_receiver = (TextView) findViewById(R.id.tv_report_shoper_report_receiver);
        tv_report_shoper_report_receiver.setOnClickListener(this);
        tv_report_shoper_report_send = (TextView) findViewById(R.id.tv_report_shoper_report_send);
        tv_report_shoper_report_send.setOnClickListener(this);



        // Calls select() on each fragment that exists, not only the visible one, so after both
        // tabs have been opened both receive it.
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendFragment !=null){
                    sendFragment.select();
                }
                if (receiverFragment !=null){
                    receiverFragment.select();
                }
            }
        });
    }

    @Override
    protected void initData() {
        reportType = getIntent().getStringExtra(getString(R.string.key_2));

        // Highlights the left tab to match the fragment that setDefaultFragment shows.
        setSelectLeft(true);
        setDefaultFragment();
    }

    @Override
    public void onClick(View v) {
        BaseNewFragment fragment ;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()){
            case R.id.tv_report_shoper_report_receiver:
                setSelectLeft(true);
                // The bundle is attached only when the fragment is first created; a cached
                // fragment keeps the arguments it got then.
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.key_2),reportType);
                if (receiverFragment ==null){
                    receiverFragment = new ReportStoreReportFragment();
                    receiverFragment.setArguments(bundle);
                }
                fragment = receiverFragment;
                // replace removes whatever fragment is in the container and adds the cached
                // instance back.
                transaction.replace(R.id.fragment_home, fragment);
                break;
            case R.id.tv_report_shoper_report_send:
                setSelectLeft(false);
                Bundle bundle1 = new Bundle();
                bundle1.putString(getString(R.string.key_2),reportType);
                if (sendFragment ==null){
                    sendFragment = new ReportWorkReportFragment();
                    sendFragment.setArguments(bundle1);
                }
                fragment = sendFragment;
                transaction.replace(R.id.fragment_home, fragment);

                break;
        }
        // Commits on every click; an id matching neither case commits an empty transaction.
        transaction.commit();
    }

    /**
     * The chosen tab gets the selected state and white text, the other loses the selected state
     * and gets black text.
     */
    private void setSelectLeft(boolean isSelectLeft){
        isShowLeft = isSelectLeft;
        if (isSelectLeft){
            tv_report_shoper_report_receiver.setSelected(true);
            tv_report_shoper_report_send.setSelected(false);
            tv_report_shoper_report_receiver.setTextColor(ContextCompat.getColor(ReportShoperReportActivity.this,R.color.white));
            tv_report_shoper_report_send.setTextColor(ContextCompat.getColor(ReportShoperReportActivity.this,R.color.black));
        }else {
            tv_report_shoper_report_receiver.setSelected(false);
            tv_report_shoper_report_send.setSelected(true);
            tv_report_shoper_report_receiver.setTextColor(ContextCompat.getColor(ReportShoperReportActivity.this,R.color.black));
            tv_report_shoper_report_send.setTextColor(ContextCompat.getColor(ReportShoperReportActivity.this,R.color.white));
        }
    }
}
