/*
 * Confirms a newly created shop whose title and id arrive as the "shop" and "shop_id" extras. The
 * add button opens InviteActivity with those values under "shop_name" and "shop_id" and then calls
 * Utils.acivityLogin. Skip simply finishes. Back runs the default handling and then
 * Utils.acivityLogout.
 */
package com.zalnerex.binli.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.utils.Utils;

public class BuildShopSuccessActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout titlebar;
    private TextView shopSuccessBack;
    private TextView shopSuccessTextView;
    private Button shopSuccessAdd;
    private Button shopSuccessSkip;

    private void initViews() {
        // Html.fromHtml renders the font tag so the quoted segment shows in the given colour. HTML
        // treats the embedded \n as ordinary whitespace, not as a line break.
        shopSuccessTextView.setText(Html.fromHtml("店内现在没有员工，可以在<font color='#3B85F4'>“管理—员工管理”</font>处\n" +
                "添加员工红颜色"));
        shopSuccessBack.setOnClickListener(this);
        shopSuccessAdd.setOnClickListener(this);
        shopSuccessSkip.setOnClickListener(this);
    }

    /**
     * Read from the intent in onCreate and only passed on to InviteActivity; either is null if the
     * caller left out that extra.
     */
    private String mShop;
    private String mShopId;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.acivityLogout(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_success_back:
                onBackPressed();
                break;
            case R.id.shop_success_add:
                // This screen stays open after starting InviteActivity; only skip or back close
                // it.
                Intent intent = new Intent(BuildShopSuccessActivity.this, InviteActivity.class);
                intent.putExtra("shop_name", mShop);
                intent.putExtra("shop_id", mShopId);
                startActivity(intent);
                Utils.acivityLogin(this);
                break;
            case R.id.shop_success_skip:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_shop_success);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        shopSuccessBack = (TextView) findViewById(R.id.shop_success_back);
        shopSuccessAdd = (Button) findViewById(R.id.shop_success_add);
        shopSuccessSkip = (Button) findViewById(R.id.shop_success_skip);
        shopSuccessTextView = (TextView) findViewById(R.id.shop_success_textView);
        mShop = getIntent().getStringExtra("shop");
        mShopId = getIntent().getStringExtra("shop_id");
        initViews();
    }
}
