/*
 * Template settings menu. Each of its three rows opens a different settings screen and passes
 * along the shop_id this screen received in its own Intent.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;

/**
 * 模板设置主页
 */

public class ShopTemplateActivity extends BaseXActivity implements View.OnClickListener {

    private RelativeLayout mShop_template_rl_xiangmu;
    private RelativeLayout mShop_template_rl_wenti;
    private RelativeLayout mShop_template_rl_work_time;
    private String mShop_id;

    @Override
    protected void initViews() {
        setBackTitle("返回");
        setBarTitle("模板设置");
        setContentView(R.layout.activity_setting_template);
        // Read once here and forwarded unchanged by every row click. It is null if the caller did
        // not supply it.
        mShop_id = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected void initData() {
        mShop_template_rl_xiangmu = findViewById(R.id.shop_template_rl_xiangmu);
        mShop_template_rl_wenti = findViewById(R.id.shop_template_rl_wenti);
        mShop_template_rl_work_time = findViewById(R.id.shop_template_rl_work_time);
    }

    @Override
    protected void initListener() {
        mShop_template_rl_xiangmu.setOnClickListener(this);
        mShop_template_rl_wenti.setOnClickListener(this);
        mShop_template_rl_work_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The branch is chosen by view id, so only the three registered rows start a screen, and
        // other ids fall through doing nothing.
        switch (v.getId()) {
            case R.id.shop_template_rl_xiangmu:
                intent = new Intent(this, ProjectTemplateActivity.class);
                intent.putExtra("shop_id", mShop_id);
                startActivity(intent);
                break;
            case R.id.shop_template_rl_wenti:
                intent = new Intent(this, TemplateSettingActivity.class);
                intent.putExtra("shop_id", mShop_id);
                startActivity(intent);
                break;
            case R.id.shop_template_rl_work_time:
                intent = new Intent(this, WorkTimeSettingActivity.class);
                intent.putExtra("shop_id", mShop_id);
                startActivity(intent);
                break;
        }
    }
}
