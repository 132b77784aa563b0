/*
 * Lets the user edit a customer's basic profile (height, weight, job, region address, detailed
 * address and blood type) and hands the result back to the calling screen. onCreate reads a
 * serialized "title:value,title:value" string from the intent, and initViews parses it into mDatas
 * and fills the matching fields. Blood type is chosen in a bottom wheel dialog and the region in a
 * city picker; both write into shared fields that clickBaoCun reads. On save the list is rebuilt
 * from the current field contents and serialized in the same format. It is then either posted to
 * the server before returning (when launched from the update screen) or returned directly with
 * result code 103.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.AddCustomerBean;
import com.zalnerex.binli.utils.KeybordS;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.view.BottomDialog;
import com.zalnerex.binli.view.wheelviewdan.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasicInformationActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mBasic_information_tv_back;
    private TextView mBasic_information_tv_baocun;
    private ImageView basic_information_get_address;
    /**
     * Serialized input taken from the "AddCustomerActivity" intent extra; null or empty means no
     * fields are prefilled.
     */
    private String mMInfromationContent;
    /**
     * Serialized output built by clickBaoCun and returned under the "BasicInformationActivity"
     * extra; it is the empty string when every field is blank.
     */
    String mBasicInformation;
    private ImageView mBasic_information_iv_xuexing;
    EditText mBasic_information_et_shengao, mBasic_information_et_tizhong, mBasic_information_et_zhiye, mBasic_information_et_shop_address;
    TextView mBasic_information_get_tv_address, mBasic_information_get_tv_xuexing;
    /**
     * Numeric blood type code, recomputed by clickBaoCun from the chosen or displayed text on
     * every save.
     */
    int mXueXingType;//血型
    /**
     * Set only when the blood type dialog is confirmed, so it stays null when the value came from
     * the prefilled text.
     */
    String mXuexing;//血型
    private LinearLayout mBasic_info_ll;
    BottomDialog mLeiXingDialog;
    CityPickerView cityPicker = new CityPickerView();
    /**
     * Shared between parsing and saving: initViews fills it from the input string, and clickBaoCun
     * clears and refills it from the current fields.
     */
    private ArrayList<AddCustomerBean> mDatas;
    /**
     * Holds the province, city and district names from the picker. It is null until the picker is
     * first opened and reset to "" each time it opens.
     */
    String mAddressName;
    /**
     * Caller tag from the "from" extra; only the value "CustomerInformationUpdateActivity"
     * switches saving to the network path.
     */
    private String mFrom;
    private String mCustomerId;

    /**
     * 字符串转集合
     *
     * @param str
     * @param sign
     * @return
     */
    private List<String> StringToList(String str, String sign) {
        // The separator is treated as a regular expression and trailing empty pieces are dropped.
        // The returned list is fixed-size and backed by the array, so it is only read, never added
        // to.
        String[] colors = str.split(sign);
        List<String> list = Arrays.asList(colors);
        return list;
    }

    /**
     * 保存的方法
     */
    private void clickBaoCun() {
        // Clearing first keeps entries from piling up when save is pressed more than once, for
        // example after a failed request leaves the screen open.
        mDatas.clear();
        String height = mBasic_information_et_shengao.getText().toString().trim();
        String weight = mBasic_information_et_tizhong.getText().toString().trim();
        String job = mBasic_information_et_zhiye.getText().toString().trim();
        String shopAddress = mBasic_information_et_shop_address.getText().toString().trim();
        String address = mBasic_information_get_tv_address.getText().toString();
        String blood = mBasic_information_get_tv_xuexing.getText().toString();
        // Only non-empty fields are added, so a blank field is neither sent to the server nor
        // written into the summary string.
        HttpParams per = new HttpParams();
        if (!TextUtils.isEmpty(height)) {
            per.put("height", height);
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "身高";
            addCustomerBean.name = height;
            mDatas.add(addCustomerBean);
        }
        if (!TextUtils.isEmpty(weight)) {
            per.put("weight", weight);
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "体重";
            addCustomerBean.name = weight;
            mDatas.add(addCustomerBean);
        }
        if (!TextUtils.isEmpty(job)) {
            per.put("job", job);
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "职业";
            addCustomerBean.name = job;
            mDatas.add(addCustomerBean);
        }
        // A region picked in this session takes precedence. Otherwise the text already shown
        // (possibly prefilled from the input string) is used, so cancelling the picker keeps the
        // old address.
        if (!TextUtils.isEmpty(mAddressName)) {
            per.put("address", mAddressName);
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "地址";
            addCustomerBean.name = mAddressName;
            mDatas.add(addCustomerBean);
        } else if (!TextUtils.isEmpty(address)) {
            per.put("address", address);
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "地址";
            addCustomerBean.name = address;
            mDatas.add(addCustomerBean);
        }
        if (!TextUtils.isEmpty(shopAddress)) {
            per.put("shop_address", shopAddress);
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "详细地址";
            addCustomerBean.name = shopAddress;
            mDatas.add(addCustomerBean);
        }
        String type = mBasic_information_get_tv_xuexing.getText().toString().trim();
        // The dialog's value is preferred; the displayed text is the fallback when only prefilled
        // text exists. Any label other than the four types, such as "未知", maps to 0.
        if (!TextUtils.isEmpty(mXuexing)) {
            if ("A型".equals(mXuexing)) {
                mXueXingType = 1;
                per.put("blood_type", 1);

            } else if ("B型".equals(mXuexing)) {
                mXueXingType = 2;
                per.put("blood_type", 2);
            } else if ("AB型".equals(mXuexing)) {
                mXueXingType = 3;
                per.put("blood_type", 3);
            } else if ("O型".equals(mXuexing)) {
                mXueXingType = 4;
                per.put("blood_type", 4);
            } else {
                per.put("blood_type", 0);
                mXueXingType = 0;
            }
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "血型";
            addCustomerBean.name = mXuexing + "";// 0血未知,1A,2B,3AB,4O
            mDatas.add(addCustomerBean);
        } else if (!TextUtils.isEmpty(blood)) {
            if ("A型".equals(blood)) {
                mXueXingType = 1;
                per.put("blood_type", 1);

            } else if ("B型".equals(blood)) {
                mXueXingType = 2;
                per.put("blood_type", 2);
            } else if ("AB型".equals(blood)) {
                mXueXingType = 3;
                per.put("blood_type", 3);
            } else if ("O型".equals(blood)) {
                mXueXingType = 4;
                per.put("blood_type", 4);
            } else {
                per.put("blood_type", 0);
                mXueXingType = 0;
            }
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "血型";
            addCustomerBean.name = blood;// 0血未知,1A,2B,3AB,4O
            mDatas.add(addCustomerBean);
        }
        // Joins entries in insertion order with commas and no trailing comma; height 170 plus
        // blood A型 gives "身高:170,血型:A型", the format initViews parses.
        mBasicInformation = "";
        for (int i = 0; i < mDatas.size(); i++) {
            AddCustomerBean addCustomerBean = mDatas.get(i);
            String k = addCustomerBean.title;
            String v = addCustomerBean.name;
            if (i == mDatas.size() - 1) {
                mBasicInformation = mBasicInformation + k + ":" + v;
            } else {
                mBasicInformation = mBasicInformation + k + ":" + v + ",";
            }
        }
        // The update screen needs the change saved on the server before returning; any other
        // caller only receives the string and finishes at once.
        if ("CustomerInformationUpdateActivity".equals(mFrom)) {

            // Tagging the request with this activity lets onDestroy cancel it by tag; the token
            // header comes from the application instance.
            OkGo.<String>post("https://www.customer-service.example/shopclient/customer/update/baseinfo/" + mCustomerId)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())  //添加请求头信息参数
                    .tag(this)
                    .params(per)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject publicJson = new JSONObject(response.body());
                                int status = publicJson.optInt("status");
                                // Status 0 is success. Any other status shows the server's
                                // "detail" message and leaves the screen open so the user can
                                // retry.
                                if (status == 0) {
                                    ToastUtil.showCenterToast("成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("BasicInformationActivity", mBasicInformation);
                                    // Result code 103 with the serialized string is what the
                                    // caller reads back, on both the network and direct paths.
                                    setResult(103, intent);
                                    finish();
                                } else {
                                    String detail = publicJson.optString("detail");//错误信息
                                    ToastUtil.showShortToast(detail);
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");//解析异常
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Shows the HTTP status code from the failed response; the screen
                            // stays open.
                            ToastUtil.showShortToast("网络异常：" + response.code());
                        }
                    });

        } else {

            Intent intent = new Intent();
            intent.putExtra("BasicInformationActivity", mBasicInformation);
            setResult(103, intent);
            finish();

        }
    }

    /**
     * The wheel starts at index 0, so "A型" is preselected each time the dialog opens.
     */
    private List<String> getTypeDatas() {
        List<String> data = new ArrayList<>();
        data.add("A型");
        data.add("B型");
        data.add("AB型");
        data.add("O型");
        data.add("未知");
        return data;
    }

    /**
     * 弹出血型的底部对话框
     */
    private void leixinDialog() {
        // A fresh content view and listeners are built on every call, before the check below
        // decides whether a new dialog is shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_zhiye_leixing, null);
        final WheelView wheelView = (WheelView) contentView.findViewById(R.id.zhiye_leixing_wheelview);
        TextView content_zhiye_leixing_quxiao = (TextView) contentView.findViewById(R.id.content_zhiye_leixing_quxiao);
        TextView content_zhiye_leixing_queding = (TextView) contentView.findViewById(R.id.content_zhiye_leixing_queding);
        content_zhiye_leixing_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming copies the wheel's current item into mXuexing and the visible label,
                // which is where clickBaoCun reads it; cancel leaves both unchanged.
                mXuexing = wheelView.getSelectedItem();
                mBasic_information_get_tv_xuexing.setText(mXuexing);
                mLeiXingDialog.dismiss();
            }
        });
        content_zhiye_leixing_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeiXingDialog.dismiss();
            }
        });
        wheelView.setItems(getTypeDatas(), 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Tracks the code while the wheel scrolls. clickBaoCun recomputes mXueXingType
                // from the text, so this value is replaced on save.
                mXueXingType = 0;
                if ("A型".equals(item)) {
                    mXueXingType = 1;
                } else if ("B型".equals(item)) {
                    mXueXingType = 2;
                } else if ("AB型".equals(item)) {
                    mXueXingType = 3;
                } else if ("O型".equals(item)) {
                    mXueXingType = 4;
                } else {
                    mXueXingType = 0;
                }
            }
        });
        // While a dialog is already on screen, a second tap returns without creating another one.
        if (mLeiXingDialog != null && mLeiXingDialog.isShowing()) {
            return;
        }
        mLeiXingDialog = new BottomDialog(this, R.style.DialogTheme);
        mLeiXingDialog.setContentView(contentView);
        mLeiXingDialog.show();
    }

    protected void initViews() {
        // The list must exist before the input string is parsed into it below.
        mDatas = new ArrayList<>();
        basic_information_get_address = (ImageView) this.findViewById(R.id.basic_information_get_address);
        mBasic_information_tv_back = (TextView) this.findViewById(R.id.basic_information_tv_back);
        mBasic_information_tv_baocun = (TextView) this.findViewById(R.id.basic_information_tv_baocun);
        mBasic_information_et_shengao = (EditText) this.findViewById(R.id.basic_information_et_shengao);
        // Tapping an edit field makes its cursor visible again.
        mBasic_information_et_shengao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBasic_information_et_shengao.setCursorVisible(true);
            }
        });
        mBasic_information_et_tizhong = (EditText) this.findViewById(R.id.basic_information_et_tizhong);
        mBasic_information_et_tizhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBasic_information_et_tizhong.setCursorVisible(true);
            }
        });
        mBasic_information_et_zhiye = (EditText) this.findViewById(R.id.basic_information_et_zhiye);
        mBasic_information_et_zhiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBasic_information_et_zhiye.setCursorVisible(true);
            }
        });
        mBasic_information_et_shop_address = (EditText) this.findViewById(R.id.basic_information_et_shop_address);
        mBasic_information_et_shop_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBasic_information_et_shop_address.setCursorVisible(true);
            }
        });

        mBasic_information_get_tv_address = (TextView) this.findViewById(R.id.basic_information_get_tv_address);
        mBasic_information_iv_xuexing = (ImageView) this.findViewById(R.id.basic_information_iv_xuexing);
        mBasic_information_get_tv_xuexing = (TextView) this.findViewById(R.id.basic_information_get_tv_xuexing);
        if (!TextUtils.isEmpty(mMInfromationContent)) {
            // An entry is split at its first ":" only. A piece with no ":" is taken as the rest of
            // the previous value, which contained a comma.
            List<String> dqy = StringToList(mMInfromationContent, ",");
            for (int i = 0; i < dqy.size(); i++) {
                String[] strings = dqy.get(i).split(":", 2);
                if (strings.length < 2) {
                    if (!mDatas.isEmpty()) {
                        AddCustomerBean last = mDatas.get(mDatas.size() - 1);
                        last.name = last.name + "," + dqy.get(i);
                    }
                    continue;
                }
                AddCustomerBean addCustomerBean = new AddCustomerBean();
                addCustomerBean.title = strings[0];
                addCustomerBean.name = strings[1];
                mDatas.add(addCustomerBean);
            }
        }
        // Each known title fills its own field. Example: "身高:170,地址:甲,乙" splits into three pieces;
        // the colonless "乙" is appended to the address entry, so the address field shows "甲,乙".
        for (int i = 0; i < mDatas.size(); i++) {
            AddCustomerBean addCustomerBean = mDatas.get(i);
            String title = addCustomerBean.title;
            if ("身高".equals(title)) {
                mBasic_information_et_shengao.setText(addCustomerBean.name);
            } else if ("体重".equals(title)) {
                mBasic_information_et_tizhong.setText(addCustomerBean.name);
            } else if ("血型".equals(title)) {
                mBasic_information_get_tv_xuexing.setText(addCustomerBean.name);
            } else if ("职业".equals(title)) {
                mBasic_information_et_zhiye.setText(addCustomerBean.name);
            } else if ("地址".equals(title)) {
                mBasic_information_get_tv_address.setText(addCustomerBean.name);
            } else if ("详细地址".equals(title)) {
                mBasic_information_et_shop_address.setText(addCustomerBean.name);
            } else {
                // 遇到未知的标题时停止回填
                return;
            }
        }

    }

    /**
     * Routes the four clickable views to onClick; it must run after initViews has assigned them.
     */
    protected void initListeners() {
        basic_information_get_address.setOnClickListener(this);
        mBasic_information_tv_back.setOnClickListener(this);
        mBasic_information_tv_baocun.setOnClickListener(this);
        mBasic_information_iv_xuexing.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basic_information_tv_back:
                finish();
                break;
            case R.id.basic_information_iv_xuexing://设置血型
                leixinDialog();
                break;
            case R.id.basic_information_tv_baocun://保存基本信息
                ToastUtil.showCenterToast("点击了保存");
                clickBaoCun();
                break;
            case R.id.basic_information_get_address://选择地址
                // The keyboard is closed only when it is showing, so it does not cover the city
                // picker.
                if (KeybordS.isSoftInputShow(this)) {
                    KeybordS.closeKeybord(mBasic_information_et_shengao, this);//隐藏键盘
                    KeybordS.closeKeybord(mBasic_information_et_tizhong, this);//隐藏键盘
                    KeybordS.closeKeybord(mBasic_information_et_zhiye, this);//隐藏键盘
                    KeybordS.closeKeybord(mBasic_information_et_shop_address, this);//隐藏键盘
                }
                // Resetting here lets a new pick replace, not extend, an earlier one; if the
                // picker is cancelled it stays "" and saving falls back to the displayed address.
                mAddressName = "";
                CityConfig cityConfig = new CityConfig.Builder().title("选择地址").build();
                cityPicker.setConfig(cityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        if (province != null) {
                            String str = province.getName();
                            if (!TextUtils.isEmpty(str)) {
                                mAddressName = mAddressName + str;
                            }
                        }
                        if (city != null) {
                            String str = city.getName();
                            if (!TextUtils.isEmpty(str)) {
                                mAddressName = mAddressName + str;
                            }
                        }
                        if (district != null) {
                            String str = district.getName();
                            if (!TextUtils.isEmpty(str)) {
                                mAddressName = mAddressName + str;
                            }
                        }
                        mBasic_information_get_tv_address.setText(mAddressName);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only shows a toast; the displayed address and the rest of the
                        // form stay as they were.
                        ToastUtils.showLongToast(BasicInformationActivity.this, "已取消");
                    }
                });
                cityPicker.showCityPicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information);
        // The customer id is read only for the update caller, so it stays null on the direct path,
        // which never uses it.
        mFrom = getIntent().getStringExtra("from");
        if ("CustomerInformationUpdateActivity".equals(mFrom)) {
            mCustomerId = getIntent().getStringExtra("mCustomer_id");
        }
        // Must be read before initViews, which parses this string to prefill the fields.
        mMInfromationContent = getIntent().getStringExtra("AddCustomerActivity");
        initViews();
        initListeners();
        // The picker is initialized with this activity before any address click can show it.
        cityPicker.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any save request still in flight, so its callback does not run after the screen
        // is gone.
        OkGo.getInstance().cancelTag(this);
    }


}
