/*
 * Shows one customer's profile as a read-only screen. It takes the customer id and the shop and
 * employee ids from the launching Intent, fetches the customer record over HTTP with the app
 * token, and fills the header text views plus four RecyclerViews: tags, basic info, membership
 * info and body-part records. onCreate must run findViews, then setupViews, then initData, because
 * setupViews creates the lists and adapters that the network callback clears and refills. The
 * request runs again in onResume, so the screen reloads whenever it returns to the foreground.
 * Every request is tagged with the activity, which lets onDestroy cancel it.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.AddCustomerMoreInformationAdapter1;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter1;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter2;
import com.zalnerex.binli.bean.customer.CustomerShowBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.ui.activity.appoint.ApointAllMoneyActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.MaxRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerShowActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mCustomer_show_iv_header_icon;
    private TextView mCustomer_show_tv_name;
    private TextView mCustomer_show_tv_beauts_name;
    private TextView mCustomer_show_tv_type;
    private TextView mCustomer_show_tv_shop_name;
    private MaxRecyclerView mCustomer_show_biaoqian_rcy;
    private MaxRecyclerView mCustomer_show_rcy_jibenxinxi;
    private MaxRecyclerView mCustomer_show_wenti_rcy;
    private TextView mCustomer_show_tv_tellphone;
    private TextView mCustomer_show_tv_xingbie;
    private TextView mCustomer_show_tv_weixin;
    private TextView mCustomer_show_tv_shengri;
    private TextView mCustomer_show_tv_xingzuo;
    private TextView mCustomer_show_tv_beizhu;
    private TextView mCustomer_show_tv_zuijin_template;
    private TextView mCustomer_show_tv_huli_file;
    /**
     * Backing lists for the chip-style RecyclerViews. Each is created once in setupViews and
     * handed to its adapter there; the load callback clears and refills that same instance, then
     * calls notifyDataSetChanged.
     */
    ArrayList<String> mCustomerTypeDats;
    ArrayList<String> mBasicInformationDats;
    ArrayList<String> mVipCustomerInformationDatas;
    /**
     * Body-part records from the last load. Unlike the other lists, its adapter is not made in
     * setupViews but in setMoreCustomerInformation, after each successful load.
     */
    ArrayList<CustomerShowBean.DetailBean.BodyPartInfoBean> mMoreCustomerInformation;
    private MoreInformationBean mMoreInformationBean;
    AddCustomerTypeAdapter  mAddCustomerTypeAdapter;
    AddCustomerTypeAdapter1 mAddCustomerTypeAdapter1;
    AddCustomerTypeAdapter2 mAddCustomerTypeAdapter2;
    private AddCustomerMoreInformationAdapter1 mAddCustomerMoreInformationAdapter;
    private TextView mBasic_information_tv_back;
    private TextView mAdd_customer_tv_baocun;
    private MaxRecyclerView mAdd_customer_huiyuanxinxi_rcy;
    /**
     * Customer id string from the launching intent. It forms the request URL and is passed on as
     * customer_id to the appointment and care-file screens.
     */
    private String mId;
    /**
     * Filled only from a successful response, so mShopId stays null and mCustomerId stays 0 until
     * a load succeeds.
     */
    String mShopId;
    int mCustomerId;
    private ImageView mCustomer_show_iv_beauts_nametype;
    private String mShop_name;
    private String mBeautId;
    private String mShop_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_show_layout);
        Intent intent = getIntent();
        intent.getStringExtra("name");
        mShop_name = intent.getStringExtra("shop_name");
        mId = intent.getStringExtra("id");
        mShop_id = intent.getStringExtra("shop_id");
        mBeautId = intent.getStringExtra("beaut_id");

        // Order matters. Views must exist before setupViews attaches listeners and adapters, and
        // the lists must exist before initData's callback clears them.
        findViews();
        setupViews();
        initData();
    }

    private void initData() {

        // GET of the customer detail for mId, authorized with the app token. Tagging it with this
        // activity lets onDestroy cancel it.
        GetRequest<String> request = OkGo.<String>get("https://www.shop.example/shopclient/customer/show/info/" + mId).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this);

        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The toast shows the HTTP status code of the failed response.
                ToastUtil.showShortToast("网络异常：" + response.code());
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A status of 0 marks success. Any other value means failure, and the else
                    // branch shows the server's detail text.
                    if (jsonObject.optInt("status") == 0) {
                        CustomerShowBean customerShowBean = GsonUtil.parseJsonToBean(response.body(), CustomerShowBean.class);
                        mCustomerId = customerShowBean.detail.id;
                        viewShow(customerShowBean.detail);
                        mShopId = customerShowBean.detail.shop;
                        // Each list is cleared before it is refilled, because this callback runs
                        // again on every resume and would otherwise append duplicate chips.
                        mCustomerTypeDats.clear();
                        for (int i = 0; i < customerShowBean.detail.tag_info.size(); i++) {
                            String typeText = customerShowBean.detail.tag_info.get(i);
                            // Empty or null tags are skipped, so no blank chip is shown.
                            if (!TextUtils.isEmpty(typeText))
                                mCustomerTypeDats.add(typeText);
                        }
                        mAddCustomerTypeAdapter.notifyDataSetChanged();
                        mBasicInformationDats.clear();
                        CustomerShowBean.DetailBean.BasicInfoBean basic_info = customerShowBean.detail.basic_info;
                        // Each basic field becomes one labelled chip, and only when it is
                        // non-empty. For example, a height of "165" yields "身高:165".
                        if (!TextUtils.isEmpty(basic_info.height))
                            mBasicInformationDats.add("身高:" + basic_info.height);
                        if (!TextUtils.isEmpty(basic_info.weight))
                            mBasicInformationDats.add("体重:" + basic_info.weight);
                        // Prefixing with "" makes this test pass for any value, including null,
                        // which becomes "null". So a blood-type chip is always added: codes 1 to 4
                        // map to A, B, AB and O, and anything else, such as 5 or null, shows as
                        // 未知.
                        if (!TextUtils.isEmpty("" + basic_info.blood_type)) {
                            String bloodType = "";
                            if ("1".equals("" + basic_info.blood_type))
                                bloodType = "血型:A型";
                            else if ("2".equals("" + basic_info.blood_type))
                                bloodType = "血型:B型";
                            else if ("3".equals("" + basic_info.blood_type))
                                bloodType = "血型:AB型";
                            else if ("4".equals("" + basic_info.blood_type))
                                bloodType = "血型:O型";
                            else
                                bloodType = "血型:未知";
                            mBasicInformationDats.add(bloodType);
                        }
                        if (!TextUtils.isEmpty(basic_info.job))
                            mBasicInformationDats.add("职业:" + basic_info.job);
                        if (!TextUtils.isEmpty(basic_info.address))
                            mBasicInformationDats.add("地址:" + basic_info.address);
                        if (!TextUtils.isEmpty(basic_info.shop_address))
                            mBasicInformationDats.add("详细地址:" + basic_info.shop_address);
                        mAddCustomerTypeAdapter1.notifyDataSetChanged();
                        mVipCustomerInformationDatas.clear();
                        // Membership chips come from the introducer and the shop-entry time, each
                        // added only when non-empty.
                        if (!TextUtils.isEmpty(customerShowBean.detail.introducer))
                            mVipCustomerInformationDatas.add("介绍人:" + customerShowBean.detail.introducer);
                        if (!TextUtils.isEmpty(customerShowBean.detail.into_shop_time))
                            mVipCustomerInformationDatas.add("入店时间:" + customerShowBean.detail.into_shop_time);
                        mAddCustomerTypeAdapter2.notifyDataSetChanged();
                        mMoreCustomerInformation.clear();
                        // Body-part records are copied over without filtering, and the list view
                        // is then rebuilt around them.
                        mMoreCustomerInformation.addAll(customerShowBean.detail.body_part_info);
                        setMoreCustomerInformation();
                    } else {
                        // The server's error text is shown and the previous screen content is left
                        // as it was.
                        ToastUtil.showShortToast(jsonObject.optString("detail"));
                    }
                } catch (JSONException e) {
                    // Reached when the response body is not a valid JSON object.
                    ToastUtil.showShortToast("解析异常");
                }
            }
        });
    }

    /**
     * Converts dp to pixels using the screen density, then truncates. At density 2.0, dp2px(10)
     * gives 20 px; at 1.5 it gives 15 px.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * Basic-info chips wrap onto new lines through FlowLayoutManager, with 10dp spacing. It is
     * called once from setupViews; calling it again would stack a second SpaceItemDecoration on
     * the same view.
     */
    private void setBasicInformationRcy() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mCustomer_show_rcy_jibenxinxi.setLayoutManager(flowLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dp2px(10));
        mCustomer_show_rcy_jibenxinxi.addItemDecoration(spaceItemDecoration);
        mAddCustomerTypeAdapter1 = new AddCustomerTypeAdapter1(this, mBasicInformationDats);
        mCustomer_show_rcy_jibenxinxi.setAdapter(mAddCustomerTypeAdapter1);
    }

    /**
     * Tag chips use the same flow layout and 10dp spacing as the basic-info list.
     */
    private void setCustomerTypeRcy() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mCustomer_show_biaoqian_rcy.setLayoutManager(flowLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dp2px(10));
        mCustomer_show_biaoqian_rcy.addItemDecoration(spaceItemDecoration);
        mAddCustomerTypeAdapter = new AddCustomerTypeAdapter(this, mCustomerTypeDats);
        mCustomer_show_biaoqian_rcy.setAdapter(mAddCustomerTypeAdapter);
    }

    /**
     * Gives the body-part list a vertical layout and a new adapter on every call, built over
     * mMoreCustomerInformation. It adds no item decoration, so calling it after each load does not
     * stack spacing.
     */
    final void setMoreCustomerInformation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCustomer_show_wenti_rcy.setLayoutManager(layoutManager);


        mAddCustomerMoreInformationAdapter = new AddCustomerMoreInformationAdapter1(this, mMoreCustomerInformation);
        mCustomer_show_wenti_rcy.setAdapter(mAddCustomerMoreInformationAdapter);
    }

    /**
     * Membership chips also use the flow layout with 10dp spacing, set up once from setupViews.
     */
    private void setVipCustomerInformation() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mAdd_customer_huiyuanxinxi_rcy.setLayoutManager(flowLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dp2px(10));
        mAdd_customer_huiyuanxinxi_rcy.addItemDecoration(spaceItemDecoration);
        mAddCustomerTypeAdapter2 = new AddCustomerTypeAdapter2(this, mVipCustomerInformationDatas);
        mAdd_customer_huiyuanxinxi_rcy.setAdapter(mAddCustomerTypeAdapter2);
    }

    /**
     * Copies header fields from the detail into the views. Fields behind a check (employee name,
     * sex, birthday) keep their earlier or layout text when the check fails; the rest are set
     * directly.
     */
    final void viewShow(CustomerShowBean.DetailBean customerShowBean) {
        ImageUtil.getInstance().showImage(this, customerShowBean.image_url, mCustomer_show_iv_header_icon);
        mCustomer_show_tv_name.setText(customerShowBean.name);
        // The employee icon is made visible only when a name is present, and this method never
        // hides it again.
        if (!TextUtils.isEmpty(customerShowBean.emp_name)) {
            mCustomer_show_iv_beauts_nametype.setVisibility(View.VISIBLE);
            mCustomer_show_tv_beauts_name.setText(customerShowBean.emp_name);
        }
        mCustomer_show_tv_type.setText(customerShowBean.pay_info);
        mCustomer_show_tv_shop_name.setText(customerShowBean.shop_name);
        mCustomer_show_tv_tellphone.setText(customerShowBean.phone);
        // A sex_level of 1 shows 男 and 2 shows 女; any other value leaves the text unchanged.
        if (customerShowBean.sex_level == 1)
            mCustomer_show_tv_xingbie.setText("男");
        else if (customerShowBean.sex_level == 2)
            mCustomer_show_tv_xingbie.setText("女");
        mCustomer_show_tv_weixin.setText(customerShowBean.wechat_phone);
        // "1970-01-01" stands for an unset birthday
        if (!TextUtils.isEmpty(customerShowBean.birthday) && !"1970-01-01".equals(customerShowBean.birthday))
            mCustomer_show_tv_shengri.setText(customerShowBean.birthday);
        mCustomer_show_tv_xingzuo.setText(customerShowBean.star);
        mCustomer_show_tv_beizhu.setText(customerShowBean.backup);
    }

    /**
     * Each cast must match the view type declared in customer_show_layout, or a ClassCastException
     * is thrown here.
     */
    protected void findViews() {
        mCustomer_show_iv_beauts_nametype = (ImageView) findViewById(R.id.customer_show_iv_beauts_nametype);
        mBasic_information_tv_back = (TextView) findViewById(R.id.basic_information_tv_back);
        mAdd_customer_tv_baocun = (TextView) findViewById(R.id.add_customer_tv_baocun);
        mCustomer_show_iv_header_icon = (ImageView) findViewById(R.id.customer_show_iv_header_icon);
        mCustomer_show_tv_name = (TextView) findViewById(R.id.customer_show_tv_name);
        mCustomer_show_tv_beauts_name = (TextView) findViewById(R.id.customer_show_tv_beauts_name);
        mCustomer_show_tv_type = (TextView) findViewById(R.id.customer_show_tv_type);
        mCustomer_show_tv_shop_name = (TextView) findViewById(R.id.customer_show_tv_shop_name);
        mCustomer_show_tv_tellphone = (TextView) findViewById(R.id.customer_show_tv_tellphone);
        mCustomer_show_tv_xingbie = (TextView) findViewById(R.id.customer_show_tv_xingbie);
        mCustomer_show_tv_weixin = (TextView) findViewById(R.id.customer_show_tv_weixin);
        mCustomer_show_tv_shengri = (TextView) findViewById(R.id.customer_show_tv_shengri);
        mCustomer_show_tv_xingzuo = (TextView) findViewById(R.id.customer_show_tv_xingzuo);
        mCustomer_show_tv_beizhu = (TextView) findViewById(R.id.customer_show_tv_beizhu);
        mCustomer_show_tv_zuijin_template = (TextView) findViewById(R.id.customer_show_tv_zuijin_template);
        mCustomer_show_tv_huli_file = (TextView) findViewById(R.id.customer_show_tv_huli_file);
        mCustomer_show_biaoqian_rcy = (MaxRecyclerView) findViewById(R.id.customer_show_biaoqian_rcy);
        mCustomer_show_rcy_jibenxinxi = (MaxRecyclerView) findViewById(R.id.customer_show_rcy_jibenxinxi);
        mAdd_customer_huiyuanxinxi_rcy = (MaxRecyclerView) findViewById(R.id.add_customer_huiyuanxinxi_rcy);
        mCustomer_show_wenti_rcy = (MaxRecyclerView) findViewById(R.id.customer_show_wenti_rcy);
    }

    /**
     * Creates the four lists and registers this activity as the click handler for back, edit and
     * the two link texts. It builds three of the lists; the body-part adapter waits for data in
     * setMoreCustomerInformation.
     */
    protected void setupViews() {
        mCustomerTypeDats = new ArrayList<>();
        mBasicInformationDats = new ArrayList<>();
        mVipCustomerInformationDatas = new ArrayList<>();
        mMoreCustomerInformation = new ArrayList<>();
        mBasic_information_tv_back.setOnClickListener(this);
        mAdd_customer_tv_baocun.setOnClickListener(this);
        mCustomer_show_tv_zuijin_template.setOnClickListener(this);
        mCustomer_show_tv_huli_file.setOnClickListener(this);
        setCustomerTypeRcy();
        setBasicInformationRcy();
        setVipCustomerInformation();

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.basic_information_tv_back:
                finish();
                break;
            case R.id.add_customer_tv_baocun:
                // mCustomerId is 0 until the first successful load, so the edit screen only opens
                // once the customer and its shop id have been loaded.
                if(mCustomerId != 0){
                    intent  = new Intent(this, CustomerInformationUpdateActivity.class);
                     intent.putExtra("customer_id", ""+mCustomerId);
                    intent.putExtra("shop_id", ""+mShopId);
                    startActivity(intent);
                }

                break;
            case R.id.customer_show_tv_zuijin_template:
                // Passes the intent's id string rather than the server's numeric id, and names
                // this screen in the from extra.
                intent = new Intent(this, ApointAllMoneyActivity.class);
                intent.putExtra("customer_id", mId);
                intent.putExtra("from", "CustomerShowActivity");
                startActivity(intent);
                break;
            case R.id.customer_show_tv_huli_file:

                // mShopId comes from the last successful load and is null before one; the other
                // three extras are the intent values.
                intent = new Intent(this, TemplateFileNewActivity.class);
                intent.putExtra("shop_id", mShopId);
                intent.putExtra("customer_id", mId);
                intent.putExtra("beaut_id", mBeautId);
                intent.putExtra("shop_name", mShop_name);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate, so a fresh launch
        // sends two requests. Any change made on a screen opened from here is fetched again on
        // return.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels this activity's pending requests before teardown, so no callback updates views
        // of a destroyed activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
