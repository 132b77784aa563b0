/*
 * Shows a shop's money report under day, week and month tabs, swapping the matching fragment into
 * the fl_shop_money container. The title comes from the intent extra "shop_title". The day
 * fragment reads "shop_id" from this activity's intent itself. The day fragment instance is kept
 * in a field and reused when its tab is chosen again. The week and month fragments are created new
 * on each tab switch.
 */
package com.zalnerex.binli.ui.activity.newwork;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * 报表、门店营业列表
 */
public class ShopMoneyListActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Held so that returning to the day tab reuses the same fragment object instead of building a
     * new one.
     */
    private ShopMoneyDayFragment mShopMoneyDayFragment;
    private RadioButton mTvShopMoneyDay;
    private RadioButton mTvShopMoneyWeek;
    private RadioButton mTvShopMoneyMonth;
    private RadioGroup mRgShopMoney;
    /**
     * Read from the intent at start-up; the day fragment also reads this same extra straight from
     * the intent.
     */
    private String mShop_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_money_list);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        mShop_id = intent.getStringExtra("shop_id");
        String shopTitle = intent.getStringExtra("shop_title");
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mTvShopMoneyDay = (RadioButton) findViewById(R.id.tv_shop_money_day);
        mTvShopMoneyWeek = (RadioButton) findViewById(R.id.tv_shop_money_week);
        mTvShopMoneyMonth = (RadioButton) findViewById(R.id.tv_shop_money_month);
        mRgShopMoney = (RadioGroup) findViewById(R.id.rg_shop_money);

        tvTitle.setText(shopTitle);
        // Checking the day tab before the listener is set at the end of initView means
        // onCheckedChanged does not fire here. The day fragment is therefore committed explicitly
        // below.
        mTvShopMoneyDay.setChecked(true);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mShopMoneyDayFragment = new ShopMoneyDayFragment();
        // replace removes whatever fragment is in the container before adding this one; the tag
        // names it for later lookup.
        transaction.replace(R.id.fl_shop_money, mShopMoneyDayFragment, "mShopMoneyDayFragment");
        transaction.commit();

        // Registered only after the initial fragment is committed, so the start-up selection does
        // not run a second transaction.
        mRgShopMoney.setOnCheckedChangeListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    //切换tab的方法
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fragmentManager;
        FragmentTransaction transaction;
        // Each branch runs its own transaction that replaces the container's content. Week and
        // month are built new each time, so their state is not kept between switches.
        switch (checkedId) {
            case R.id.tv_shop_money_day:
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                // The null check keeps the instance created in initView, so day-tab switches reuse
                // it.
                if (mShopMoneyDayFragment == null) {
                    mShopMoneyDayFragment = new ShopMoneyDayFragment();
                }
                transaction.replace(R.id.fl_shop_money, mShopMoneyDayFragment, "mShopMoneyDayFragment");
                transaction.commit();
                break;
            case R.id.tv_shop_money_week:
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                ShopMoneyWeekFragment shopMoneyWeekFragment = new ShopMoneyWeekFragment();
                transaction.replace(R.id.fl_shop_money, shopMoneyWeekFragment, "shopMoneyWeekFragment");
                transaction.commit();
                break;
            case R.id.tv_shop_money_month:
                fragmentManager = getFragmentManager();
                transaction = fragmentManager.beginTransaction();
                ShopMoneyMonthFragment shopMoneyMonthFragment = new ShopMoneyMonthFragment();
                transaction.replace(R.id.fl_shop_money, shopMoneyMonthFragment, "shopMoneyMonthFragment");
                transaction.commit();
                break;
        }
    }
}
