/*
 * Loads one customer's record from the server, shows it in an editable form, and posts the edited
 * form back. onCreate reads the customer and shop ids from the launching Intent, binds the views,
 * and wires the listeners and the four lists. It then starts the asynchronous fetch, whose
 * callback fills mCustomerShowBean and the lists. Tags, basic information and member information
 * are edited in child activities whose comma-joined results come back through onActivityResult;
 * the "more information" list is refreshed through an EventBus event instead. Birthday and
 * customer type come from bottom dialogs, and the avatar goes through pick, square crop and
 * upload. Saving sends the edited values and falls back to the loaded record for any value left
 * untouched; deleting is allowed only for the "boss" role.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter1;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter2;
import com.zalnerex.binli.adapter.customer.UpdateCustomerMoreInformationAdapter;
import com.zalnerex.binli.bean.customer.AddMoreSingleTemplateBean;
import com.zalnerex.binli.bean.customer.CustomerShowBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.db.UserDao;
import com.zalnerex.binli.ui.activity.customer.filter.CustomerNameFilter;
import com.zalnerex.binli.ui.activity.event.UpdateNewMoreCustomerInformationEvent;
import com.zalnerex.binli.utils.FileUtils;
import com.zalnerex.binli.utils.GreenDaoUtils;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.ImageDeal;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.wheelview.adapter.NumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import com.zalnerex.binli.view.BottomDialog;
import com.zalnerex.binli.view.MaxRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改顾客信息
 */
public class CustomerInformationUpdateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from the "customer_id" Intent extra. It is appended to the show, update and delete
     * URLs and passed on to every child activity, so all requests from this screen act on the same
     * customer.
     */
    String mCustomer_id;
    String mShop_id;
    private ImageView mCustomer_info_update_iv_leiixng;
    private ImageView mCustomer_info_update_iv_shengri;
    private RelativeLayout mCustomer_info_update_rl_image;
    RoundedImageView mCustomer_info_update_icon_iv;
    EditText mCustomer_info_update_et_name;
    EditText mCustomer_info_update_et_tellphone;
    RadioGroup mCustomer_info_update_rg_xingbie;
    private RadioGroup mCustomer_info_update_rg_xingbie1;
    EditText mCustomer_info_update_et_weixin;
    private RelativeLayout mCustomer_info_update_rl_leixing;
    private MaxRecyclerView mCustomer_info_update_biaoqian_rcy;
    private MaxRecyclerView mCustomer_info_update_rcy_jibenxinxi;
    private MaxRecyclerView mCustomer_info_update_rcy_huiyuanxinxi;
    TextView mCustomer_info_update_tv_shengri;
    TextView mCustomer_info_update_tv_leiixng;
    private TextView mCustomer_info_update_tv_biaoqian;
    TextView mCustomer_info_update_et_xingzuo;
    private EditText mCustomer_info_update_et_beizhu;
    private TextView mCustomer_info_update_tv_huiyuanxinxi;
    private TextView mCustomer_info_update_tv_jibenxinxi;

    /**
     * Fixed crop destination, set in init. The crop result is written here and then read back for
     * upload, so each new crop overwrites the previous file.
     */
    private String outPath = "";
    private ArrayList<CustomerShowBean.DetailBean.BodyPartInfoBean> mMoreCustomerInformation;
    private RelativeLayout mCustomer_info_update_rl_biaoqian;
    private RelativeLayout mCustomer_info_update_rl_jibenxinxi;
    private RelativeLayout mCustomer_info_update_rl_huiyuanxinxi;

    private RelativeLayout mCustomer_info_update_rl_delete;
    private TextView mCustomer_info_update_tv_baocun;
    private RelativeLayout mCustomer_info_update_rl_add_more;
    private MoreInformationBean messageEventMessage;
    /**
     * Latest more-information data received through the Event handler. When it is non-null it is
     * passed to UpdateMoreInfoActivity instead of the bean built from the server record, so a
     * second visit starts from the most recent edits.
     */
    private MoreInformationBean messageEventMessage1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps run in a required order. The role is read before any click can reach the
        // delete branch. initView must bind the views before init attaches listeners and adapters
        // to them. init must create the lists and adapters before initData's callback fills and
        // notifies them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_information_update);//顾客详情\更多信息

        // Both extras may be null if the launcher omitted them. Every request URL then ends in the
        // text "null" rather than failing here.
        mCustomer_id = getIntent().getStringExtra("customer_id");
        mShop_id = getIntent().getStringExtra("shop_id");

        UserDao userDao = MyApplication.getInstance().getDaoSession().getUserDao();
        // The role string read from the local user table is checked only when delete is clicked;
        // only "boss" passes that check.
        mMyRole = new GreenDaoUtils().getRole(userDao);

        initView();
        init();
        initData();
        // Registration happens after the views exist because the Event handler sets an adapter on
        // mCustomer_info_update_rcy_wenti. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts as an empty bean in initView, so tapping "more" before the fetch finishes passes an
     * empty bean. initData replaces it with one built from the server record.
     */
    MoreInformationBean mMoreInformationBean;

    private void initView() {
        mMoreInformationBean = new MoreInformationBean();

        View customer_info_update_iv_buy = findViewById(R.id.iv_buy);
        customer_info_update_iv_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button only closes the screen; nothing typed so far is saved.
                finish();
            }
        });

        mCustomer_info_update_icon_iv = (RoundedImageView) findViewById(R.id.customer_info_update_icon_iv);
        mCustomer_info_update_rl_image = (RelativeLayout) findViewById(R.id.customer_info_update_rl_image);
        mCustomer_info_update_et_name = (EditText) findViewById(R.id.customer_info_update_et_name);
        // Every edit to the name passes through CustomerNameFilter, which can alter or reject the
        // typed characters before they reach the field.
        mCustomer_info_update_et_name.setFilters(new InputFilter[]{new CustomerNameFilter()});
        mCustomer_info_update_et_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a field turns its cursor on, which is the only visible sign that the
                // field is being edited.
                mCustomer_info_update_et_name.setCursorVisible(true);
            }
        });
        mCustomer_info_update_et_tellphone = (EditText) findViewById(R.id.customer_info_update_et_tellphone);
        mCustomer_info_update_et_tellphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomer_info_update_et_tellphone.setCursorVisible(true);
            }
        });

        mCustomer_info_update_et_weixin = (EditText) findViewById(R.id.customer_info_update_et_weixin);
        mCustomer_info_update_et_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomer_info_update_et_weixin.setCursorVisible(true);
            }
        });
        mCustomer_info_update_iv_shengri = (ImageView) findViewById(R.id.customer_info_update_iv_shengri);
        mCustomer_info_update_tv_shengri = (TextView) findViewById(R.id.customer_info_update_tv_shengri);
        mCustomer_info_update_et_xingzuo = (TextView) findViewById(R.id.customer_info_update_et_xingzuo);
        mCustomer_info_update_rg_xingbie = (RadioGroup) findViewById(R.id.customer_info_update_rg_xingbie);
        mNan = (RadioButton) findViewById(R.id.customer_info_update_nan);
        mNv = (RadioButton) findViewById(R.id.customer_info_update_nv);
        mCustomer_info_update_tv_leiixng = (TextView) findViewById(R.id.customer_info_update_tv_leiixng);
        mCustomer_info_update_rl_leixing = (RelativeLayout) findViewById(R.id.customer_info_update_rl_leixing);
        mCustomer_info_update_rl_biaoqian = (RelativeLayout) findViewById(R.id.customer_info_update_rl_biaoqian);
        mCustomer_info_update_tv_biaoqian = (TextView) findViewById(R.id.customer_info_update_tv_biaoqian);
        mCustomer_info_update_biaoqian_rcy = (MaxRecyclerView) findViewById(R.id.customer_info_update_rcy_biaoqian);
        mCustomer_info_update_rl_jibenxinxi = (RelativeLayout) findViewById(R.id.customer_info_update_rl_jibenxinxi);
        mCustomer_info_update_tv_jibenxinxi = (TextView) findViewById(R.id.customer_info_update_tv_jibenxinxi);
        mCustomer_info_update_rcy_jibenxinxi = (MaxRecyclerView) findViewById(R.id.customer_info_update_rcy_jibenxinxi);
        mCustomer_info_update_rl_huiyuanxinxi = (RelativeLayout) findViewById(R.id.customer_info_update_rl_huiyuanxinxi);
        mCustomer_info_update_tv_huiyuanxinxi = (TextView) findViewById(R.id.customer_info_update_tv_huiyuanxinxi);
        mCustomer_info_update_rcy_huiyuanxinxi = (MaxRecyclerView) findViewById(R.id.customer_info_update_rcy_huiyuanxinxi);

        // This recycler gets its layout manager in setMoreCustomerInformation. It gets an adapter
        // only after a successful load or an incoming event, so it stays empty until then.
        mCustomer_info_update_rcy_wenti = (MaxRecyclerView) findViewById(R.id.customer_info_update_rcy_wenti);

        mCustomer_info_update_rl_add_more = (RelativeLayout) findViewById(R.id.customer_info_update_rl_add_more);
        mCustomer_info_update_et_beizhu = (EditText) findViewById(R.id.customer_info_update_et_beizhu);

        mCustomer_info_update_rl_delete = (RelativeLayout) findViewById(R.id.customer_info_update_rl_delete);
        mCustomer_info_update_tv_baocun = (TextView) findViewById(R.id.customer_info_update_tv_baocun);

    }

    /**
     * Set once in onCreate from the local database, and compared against "boss" when delete is
     * clicked.
     */
    private String mMyRole;

    private void init() {
        //设置监听器
        mCustomer_info_update_rg_xingbie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                int chickedId = mCustomer_info_update_rg_xingbie.getCheckedRadioButtonId();//获取当前选中的单选按钮的id。
                // checkId is the id of the newly checked button. mNan maps to 1 and mNv to 2, and
                // clickBaocun sends these as sex_level. A check id that matches neither button
                // leaves the previous value in place.
                if (mNan.getId() == checkId) {
                    mXingbie = 1;
                } else if (mNv.getId() == checkId) {
                    mXingbie = 2;
                }
            }
        });
        // 图片
        mCustomer_info_update_rl_image.setOnClickListener(this);
        mCustomer_info_update_rl_biaoqian.setOnClickListener(this);
        mCustomer_info_update_rl_jibenxinxi.setOnClickListener(this);
        mCustomer_info_update_rl_huiyuanxinxi.setOnClickListener(this);
        mCustomer_info_update_rl_delete.setOnClickListener(this);
        mCustomer_info_update_tv_baocun.setOnClickListener(this);
        mCustomer_info_update_iv_shengri.setOnClickListener(this);
        mCustomer_info_update_rl_leixing.setOnClickListener(this);
        mCustomer_info_update_rl_add_more.setOnClickListener(this);
        // 指定图片存放地址
        outPath = Environment.getExternalStorageDirectory() + "/shopapp" + "/images/head.png";//裁剪后图片的存放地址
        // Each setup method creates its backing list and adapter here, before initData can run its
        // callback that clears, fills and notifies them.
        setCustomerTypeRcy();
        setBasicInformationRcy();
        setVipCustomerInformation();
        setMoreCustomerInformation();
        // Builds the progress dialog once. uploadFile shows it and dismisses it for every upload.
        setLoading();

    }

    SweetAlertDialog dialogLoading;

    private void setLoading() {
        // Only the title, the text and the progress type are set; the cancel button is hidden.
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("提醒框").setContentText("数据上传中......").showCancelButton(false).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each editor is started with its own request code, and onActivityResult accepts only the
        // matching result code: 100/101 tags, 102/103 basic information, 104/105 member
        // information, 106/107 more information.
        switch (v.getId()) {

            case R.id.customer_info_update_rl_image:    //  ----------------------------------------------------------- 点击图片修改
                selectImage();
                break;
            case R.id.customer_info_update_rl_biaoqian://-----------------------------------------------------------------------设置标签
                intent = new Intent(CustomerInformationUpdateActivity.this, CustomerTypeActivity.class);
                // Joins the current tags with commas and no trailing separator, so ["a","b","c"]
                // becomes "a,b,c". The string last returned by CustomerTypeActivity is preferred
                // when non-empty; the join is only a fallback built from the displayed list.
                String mCustomerTypes = "";
                for (int i = 0; i < mCustomerTypeDats.size(); i++) {
                    if (i == mCustomerTypeDats.size() - 1) {
                        mCustomerTypes += mCustomerTypeDats.get(i);
                    } else {
                        mCustomerTypes += mCustomerTypeDats.get(i) + ",";
                    }
                }
                if (!TextUtils.isEmpty(mCustomerType)) {
                    intent.putExtra("CustomerType", mCustomerType);
                } else {
                    intent.putExtra("CustomerType", mCustomerTypes);
                }
                // Request code 100 pairs with result code 101 in onActivityResult.
                startActivityForResult(intent, 100);
                break;

            case R.id.customer_info_update_rl_jibenxinxi:
                //----------------------------------------------------------------------------基本信息
                intent = new Intent(CustomerInformationUpdateActivity.this, BasicInformationActivity.class);
                // Same comma join as for tags, applied to the "label:value" entries shown for
                // basic information. A previously returned string takes precedence.
                String s = "";
                for (int i = 0; i < mBasicInformationDats.size(); i++) {
                    if (i == mBasicInformationDats.size() - 1) {
                        s += mBasicInformationDats.get(i);
                    } else {
                        s += mBasicInformationDats.get(i) + ",";
                    }
                }
                if (!TextUtils.isEmpty(mBasicInformation)) {
                    intent.putExtra("AddCustomerActivity", mBasicInformation);
                } else {
                    intent.putExtra("AddCustomerActivity", s);
                }
                // The "from" and "mCustomer_id" extras tell BasicInformationActivity which screen
                // launched it and which customer it edits.
                intent.putExtra("from", "CustomerInformationUpdateActivity");//----------------------------------------------------------------------------界面传值
                intent.putExtra("mCustomer_id", mCustomer_id);
                // Request code 102 pairs with result code 103.
                startActivityForResult(intent, 102);
                break;
            case R.id.customer_info_update_rl_huiyuanxinxi:
                //----------------------------------------------------------------------------会员信息
                intent = new Intent(CustomerInformationUpdateActivity.this, VipCustomerInformationActivity.class);
                // Same comma join for member information, for example "介绍人:x,入店时间:y". The last
                // returned string wins when it is non-empty.
                String ss = "";
                for (int i = 0; i < mVipCustomerInformationDatas.size(); i++) {
                    if (i == mVipCustomerInformationDatas.size() - 1) {
                        ss += mVipCustomerInformationDatas.get(i);
                    } else {
                        ss += mVipCustomerInformationDatas.get(i) + ",";
                    }
                }
                if (!TextUtils.isEmpty(mVipCustomerInformation)) {
                    intent.putExtra("AddCustomerActivity", mVipCustomerInformation);
                } else {
                    intent.putExtra("AddCustomerActivity", ss);
                }
                intent.putExtra("from", "CustomerInformationUpdateActivity");//----------------------------------------------------------------------------界面传值
                intent.putExtra("mCustomer_id", mCustomer_id);
                // Request code 104 pairs with result code 105.
                startActivityForResult(intent, 104);
                break;
            case R.id.customer_info_update_iv_shengri:
                timeDialog();
                break;
            case R.id.customer_info_update_rl_leixing:
                leixinDialog();
                break;
            case R.id.customer_info_update_rl_add_more:
                //---------------------------------------------------------------------------更多信息
                intent = new Intent(CustomerInformationUpdateActivity.this, UpdateMoreInfoActivity.class);
                // Data from the most recent Event is passed in preference to the bean built at
                // load time.
                if (messageEventMessage1 != null) {
                    intent.putExtra("data", messageEventMessage1);
                } else {
                    intent.putExtra("data", mMoreInformationBean);
                }
                intent.putExtra("shop_id", mShop_id);
                intent.putExtra("customer_id", mCustomer_id);
                // Results with request code 106 and result 107 are accepted in onActivityResult
                // but ignored; changes from this child come back through the EventBus Event
                // handler.
                startActivityForResult(intent, 106);
                break;
            case R.id.customer_info_update_rl_delete:
                //---------------------------------------------------------------------------删除
                String myRole = mMyRole;
                // The delete request is sent only when the stored role is exactly "boss"; any
                // other role, or a null role, gets the no-permission toast.
                if ("boss".equals(myRole)) {
                    clickDelete();
                } else {
                    ToastUtil.showShortToast("亲,您没有权限啊...");
                }
                break;
            case R.id.customer_info_update_tv_baocun:
                clickBaocun();
                break;
        }
    }

    private void clickBaocun() {
        // Saving needs the loaded record for its fallback values, so it is refused until
        // initData's callback has stored mCustomerShowBean.
        if (mCustomerShowBean == null || mCustomerShowBean.detail == null) {
            ToastUtil.showShortToast("数据未加载完成");
            return;
        }
        //---------------------------------------------------------------------------------------保存
        String name = mCustomer_info_update_et_name.getText().toString().trim();
        String phone = mCustomer_info_update_et_tellphone.getText().toString().trim();
        String wechat_phone = mCustomer_info_update_et_weixin.getText().toString().trim();
        String star = mCustomer_info_update_et_xingzuo.getText().toString().trim();
        String backup = mCustomer_info_update_et_beizhu.getText().toString().trim();

        HttpParams params = new HttpParams();

        // A freshly uploaded image name takes priority. Otherwise the loaded image_url is re-sent,
        // and if neither exists the key is omitted.
        if (!TextUtils.isEmpty(mImageName)) {
            params.put("image_url", mImageName);
        } else if (!TextUtils.isEmpty(mCustomerShowBean.detail.image_url)) {
            params.put("image_url", mCustomerShowBean.detail.image_url);
        }
        params.put("name", name);//姓名
        params.put("phone", phone);//手机号

        // 0 means no gender button has fired the listener in this session, so the loaded sex_level
        // is sent instead. That value is omitted too when it is 0.
        if (mXingbie != 0) {
            params.put("sex_level", mXingbie);//性别
        } else if (mCustomerShowBean.detail.sex_level != 0) {
            params.put("sex_level", mCustomerShowBean.detail.sex_level);
        }
        params.put("wechat_phone", wechat_phone);//微信
        // mTime is set only when the date dialog is confirmed; otherwise the current value of
        // mTime is sent.
        params.put("birthday", mTime);//生日
        params.put("star", star);//星座

        // 0 means no type was picked in this session. The loaded pay_level is used instead, and
        // only when it is non-zero.
        if (mCustomer_pay_level != 0) {
            params.put("pay_level", mCustomer_pay_level);//顾客类型
        } else if (mCustomerShowBean.detail != null) {
            if (mCustomerShowBean.detail.pay_level != 0) {
                params.put("pay_level", mCustomerShowBean.detail.pay_level);
            }
        }
        // mCustomerType holds the comma-joined string returned by CustomerTypeActivity. When it is
        // empty, the loaded tag string is re-sent unchanged.
        if (!TextUtils.isEmpty(mCustomerType)) {
            params.put("tag", mCustomerType);//标签
        } else if (!TextUtils.isEmpty(mCustomerShowBean.detail.tag)) {
            params.put("tag", mCustomerShowBean.detail.tag);
        }
        params.put("backup", backup);//备注

        // Every request on this screen carries the token header and is tagged with this activity,
        // so onDestroy's cancelTag stops any that are still pending.
        OkGo.<String>post("https://www.beautyshop.example/shopclient/customer/update/info/" + mCustomer_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            // A JSON status of 0 means success and closes the screen. Any other
                            // status shows the server's "detail" text and keeps the form open.
                            if (status == 0) {
                                ToastUtil.showCenterToast("成功");
                                finish();
                            } else {
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    private void clickDelete() {
        //------------------------------------------------------------------------------------------删除
        OkGo.<String>post("https://www.beautyshop.example/shopclient/customer/delete/" + mCustomer_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                ToastUtil.showCenterToast("成功");
                                finish();
                                AddMoreSingleTemplateBean addMoreSingleTemplateBean = GsonUtil.parseJsonToBean(response.body(), AddMoreSingleTemplateBean.class);
                            } else {
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());

                    }
                });
    }

    /**
     * Stays null until the show request succeeds. clickBaocun checks it before reading any
     * fallback values.
     */
    CustomerShowBean mCustomerShowBean;
    /**
     * 0 means unchosen. 1 to 4 follow the order of getTypeDatas, so "AA类" is 1 and "C类" is 4.
     */
    int mCustomer_pay_level;

    private void initData() {
        // Fetches the full record. The callback fills the form, rebuilds the tag,
        // basic-information and member-information lists, and builds the more-information bean.
        OkGo.<String>get("https://www.beautyshop.example/shopclient/customer/show/info/" + mCustomer_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                ToastUtil.showCenterToast("成功");
                                // Parsed a second time into the typed bean. The JSONObject above
                                // is used only to read the status.
                                mCustomerShowBean = GsonUtil.parseJsonToBean(response.body(), CustomerShowBean.class);

                                //--------顾客信息展示
                                viewShow(mCustomerShowBean.detail);

                                // Tags are cleared before refilling, and empty strings from
                                // tag_info are skipped.
                                mCustomerTypeDats.clear();
                                if (mCustomerShowBean.detail.tag_info != null) {
                                    for (int i = 0; i < mCustomerShowBean.detail.tag_info.size(); i++) {
                                        String s = mCustomerShowBean.detail.tag_info.get(i);
                                        if (!TextUtils.isEmpty(s)) {
                                            mCustomerTypeDats.add(s);
                                        }
                                    }
                                    // The tag adapter is notified only when tag_info is present;
                                    // otherwise the cleared list is not redrawn.
                                    mAddCustomerTypeAdapter.notifyDataSetChanged();
                                }

                                //----------------基本信息
                                mBasicInformationDats.clear();
                                // Each non-empty basic field becomes one "label:value" chip, so a
                                // height of "160" shows as "身高:160". Missing or empty fields add
                                // nothing.
                                CustomerShowBean.DetailBean.BasicInfoBean basic_info = mCustomerShowBean.detail.basic_info;
                                if (basic_info != null) {
                                    if (!TextUtils.isEmpty(basic_info.height)) {
                                        mBasicInformationDats.add("身高:" + basic_info.height);
                                    }
                                    if (!TextUtils.isEmpty(basic_info.weight)) {
                                        mBasicInformationDats.add("体重:" + basic_info.weight);
                                    }
                                    if (!TextUtils.isEmpty(basic_info.blood)) {
                                        mBasicInformationDats.add("血型:" + basic_info.blood);
                                    }
                                    if (!TextUtils.isEmpty(basic_info.job)) {
                                        mBasicInformationDats.add("职业:" + basic_info.job);
                                    }
                                    if (!TextUtils.isEmpty(basic_info.address)) {
                                        mBasicInformationDats.add("地址:" + basic_info.address);
                                    }
                                    if (!TextUtils.isEmpty(basic_info.shop_address)) {
                                        mBasicInformationDats.add("详细地址:" + basic_info.shop_address);
                                    }
                                }
                                mAddCustomerTypeAdapter1.notifyDataSetChanged();

                                //----------------会员信息

                                if (!TextUtils.isEmpty(mCustomerShowBean.detail.introducer)) {
                                    // Member chips are appended to the list without clearing it
                                    // first; only introducer and into_shop_time are shown.
                                    mVipCustomerInformationDatas.add("介绍人:" + mCustomerShowBean.detail.introducer);
                                }
                                if (!TextUtils.isEmpty(mCustomerShowBean.detail.into_shop_time)) {
                                    mVipCustomerInformationDatas.add("入店时间:" + mCustomerShowBean.detail.into_shop_time);
                                }

                                mAddCustomerTypeAdapter2.notifyDataSetChanged();

                                //---------------------问题 新
                                mMoreInformationBean = new MoreInformationBean();
                                // Converts the server's part → tips → content-strings tree into
                                // MoreInformationBean's part → tips → ThereBean tree. Each content
                                // string becomes one ThereBean. For example, one part with one tip
                                // titled T and contents ["x","y"] gives two ThereBeans with title
                                // T.
                                mMoreInformationBean.body_part_info = new ArrayList<MoreInformationBean.BodyPartInfoBean>();
                                for (int i = 0; i < mCustomerShowBean.detail.body_part_info.size(); i++) {
                                    MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = new MoreInformationBean.BodyPartInfoBean();
                                    CustomerShowBean.DetailBean.BodyPartInfoBean bodyPartInfoBean1 = mCustomerShowBean.detail.body_part_info.get(i);
                                    // The numeric part_id becomes the string id by concatenation,
                                    // so 7 becomes "7".
                                    bodyPartInfoBean.id = bodyPartInfoBean1.part_id + "";
                                    bodyPartInfoBean.owner = bodyPartInfoBean1.owner;
                                    bodyPartInfoBean.one_title = bodyPartInfoBean1.one_title;
                                    bodyPartInfoBean.mark = bodyPartInfoBean1.mark;

                                    List<MoreInformationBean.BodyPartInfoBean.TipsBean> tipsBeans = new ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean>();
                                    for (int j = 0; j < bodyPartInfoBean1.tips.size(); j++) {
                                        MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = new MoreInformationBean.BodyPartInfoBean.TipsBean();
                                        CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean bean = bodyPartInfoBean1.tips.get(j);
                                        tipsBean.two_title = bean.two_title;

                                        List<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean> thereBeans = new ArrayList<MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean>();
                                        for (int m = 0; m < bean.content.size(); m++) {
                                            String s = bean.content.get(m);
                                            MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean thereBean = new MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean();
                                            thereBean.contentStr = s;
                                            // Every stored content string is marked selected,
                                            // because the record holds only the chosen entries.
                                            thereBean.select = true;
                                            thereBean.title = bean.two_title;
                                            thereBeans.add(thereBean);
                                        }
                                        tipsBean.content = thereBeans;
                                        tipsBeans.add(tipsBean);
                                    }
                                    bodyPartInfoBean.tips = tipsBeans;
                                    mMoreInformationBean.body_part_info.add(bodyPartInfoBean);
                                }

                                // The adapter is created here rather than in
                                // setMoreCustomerInformation because it needs the built bean,
                                // which exists only after the fetch.
                                mUpdateCustomerMoreInformationAdapter = new UpdateCustomerMoreInformationAdapter(CustomerInformationUpdateActivity.this, mMoreInformationBean, "1", mShop_id, mCustomer_id);
                                mCustomer_info_update_rcy_wenti.setAdapter(mUpdateCustomerMoreInformationAdapter);

                            } else {
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });
    }

    final void viewShow(CustomerShowBean.DetailBean detail) {
        // Copies the loaded values into the form. Because init already set the gender listener,
        // the check calls below also set mXingbie.
        ImageUtil.getInstance().showImage(CustomerInformationUpdateActivity.this, detail.image_url, mCustomer_info_update_icon_iv);
        mCustomer_info_update_et_name.setText(detail.name);
        mCustomer_info_update_et_tellphone.setText(detail.phone);
        mCustomer_info_update_et_weixin.setText(detail.wechat_phone);
        if (!TextUtils.isEmpty(detail.birthday)) {
            // A birthday of "1970-01-01" is treated like an empty one and leaves the field's
            // current text.
            if (!"1970-01-01".equals(detail.birthday)) {
                mCustomer_info_update_tv_shengri.setText(detail.birthday);
            }
        }
        mCustomer_info_update_et_xingzuo.setText(detail.star);
        mCustomer_info_update_tv_leiixng.setText(detail.pay_info);
        // RadioGroup.check notifies the listener set in init, so mXingbie becomes 1 or 2 here,
        // matching the loaded sex_level. Any other level checks nothing.
        if (detail.sex_level == 1) {
            mCustomer_info_update_rg_xingbie.check(R.id.customer_info_update_nan);
        } else if (detail.sex_level == 2) {
            mCustomer_info_update_rg_xingbie.check(R.id.customer_info_update_nv);
        }

        // The label shows "未设置" only when tag_info is null; an empty but present list still shows
        // "详情".
        if (detail.tag_info == null) {
            mCustomer_info_update_tv_biaoqian.setText("未设置");
        } else {
            mCustomer_info_update_tv_biaoqian.setText("详情");
        }
        if (detail.basic_info == null) {
            mCustomer_info_update_tv_jibenxinxi.setText("未设置");
        } else {
            mCustomer_info_update_tv_jibenxinxi.setText("详情");
        }

        // Member information counts as unset only when both introducer and into_shop_time are
        // empty.
        if (TextUtils.isEmpty(detail.introducer) && TextUtils.isEmpty(detail.into_shop_time)) {
            mCustomer_info_update_tv_huiyuanxinxi.setText("未设置");
        } else {
            mCustomer_info_update_tv_huiyuanxinxi.setText("详情");
        }

        mCustomer_info_update_et_beizhu.setText(detail.backup);

    }
    //------------------------------------------------------------------------------------------------------基本信息

    AddCustomerTypeAdapter1 mAddCustomerTypeAdapter1;
    ArrayList<String> mBasicInformationDats;

    private void setBasicInformationRcy() {
        // The list is created before the adapter so that the adapter and later clear/addAll calls
        // share one instance.
        mBasicInformationDats = new ArrayList<>();

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mCustomer_info_update_rcy_jibenxinxi.setLayoutManager(flowLayoutManager);

        // dp2px(10) converts 10 dp to pixels for the gap between chips, so the spacing looks the
        // same across screen densities.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(dp2px(10));
        mCustomer_info_update_rcy_jibenxinxi.addItemDecoration(itemDecoration);

        mAddCustomerTypeAdapter1 = new AddCustomerTypeAdapter1(CustomerInformationUpdateActivity.this, mBasicInformationDats);
        mCustomer_info_update_rcy_jibenxinxi.setAdapter(mAddCustomerTypeAdapter1);
    }

    //----------------------------------------------------------------------------------------------会员信息
    AddCustomerTypeAdapter2 mAddCustomerTypeAdapter2;
    ArrayList<String> mVipCustomerInformationDatas;

    private void setVipCustomerInformation() {
        mVipCustomerInformationDatas = new ArrayList<>();

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mCustomer_info_update_rcy_huiyuanxinxi.setLayoutManager(flowLayoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(dp2px(10));
        mCustomer_info_update_rcy_huiyuanxinxi.addItemDecoration(itemDecoration);

        mAddCustomerTypeAdapter2 = new AddCustomerTypeAdapter2(CustomerInformationUpdateActivity.this, mVipCustomerInformationDatas);
        mCustomer_info_update_rcy_huiyuanxinxi.setAdapter(mAddCustomerTypeAdapter2);
    }

    //------------------------------------------------------------------------------------更多信息 展示
    UpdateCustomerMoreInformationAdapter mUpdateCustomerMoreInformationAdapter;
    MaxRecyclerView mCustomer_info_update_rcy_wenti;

    /**
     * Only the layout manager is set here. The adapter arrives from initData or the Event handler.
     */
    private void setMoreCustomerInformation() {
        mCustomer_info_update_rcy_wenti.setLayoutManager(new LinearLayoutManager(this));
    }

    //--------------------------------------------------------------------------------------------------------标签
    AddCustomerTypeAdapter mAddCustomerTypeAdapter;
    /**
     * Shared with mAddCustomerTypeAdapter. Code that changes it must call notifyDataSetChanged
     * afterwards for the chips to update.
     */
    ArrayList<String> mCustomerTypeDats;

    private void setCustomerTypeRcy() {
        mCustomerTypeDats = new ArrayList<>();

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mCustomer_info_update_biaoqian_rcy.setLayoutManager(flowLayoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(dp2px(10));
        mCustomer_info_update_biaoqian_rcy.addItemDecoration(itemDecoration);

        mAddCustomerTypeAdapter = new AddCustomerTypeAdapter(CustomerInformationUpdateActivity.this, mCustomerTypeDats);
        mCustomer_info_update_biaoqian_rcy.setAdapter(mAddCustomerTypeAdapter);
    }


    //---------------------------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight requests tagged with this activity, so their callbacks stop
        // touching views after destruction.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private String mBasicInformation;
    private String mVipCustomerInformation;
    private String mCustomerType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {
            mCustomerTypeDats.clear();
            // The returned string is kept as-is for later saves and relaunches, and is split on
            // commas for display. An empty string splits into one empty element, which the list
            // then shows as one empty chip.
            String customerType = data.getStringExtra("CustomerType");
            mCustomerType = customerType;
            List<String> stringList = StringToList(customerType);
            mCustomerTypeDats.addAll(stringList);
            mAddCustomerTypeAdapter.notifyDataSetChanged();
        } else if (requestCode == 102 && resultCode == 103) {
            mBasicInformationDats.clear();
            // The extra key is the child activity's class name; the value is the comma-joined
            // "label:value" list.
            String BasicInformation = data.getStringExtra("BasicInformationActivity");
            mBasicInformation = BasicInformation;
            List<String> stringList = StringToList(BasicInformation);
            mBasicInformationDats.addAll(stringList);
            mAddCustomerTypeAdapter1.notifyDataSetChanged();
        } else if (requestCode == 104 && resultCode == 105) {
            mVipCustomerInformationDatas.clear();
            // Same handling as basic information, but for member information and the 104/105
            // request and result codes.
            String VipCustomerInformation = data.getStringExtra("VipCustomerInformationActivity");
            mVipCustomerInformation = VipCustomerInformation;
            List<String> stringList = StringToList(VipCustomerInformation);
            mVipCustomerInformationDatas.addAll(stringList);
            mAddCustomerTypeAdapter2.notifyDataSetChanged();
        } else if ((requestCode == 106) && resultCode == 107) {
            // 不做处理
        } else if ((requestCode == 108) && resultCode == 109) {
            // 不做处理
        } else if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK) {
            //------------------------------------------------------------------------------图片
            ArrayList<String> photos =
                    data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // The picker was started with a count of 1, so only the first entry is read.
            final String path = photos.get(0);

            Uri source = Uri.fromFile(new File(path));            //直接获得系统相册的图片路径
            Uri destination = Uri.fromFile(new File(outPath));   //裁剪后的图片路径，路径自己指定
            // Starts a square crop from the picked file into outPath. Its result comes back as
            // Crop.REQUEST_CROP.
            Crop.of(source, destination).asSquare().start(this);//将系统相册拿到的图片路径和裁剪后的图片路径传入进去
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                // The value ImageDeal.bitmapToString returns for the cropped file is passed to
                // uploadFile, which opens it as a file path.
                String bitmapToString = ImageDeal.bitmapToString(outPath);
                uploadFile(bitmapToString);//上传图片
            } catch (FileNotFoundException e) {
                Log.e("error", "REQUEST_CROP：" + e.toString());
            }

        }
    }

    private void imageBackSync(Intent data) {
        String path = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showShortToast("图片选择失败");
            return;
        }
        try {
            uploadFile(ImageDeal.bitmapToString(path));//上传图片
        } catch (FileNotFoundException e) {
            Log.e("error", "图片压缩异常-AlterInfoActivity：" + e.toString());
        } catch (NullPointerException e) {
            // 忽略空指针
        }
    }

    /**
     * Uploads only when the path names an existing, non-empty file. The loading dialog is shown
     * before the POST and dismissed in both callbacks. On status 0 it keeps the server's "name" in
     * mImageName, which clickBaocun sends as image_url, and the returned "path" is used for
     * display.
     */
    public void uploadFile(final String outPath) {
        File file = new File(outPath);
        if (file.exists() && file.length() > 0) {
            dialogLoading.show();
            OkGo.<String>post(uploadFileUrl)
                    .tag(this)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                if (status == 0) {
                                    JSONObject detail = jsonObject.optJSONObject("detail");
                                    mImageUrl = detail.optString("path");
                                    mImageName = detail.optString("name");
                                    ImageUtil.getInstance().showFinishRoundImage(CustomerInformationUpdateActivity.this, mImageUrl, mCustomer_info_update_icon_iv, dialogLoading);
                                    // The local path just uploaded is handed to
                                    // FileUtils.clearPath only after a successful status.
                                    FileUtils.clearPath(outPath);
                                } else {
                                    String detail = jsonObject.optString("detail");
                                    ToastUtil.showShortToast(detail);
                                }

                            } catch (JSONException e) {
                                ToastUtil.showShortToast("图片上传成功,解析异常!");
                            }
                            // The dialog is dismissed on every success path, including a non-zero
                            // status and a parse failure.
                            dialogLoading.dismiss();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            ToastUtil.showShortToast("错误码:" + response.code() + ",错误原因:" + response.body());
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            ToastUtil.showShortToast("本地文件上传失败");
            Log.e("error", "本地没有文件");
        }
    }

    /**
     * Both stay null until an upload succeeds. Only mImageName affects what is saved.
     */
    String mImageUrl;
    String mImageName;

    private void selectImage() {
        // Single-photo picker with camera, GIFs and preview turned off. The selection returns
        // through onActivityResult with PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * Splits on commas with String.split, which drops trailing empty parts, so "a,b," becomes [a,
     * b]. Arrays.asList gives a fixed-size view, which callers only copy with addAll.
     */
    private List<String> StringToList(String s) {
        String[] split = s.split(",");
        List<String> strings = Arrays.asList(split);
        return strings;
    }

    private List<String> StringToList(String s, String splits) {
        String[] split = s.split(splits);
        List<String> strings = Arrays.asList(split);
        return strings;
    }

    /**
     * Builds new wheels on every open, positioned at today. The year wheel starts at 1950, so item
     * index = year − 1950, and month and day use index = value − 1.
     */
    private void timeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null);

        // 初始化时间
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        this.year = (WheelView) view.findViewById(R.id.dialog_time_year);
        initYear();
        this.month = (WheelView) view.findViewById(R.id.dialog_time_month);
        initMonth();
        this.day = (WheelView) view.findViewById(R.id.dialog_time_day);
        // The day wheel's range is fixed to the number of days in the current month and does not
        // change when the year or month wheel moves. The confirm handler therefore clamps the
        // chosen day.
        initDay(year, month);

        this.year.setCurrentItem(year - 1950);
        this.month.setCurrentItem(month - 1);
        this.day.setCurrentItem(day - 1);

        this.year.setVisibleItems(7);//设置显示的个数
        this.month.setVisibleItems(7);//设置显示的个数
        this.day.setVisibleItems(7);//设置显示的个数

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selYear = CustomerInformationUpdateActivity.this.year.getCurrentItem() + 1950;
                int selMonth = CustomerInformationUpdateActivity.this.month.getCurrentItem() + 1;
                // Clamps the day to the real length of the chosen month. With the wheel on day 31
                // and February 1999 chosen, getDay gives 28, so selDay is 28.
                int selDay = Math.min(CustomerInformationUpdateActivity.this.day.getCurrentItem() + 1, getDay(selYear, selMonth));
                // Zero-padded year-month-day. Year 1999, month 2, day 5 give "1999-02-05".
                // Locale.CHINA fixes the digit format regardless of device settings.
                mTime = String.format(Locale.CHINA, "%04d-%02d-%02d", selYear, selMonth, selDay);

                mCustomer_info_update_tv_shengri.setText(mTime);
                // The star sign is derived from the confirmed month and day and overwrites
                // whatever the field held.
                String star = getStar(selMonth, selDay);
                mCustomer_info_update_et_xingzuo.setText(star);
                ToastUtil.showCenterToast(mTime);
                mASelectTimeDialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mASelectTimeDialog.cancel();
            }
        });

        // When a time dialog is already showing, no second one is created.
        if (mASelectTimeDialog != null && mASelectTimeDialog.isShowing()) {
            return;
        }
        mASelectTimeDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        mASelectTimeDialog.setContentView(view);
        mASelectTimeDialog.show();

    }

    /**
     * Null until the date dialog is confirmed. Holds the formatted birthday sent by clickBaocun.
     */
    String mTime;

    /**
     * 0 until the gender listener fires; 1 for mNan and 2 for mNv.
     */
    int mXingbie;
    RadioButton mNan;
    RadioButton mNv;

    /**
     * Day wheel from 1 to the month's length, shown with two digits, so day 5 reads "05".
     */
    private void initDay(int curYear, int curMonth) {
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, getDay(curYear, curMonth), "%02d");
        dayAdapter.setLabel(" 日");
        day.setViewAdapter(dayAdapter);
        // Cyclic wheels wrap around, so scrolling past the last day returns to 1.
        day.setCyclic(true);
    }

    private void initMonth() {
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel(" 月");
        month.setViewAdapter(monthAdapter);
        month.setCyclic(true);
    }

    WheelView year;
    WheelView month;
    WheelView day;

    private void initYear() {
        // Covers 1950 to 2050 inclusive, 101 items. This range is why timeDialog and the confirm
        // handler offset the index by 1950.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, 2050);
        yearAdapter.setLabel(" 年");
        year.setViewAdapter(yearAdapter);
        year.setCyclic(true);
    }

    /**
     * Month lengths with a leap year whenever year % 4 == 0. Within the wheel's range of 1950 to
     * 2050 this matches the Gregorian calendar, since 2000 is a leap year. Examples: (2000, 2) →
     * 29, (1999, 2) → 28, (1999, 4) → 30.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * astro has 13 entries, with 摩羯座 at both ends, so index month − 1 and index month are both
     * valid for months 1 to 12. For 1-10, 10 < 20 gives index 0, 摩羯座. For 12-25, 25 ≥ 22 keeps
     * index 12, 摩羯座 again.
     */
    final String getStar(int month, int day) {
        String[] astro = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // arr[month − 1] is the first day on which the later sign applies. For March (21), 3-20
        // gives index 2, 双鱼座, while 3-21 stays at index 3, 白羊座.
        int[] arr = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        int index = month;
        // 如果日期小于本月的分界日则显示前一个星座
        if (day < arr[month - 1]) {
            index = index - 1;
        }
        // 返回索引指向的星座string
        return astro[index];
    }


    BottomDialog mASelectTimeDialog;


    /**
     * Runs on the main thread because it replaces the recycler's adapter. The received bean
     * becomes the new source for the list and for the next launch of UpdateMoreInfoActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateNewMoreCustomerInformationEvent updateNewMoreCustomerInformationEvent) {
        MoreInformationBean message = updateNewMoreCustomerInformationEvent.getMessage();
        messageEventMessage = message;
        messageEventMessage1 = message;
        mUpdateCustomerMoreInformationAdapter = new UpdateCustomerMoreInformationAdapter(CustomerInformationUpdateActivity.this, messageEventMessage, "1", mShop_id, mCustomer_id);
        mCustomer_info_update_rcy_wenti.setAdapter(mUpdateCustomerMoreInformationAdapter);
    }

    BottomDialog mLeiXingDialog;

    /**
     * The type wheel starts on "AA类". Both the scroll listener and the confirm button set
     * mCustomer_pay_level, and confirm runs last, so its value is the one kept.
     */
    private void leixinDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_leixin, null);
        final com.zalnerex.binli.view.wheelviewdan.WheelView wheelView = (com.zalnerex.binli.view.wheelviewdan.WheelView) view.findViewById(R.id.dialog_leixin_wv);
        TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_leixin_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confrim);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedItem = wheelView.getSelectedItem();
                mCustomer_info_update_tv_leiixng.setText(selectedItem);
                // Position in getTypeDatas plus one, so "B类" gives 3. An item not in the list
                // gives indexOf −1, which becomes 0, the unchosen value.
                mCustomer_pay_level = getTypeDatas().indexOf(selectedItem) + 1;
                mLeiXingDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeiXingDialog.dismiss();
            }
        });
        wheelView.setItems(getTypeDatas(), 0);
        wheelView.setOnItemSelectedListener(new com.zalnerex.binli.view.wheelviewdan.WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Same mapping written out by name. Any item other than the first three gives 4.
                mCustomer_pay_level = 0;
                if ("AA类".equals(item)) {
                    mCustomer_pay_level = 1;
                } else if ("A类".equals(item)) {
                    mCustomer_pay_level = 2;
                } else if ("B类".equals(item)) {
                    mCustomer_pay_level = 3;
                } else {
                    mCustomer_pay_level = 4;
                }
            }
        });
        // A second type dialog is not opened while one is already showing.
        if (mLeiXingDialog != null && mLeiXingDialog.isShowing()) {
            return;
        }
        mLeiXingDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        mLeiXingDialog.setContentView(view);
        mLeiXingDialog.show();

    }

    /**
     * A new list on every call. Its order defines pay_level 1 to 4 for both the index lookup and
     * the wheel.
     */
    private List<String> getTypeDatas() {
        List<String> typeDatas = new ArrayList<>();
        typeDatas.add("AA类");
        typeDatas.add("A类");
        typeDatas.add("B类");
        typeDatas.add("C类");
        return typeDatas;
    }

    private String uploadFileUrl = "https://www.beautyshop.example/shop/api/upload";

    /**
     * Converts dp to pixels with the display density, truncating. At density 2.0, 10 dp gives 20
     * px; at 1.5 it gives 15 px.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }


}
