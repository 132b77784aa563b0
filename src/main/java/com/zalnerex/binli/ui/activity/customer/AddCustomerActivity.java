/*
 * Drives a screen for creating a new customer record. It collects typed fields, a gender radio
 * choice, a birthday wheel, a class wheel and an uploaded head image, plus lists returned from
 * child screens via onActivityResult and a body-part bean delivered over EventBus. clickBaocun
 * converts all of this into form parameters and posts them with the stored shop id. On a zero
 * status it offers a follow-up dialog that either opens the template screen or closes this one.
 * onCreate must run initViews before initData, because initData wires listeners, adapters and the
 * loading dialog onto views that initViews looks up.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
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
import com.zalnerex.binli.adapter.customer.AddCustomerMoreInformationAdapter5;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter1;
import com.zalnerex.binli.adapter.customer.AddCustomerTypeAdapter2;
import com.zalnerex.binli.bean.customer.AddMoreCustomerInformationBean;
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.bean.customer.TypeBean;
import com.zalnerex.binli.bean.customer.UpLoadMoreInformationBean;
import com.zalnerex.binli.ui.activity.customer.filter.CustomerNameFilter;
import com.zalnerex.binli.ui.activity.event.NewMoreCustomerInformationEvent;
import com.zalnerex.binli.utils.FileUtils;
import com.zalnerex.binli.utils.ImageDeal;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.wheelview.adapter.NumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import com.zalnerex.binli.view.BottomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that onClick can route the image, birthday, class, basic-info,
 * member-info, tag and more-info targets by view id. The close and save buttons and the text
 * fields get their own anonymous listeners instead.
 */
public class AddCustomerActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView mAdd_customer_huiyuanxinxi_iv;
    private RelativeLayout mAdd_customer_rl_add_mor_formation;
    private RecyclerView mAdd_customer_huiyuanxinxi_rcy;
    private RelativeLayout mAdd_customer_rl_biaoqian;
    private RecyclerView mAdd_customer_biaoqian_rcy;
    private RelativeLayout mAdd_customer_rl_jibenxinxi;
    private RecyclerView mAdd_customer_rcy_jibenxinxi;
    private RelativeLayout mAdd_customer_leixing_rl;
    /**
     * Shared with the tag adapter built in setCustomerTypeRcy; onActivityResult clears and refills
     * this same list object before notifying that adapter.
     */
    private ArrayList<String> mCustomerTypeDats;
    /**
     * Raw comma-separated tag string from the tag screen; it is sent unchanged as the "tag"
     * parameter and handed back to that screen when it is reopened.
     */
    private String mCustomerType;
    /**
     * Entries are "label:value" strings, split on commas in onActivityResult and on colons in
     * clickBaocun.
     */
    private ArrayList<String> mBasicInformationDats;
    private String mBasicInformation;
    private AddCustomerTypeAdapter mAddCustomerTypeAdapter;
    private AddCustomerTypeAdapter1 mAddCustomerTypeAdapter1;
    private RelativeLayout mAdd_customer_set_image_rl;
    RoundedImageView mAdd_customer_icon_iv;
    EditText mAdd_customer_icon_et_customer_name;
    RadioGroup mAdd_customer_icon_et_customer_xingbie;
    private TextView mAdd_customer_tv_baocun;
    EditText mAdd_customer_icon_et_customer_et_weixin;
    //性别
    int mXingbie;
    //会员等级
    int mCustomer_pay_level;
    EditText mAdd_customer_icon_et_customer_tellphone;
    private String uploadFileUrl = "https://api.customer-app.example/shop/api/upload";
    private AddCustomerMoreInformationAdapter5 mAddCustomerMoreInformationAdapter;
    private ArrayList<AddMoreCustomerInformationBean> mAddMoreCustomerInformationDatas;
    private RecyclerView mAdd_customer_wenti_rcy;

    /**
     * Server path of the uploaded head image, used only to display it; the server-side name in
     * mImageName is what clickBaocun posts as "image_url".
     */
    String mImageUrl;
    String mImageName;
    TextView mAdd_customer_tv_leixing;
    BottomDialog mLeiXingDialog;
    WheelView year;
    WheelView month;
    WheelView day;
    BottomDialog mASelectTimeDialog;
    TextView mAdd_customer_icon_et_customer_tv_shengri;
    private ImageView mAdd_customer_icon_et_customer_et_shengri;
    /**
     * Birthday as a zero-padded year-month-day string; it stays null until the birthday dialog is
     * confirmed, and is posted as "birthday" either way.
     */
    String mTime;
    private String mVipCustomerInformation;
    private ArrayList<String> mVipCustomerInformationDatas;
    private AddCustomerTypeAdapter2 mAddCustomerTypeAdapter2;
    TextView mAdd_customer_icon_et_customer_et_xingzuo;
    EditText mAdd_customer_et_beizu;
    /**
     * Destination of the square crop; set in initData and read again after the crop result
     * arrives.
     */
    private String outPath = "";
    String mShopId;
    /**
     * Latest bean from the EventBus event, passed back to the more-info screen when it is
     * reopened.
     */
    private MoreInformationBean messageEventMessage;
    /**
     * Set to an empty bean in initData, then replaced by each event, so clickBaocun can read
     * body_part_info without a null check on the bean itself.
     */
    private MoreInformationBean messageEventMessage1;
    Dialog mAddTemplateFileDialog;

    /**
     * 添加模板对话框
     */
    final void addTemplateFileDialog(String shop_id, String customer_id) {
        // Kept in a field so the button listeners below can dismiss it before leaving the screen.
        mAddTemplateFileDialog = new Dialog(this);
        View mAddTemplateFileView = LayoutInflater.from(this).inflate(R.layout.dialog_add_template_file, null);
        TextView cancle = (TextView) mAddTemplateFileView.findViewById(2131756485);
        TextView confirm = (TextView) mAddTemplateFileView.findViewById(2131756486);
        cancle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddTemplateFileDialog != null) {
                    mAddTemplateFileDialog.dismiss();
                }
                // Declining the template step still closes this screen, because the customer has
                // already been created on the server.
                finish();
            }
        });

        confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAddTemplateFileDialog != null) {
                    mAddTemplateFileDialog.dismiss();
                }
                // Passes the shop id and the customer_id returned by the create call, then
                // finishes so that back navigation does not return to a form that was already
                // submitted.
                Intent i = new Intent(AddCustomerActivity.this, CustomerAddTemplateFileActivity.class);
                i.putExtra("shop_id", shop_id);
                i.putExtra("customer_id", customer_id);
                startActivity(i);
                finish();
            }
        });


        mAddTemplateFileDialog.setContentView(mAddTemplateFileView);
        mAddTemplateFileDialog.getWindow().setGravity(Gravity.CENTER);
        mAddTemplateFileDialog.show();
    }

    /**
     * 保存
     */
    final void clickBaocun() {
        // Shown before any checks; every exit path below, including the empty-name case, dismisses
        // it again.
        dialogLoading.show();
        String weixin = mAdd_customer_icon_et_customer_et_weixin.getText().toString().trim();
        String name = mAdd_customer_icon_et_customer_name.getText().toString().trim();
        String phone = mAdd_customer_icon_et_customer_tellphone.getText().toString().trim();
        String Xingzuo = mAdd_customer_icon_et_customer_et_xingzuo.getText().toString().trim();
        String beizu = mAdd_customer_et_beizu.getText().toString().trim();

        //客户基本信息，json字符串，(例可以包含的信息：身高 ，体重，)
        Map<String, String> BaseInfoMap = new HashMap<>();
        // Each entry is expected as "label:value"; for example "体重:60" splits into ["体重", "60"]
        // and stores weight=60. Labels that match none of the branches are dropped.
        for (int i = 0; i < mBasicInformationDats.size(); i++) {
            List<String> B = StringToList(mBasicInformationDats.get(i), ":");
            TypeBean mTypeBean = new TypeBean();
            for (int j = 0; j < B.size(); j++) {
                if ("身高".equals(B.get(0))) {
                    BaseInfoMap.put("height", B.get(1));
                } else if ("体重".equals(B.get(0))) {
                    BaseInfoMap.put("weight", B.get(1));
                } else if ("职业".equals(B.get(0))) {
                    BaseInfoMap.put("job", B.get(1));
                } else if ("地址".equals(B.get(0))) {
                    BaseInfoMap.put("address", B.get(1));
                } else if ("详细地址".equals(B.get(0))) {
                    BaseInfoMap.put("shop_address", B.get(1));
                } else if ("血型".equals(B.get(0))) {
                    String blood_type;
                    // Blood type is sent as a code: A型 gives 1, B型 gives 2, AB型 gives 3, O型 gives
                    // 4, and any other text gives 0.
                    if ("A型".equals(B.get(1))) {
                        blood_type = "1";
                    } else if ("B型".equals(B.get(1))) {
                        blood_type = "2";
                    } else if ("AB型".equals(B.get(1))) {
                        blood_type = "3";
                    } else if ("O型".equals(B.get(1))) {
                        blood_type = "4";
                    } else {
                        blood_type = "0";
                    }
                    BaseInfoMap.put("blood_type", blood_type + "");
                }
            }
        }
        // base_info is sent as an empty string when no label matched, whereas member_info below is
        // always serialized, so an empty map goes out as "{}".
        Gson gson1 = new Gson();
        String baseinfo = "";
        if (!BaseInfoMap.isEmpty()) {
            baseinfo = gson1.toJson(BaseInfoMap).toString();
        }

        //会员信息，Json字符串，(例可以包含的信息：介绍人，入店时间)
        Map<String, String> MemberInfoMap = new HashMap<>();
        for (int i = 0; i < mVipCustomerInformationDatas.size(); i++) {
            List<String> B = StringToList(mVipCustomerInformationDatas.get(i), ":");
            for (int j = 0; j < B.size(); j++) {
                if ("介绍人".equals(B.get(0))) {
                    MemberInfoMap.put("introducer", B.get(1));
                } else if ("入店时间".equals(B.get(0))) {
                    MemberInfoMap.put("into_shop_time", B.get(1));
                }
            }
        }

        Gson gson2 = new Gson();
        String MemberInfo = gson2.toJson(MemberInfoMap).toString();
        gson2.toJson(mAddMoreCustomerInformationDatas);

        //backup参数：备注

        HttpParams params = new HttpParams();

        Gson gson5 = new Gson();
        // Without a more-info event, body_part_info is the null field of the empty bean created in
        // initData, and the else branch sends an empty string.
        if (messageEventMessage1.body_part_info != null) {
            UpLoadMoreInformationBean mUpLoadMoreInformationBean = new UpLoadMoreInformationBean();
            mUpLoadMoreInformationBean.body_part_info = new ArrayList<>();
            for (int i = 0; i < messageEventMessage1.body_part_info.size(); i++) {
                MoreInformationBean.BodyPartInfoBean mBodyPartInfoBean = messageEventMessage1.body_part_info.get(i);
                // Copies each body part into the upload bean so that each tip's content goes out
                // as a flat list of its contentStr strings instead of the content objects.
                UpLoadMoreInformationBean.BodyPartInfoBean mBodyPartInfoBean1 = new UpLoadMoreInformationBean.BodyPartInfoBean();

                mBodyPartInfoBean1.id = mBodyPartInfoBean.id;
                mBodyPartInfoBean1.mark = mBodyPartInfoBean.mark;
                mBodyPartInfoBean1.one_title = mBodyPartInfoBean.one_title;
                mBodyPartInfoBean1.owner = mBodyPartInfoBean.owner;

                ArrayList<UpLoadMoreInformationBean.BodyPartInfoBean.TipsBean> tipsBeen = new ArrayList<>();
                // A part with null tips still gets an empty tips list, so it serializes as []
                // rather than being left out.
                if (mBodyPartInfoBean.tips != null) {

                    for (int j = 0; j < mBodyPartInfoBean.tips.size(); j++) {
                        MoreInformationBean.BodyPartInfoBean.TipsBean mTipsBean = mBodyPartInfoBean.tips.get(j);
                        UpLoadMoreInformationBean.BodyPartInfoBean.TipsBean mTipsBean1 = new UpLoadMoreInformationBean.BodyPartInfoBean.TipsBean();
                        ArrayList<String> strings = new ArrayList<>();
                        for (int k = 0; k < mTipsBean.content.size(); k++) {
                            strings.add(mTipsBean.content.get(k).contentStr);
                        }
                        mTipsBean1.two_title = mTipsBean.two_title;
                        mTipsBean1.content = strings;
                        tipsBeen.add(mTipsBean1);
                    }
                }
                mBodyPartInfoBean1.tips = tipsBeen;
                mUpLoadMoreInformationBean.body_part_info.add(mBodyPartInfoBean1);
            }
            // Only the list is serialized, so the parameter holds a JSON array, not an object
            // wrapping it.
            String s = gson5.toJson(mUpLoadMoreInformationBean.body_part_info).toString();
            params.put("body_part_info", s);

        } else {
            params.put("body_part_info", "");
        }

        // The server-side file name from uploadFile; it is null if no image was uploaded.
        params.put("image_url", mImageName);
        params.put("name", name);
        params.put("phone", phone);
        params.put("sex_level", mXingbie);
        params.put("wechat_phone", weixin);
        params.put("birthday", mTime);
        params.put("star", Xingzuo);
        // Defaults to 4 from initData and is changed only by the class dialog.
        params.put("pay_level", mCustomer_pay_level);
        params.put("tag", mCustomerType);
        params.put("base_info", baseinfo);
        params.put("member_info", MemberInfo);
        params.put("backup", beizu);
        // Name is the only field checked before posting; the parameters above are built even when
        // it is empty.
        if (!TextUtils.isEmpty(name)) {
            OkGo.<String>post("https://api.customer-app.example/shopclient/customer/addnew/" + mShopId)
                    .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                    .tag(this)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                // Status 0 means the customer was created; the new id is read from
                                // detail.customer_id to drive the template dialog.
                                if (status == 0) {
                                    if (null != dialogLoading) {
                                        dialogLoading.dismiss();
                                    }
                                    // getJSONObject throws if detail is missing, which lands in
                                    // the catch block and shows the parse-error toast.
                                    JSONObject detail = jsonObject.getJSONObject("detail");
                                    String customer_id = detail.optString("customer_id");
                                    addTemplateFileDialog(mShopId, customer_id);
                                } else {
                                    if (null != dialogLoading) {
                                        dialogLoading.dismiss();
                                    }
                                    String detail = jsonObject.optString("detail");
                                    ToastUtil.showShortToast(detail);
                                }
                            } catch (JSONException e) {

                                if (null != dialogLoading) {
                                    dialogLoading.dismiss();
                                }
                                ToastUtil.showShortToast("解析异常");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (null != dialogLoading) {
                                dialogLoading.dismiss();
                            }
                            ToastUtil.showShortToast("网络异常：" + response.code());
                        }
                    });
        } else {
            //loading
            if (null != dialogLoading) {
                // The name is blank after trimming, so no request is sent and the user is asked to
                // enter a name.
                dialogLoading.dismiss();
            }
            ToastUtil.showCenterToast("请输入姓名");
        }

    }

    private void setLoading() {
        // Builds the progress dialog once; clickBaocun and uploadFile call show() on it, so this
        // must run before either, which initData ensures.
        dialogLoading = new SweetAlertDialog(this);
        dialogLoading.setTitleText("提醒框")
                .setContentText("数据上传中......")
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }

    /**
     * 根据屏幕密度将dp转换为px
     *
     * @param dp
     * @return
     */
    private int dp2px(float dp) {
        // Multiplies by the display density and truncates to int; for example 10dp at density 2.0
        // gives 20px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 根据指定的年、月，返回该月的天数
     *
     * @param selYear  指定的年份
     * @param selMonth 指定的月份
     */

    private int getDay(int selYear, int selMonth) {
        // Treats a year as leap when it is divisible by 4, so for example 2000 gives February 29
        // days and 2001 gives 28.
        boolean isLeapYear = selYear % 4 == 0;
        int dayCount;
        switch (selMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
            case 2:
                dayCount = isLeapYear ? 29 : 28;
                break;
            // Month values outside 1 to 12 fall back to 30 days rather than failing.
            default:
                dayCount = 30;
                break;
        }
        return dayCount;
    }

    /**
     * 获取星座
     */
    final String getStar(int month, int day) {
        // The 13th name repeats the first so that late-December days can index one past month 12.
        // month must be 1 to 12, or the lookups go out of range.
        final String[] XINGZUO = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // Cutoff day for each month: a day before the cutoff belongs to the sign at index month-1,
        // and a day on or after it belongs to the sign at index month.
        int[] arr = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        //判断星座日期
        String star;
        // Example: month 3, day 25 has cutoff arr[2]=21; since 25 is not below 21, the result is
        // XINGZUO[3], "白羊座". Month 12, day 25 gives XINGZUO[12], "摩羯座".
        if (day < arr[month - 1]) {
            star = XINGZUO[month - 1];
        } else {
            star = XINGZUO[month];
        }
        return star;
    }

    /**
     * 年月日
     */
    private void initYear() {
        // Wheel index 0 is 1950, so the confirm handler adds 1950 back; for example, index 50 maps
        // to 2000.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1950, 2050);
        numericWheelAdapter1.setLabel(" 年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
    }

    private void initMonth() {
        // Months show as two digits from 01 to 12; index 0 is month 1.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel(" 月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
    }

    private void initDay(int arg1, int arg2) {
        // The day wheel is built from one year and month and is not rebuilt when the other wheels
        // move; the confirm handler clamps the chosen day instead.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(arg1, arg2), "%02d");
        numericWheelAdapter.setLabel(" 日");
        day.setViewAdapter(numericWheelAdapter);
        day.setCyclic(true);
    }

    /**
     * 生日
     */
    private void timeDialog() {
        // Returns early so repeated taps do not stack a second bottom dialog over one that is
        // open.
        if (null != mASelectTimeDialog && mASelectTimeDialog.isShowing()) {
            return;
        }
        View SelectTimeDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wheel_view, null);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

        year = (WheelView) SelectTimeDialogView.findViewById(R.id.wheelview_year);
        initYear();

        month = (WheelView) SelectTimeDialogView.findViewById(R.id.wheelview_month);
        initMonth();

        day = (WheelView) SelectTimeDialogView.findViewById(R.id.wheelview_day);
        // Sizes the day wheel for the current month and then preselects today on all three wheels.
        initDay(mYear, mMonth);


        // Converts today into wheel indices; each is an offset from the first value of its
        // adapter.
        year.setCurrentItem(mYear - 1950);
        month.setCurrentItem(mMonth - 1);
        day.setCurrentItem(mDay - 1);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        TextView confirm = (TextView) SelectTimeDialogView.findViewById(R.id.confirm1);
        TextView cancle = (TextView) SelectTimeDialogView.findViewById(2131756131);
        //确定点击事件
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selYear = year.getCurrentItem() + 1950;
                int selMonth = month.getCurrentItem() + 1;
                // Clamps the day to the real month length; for example, index 30 (day 31) with
                // month 2 of a year not divisible by 4 gives min(31, 28) = 28.
                int selDay = Math.min(day.getCurrentItem() + 1, getDay(selYear, selMonth));
                // Locale.CHINA keeps the digits ASCII, so the string is always zero-padded
                // year-month-day.
                mTime = String.format(Locale.CHINA, "%04d-%02d-%02d", selYear, selMonth, selDay);
                // The sign is derived from the clamped day, so it matches the birthday text shown
                // beside it.
                String star = getStar(selMonth, selDay);
                mAdd_customer_icon_et_customer_et_xingzuo.setText(star);
                mAdd_customer_icon_et_customer_tv_shengri.setText(mTime);
                mASelectTimeDialog.cancel();
            }
        });
        //取消点击事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mASelectTimeDialog.cancel();
            }
        });

        // A new dialog is built on each open, with the freshly inflated wheels captured by the
        // listeners above.
        mASelectTimeDialog = new BottomDialog(this, R.style.BottomDialog);
        mASelectTimeDialog.setContentView(SelectTimeDialogView);
        mASelectTimeDialog.show();
    }

    private List<String> getTypeDatas() {
        List<String> BasicInformations = new ArrayList<String>();
        // Order matters: the class wheel opens at index 0, so C类 is preselected, and the confirm
        // handler relies on that.
        BasicInformations.add("C类");
        BasicInformations.add("AA类");
        BasicInformations.add("A类");
        BasicInformations.add("B类");
        return BasicInformations;
    }

    /**
     * 类型
     */
    private void leixinDialog() {
        View TypeView = LayoutInflater.from(this).inflate(R.layout.custom_view_type_select_dialog, null);
        com.zalnerex.binli.view.wheelviewdan.WheelView wheelView = (com.zalnerex.binli.view.wheelviewdan.WheelView) TypeView.findViewById(R.id.wheelview_tag);
        TextView cancle = (TextView) TypeView.findViewById(R.id.cancle);
        TextView confirm = (TextView) TypeView.findViewById(R.id.confirm);
        //确定点击事件
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the label currently shown in the wheel; it also becomes the visible
                // class text.
                String item = wheelView.getSelectedItem();
                if ("C类".equals(item)) {
                    mCustomer_pay_level = 4;
                }
                mAdd_customer_tv_leixing.setText(item);
                mLeiXingDialog.dismiss();
            }
        });
        //取消点击事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeiXingDialog.dismiss();
            }
        });
        // Sets items before the listener is attached, so this initial selection of index 0 does
        // not call the listener.
        wheelView.setItems(getTypeDatas(), 0);
        wheelView.setOnItemSelectedListener(new com.zalnerex.binli.view.wheelviewdan.WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Maps the chosen class to pay_level. This listener runs only when the selection
                // changes, so C类 left unmoved on the wheel is set by the confirm button.
                int level2 = 1;
                if ("AA类".equals(item)) {
                    level2 = 1;
                } else if ("A类".equals(item)) {
                    level2 = 2;
                } else if ("B类".equals(item)) {
                    level2 = 3;
                } else {
                    level2 = 4;
                }
                mCustomer_pay_level = level2;
            }
        });
        // This guard runs after the view has been inflated and wired, so a second tap while the
        // dialog is open only discards the new view.
        if (null != mLeiXingDialog && mLeiXingDialog.isShowing()) {
            return;
        }


        mLeiXingDialog = new BottomDialog(this, R.style.BottomDialog);
        mLeiXingDialog.setContentView(TypeView);
        mLeiXingDialog.show();
    }

    private void imageBackSync(Intent data) {
        ArrayList<String> photos =
                data.getStringArrayListExtra("SELECTED_PHOTOS");

        //选择图片完成
        String mImgPath = photos.get(0);
        if (TextUtils.isEmpty(mImgPath)) {
            ToastUtil.showShortToast("图片选择失败");
            return;
        }
        String mCancelLoadBase64;
        try {
            mCancelLoadBase64 = ImageDeal.bitmapToString(mImgPath);
            //上传图片
            uploadFile(mCancelLoadBase64);
        } catch (FileNotFoundException e) {
            Log.e("error", "图片压缩异常-AlterInfoActivity：" + e.toString());
        } catch (NullPointerException e) {
            //忽略
        }
    }

    /**
     * 上传图片
     *
     * @param mDingDanPath 文件路径
     */
    public void uploadFile(String mDingDanPath) {
        // The argument is what ImageDeal.bitmapToString returned and is used here as a local file
        // path.
        final File file = new File(mDingDanPath);
        // Missing or zero-length files are rejected before the loading dialog is shown, so no
        // request is sent.
        if (!file.exists() || file.length() <= 0) {
            ToastUtil.showShortToast("本地文件上传失败");
            Log.e("error", "本地没有文件");
            return;
        }

        // The same loading dialog as the save flow; each callback below dismisses it.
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
                                JSONObject jsonObject1 = jsonObject.optJSONObject("detail");
                                // Both values come from the detail object: the path is used for
                                // display here, and the name is posted later as image_url.
                                mImageUrl = jsonObject1.optString("path");
                                mImageName = jsonObject1.optString("name");
                                ImageUtil.getInstance().showFinishRoundImage(AddCustomerActivity.this, mImageUrl, mAdd_customer_icon_iv, dialogLoading);

                                // Passes the local file path to FileUtils.clearPath once the
                                // server has accepted the upload.
                                FileUtils.clearPath(mDingDanPath);
                            } else {
                                String detail = jsonObject.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("图片上传成功,解析异常!");
                        }
                        // Runs after success, server error and parse error alike, so the dialog
                        // never stays up after a response.
                        dialogLoading.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The toast shows both the HTTP code and the raw body, since a failed
                        // response may not be JSON.
                        ToastUtil.showShortToast("错误码:" + response.code() +
                                ",错误原因:" + response.body());
                        dialogLoading.dismiss();
                    }
                });

    }

    /**
     * Flow layout with 10dp spacing, so tags wrap onto new rows; the same setup is repeated for
     * basic info and member info.
     */
    private void setCustomerTypeRcy(ArrayList<String> mCustomerTypeDats) {
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        mAdd_customer_biaoqian_rcy.setLayoutManager(mFlowLayoutManager);
        mAdd_customer_biaoqian_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
        // The adapter is built on the field list itself, which onActivityResult mutates in place
        // before calling notifyDataSetChanged.
        mAddCustomerTypeAdapter = new AddCustomerTypeAdapter(this, mCustomerTypeDats);
        mAdd_customer_biaoqian_rcy.setAdapter(mAddCustomerTypeAdapter);
    }


    private void setBasicInformationRcy(ArrayList<String> mBasicInformationDats) {
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        mAdd_customer_rcy_jibenxinxi.setLayoutManager(mFlowLayoutManager);
        mAdd_customer_rcy_jibenxinxi.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
        mAddCustomerTypeAdapter1 = new AddCustomerTypeAdapter1(this, mBasicInformationDats);
        mAdd_customer_rcy_jibenxinxi.setAdapter(mAddCustomerTypeAdapter1);
    }

    private void setVipCustomerInformation() {
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        mAdd_customer_huiyuanxinxi_rcy.setLayoutManager(mFlowLayoutManager);
        mAdd_customer_huiyuanxinxi_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
        mAddCustomerTypeAdapter2 = new AddCustomerTypeAdapter2(this, mVipCustomerInformationDatas);
        mAdd_customer_huiyuanxinxi_rcy.setAdapter(mAddCustomerTypeAdapter2);
    }

    /**
     * Only the layout manager is set here; the adapter is attached when the EventBus event arrives
     * in Event.
     */
    private void setMoreCustomerInformation(ArrayList<AddMoreCustomerInformationBean> mAddMoreCustomerInformationDatas) {
        mAdd_customer_wenti_rcy.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void initViews() {
        TextView mAdd_customer_tv_quxiao = (TextView) findViewById(R.id.add_customer_tv_quxiao);
        mAdd_customer_tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdd_customer_tv_baocun = (TextView) findViewById(R.id.add_customer_tv_baocun);


        //微信
        mAdd_customer_icon_et_customer_et_weixin = (EditText) findViewById(R.id.add_customer_icon_et_customer_et_weixin);
        mAdd_customer_icon_et_customer_et_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdd_customer_icon_et_customer_et_weixin.setCursorVisible(true);
            }
        });
        //性别
        mAdd_customer_icon_et_customer_xingbie = (RadioGroup) findViewById(R.id.add_customer_icon_et_customer_xingbie);
        //名字
        mAdd_customer_icon_et_customer_name = (EditText) findViewById(R.id.add_customer_icon_et_customer_name);
        mAdd_customer_icon_et_customer_name.setFilters(new InputFilter[]{new CustomerNameFilter()});
        mAdd_customer_icon_et_customer_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdd_customer_icon_et_customer_name.setCursorVisible(true);
            }
        });
        //电话
        mAdd_customer_icon_et_customer_tellphone = (EditText) findViewById(R.id.add_customer_icon_et_customer_tellphone);
        mAdd_customer_icon_et_customer_tellphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdd_customer_icon_et_customer_tellphone.setCursorVisible(true);
            }
        });
        //图片
        mAdd_customer_icon_iv = (RoundedImageView) findViewById(R.id.add_customer_icon_iv);
        //选择图片
        mAdd_customer_set_image_rl = (RelativeLayout) findViewById(R.id.add_customer_set_image_rl);
        //tag
        mAdd_customer_leixing_rl = (RelativeLayout) findViewById(R.id.add_customer_leixing_rl);
        //基本信息
        mAdd_customer_rl_jibenxinxi = (RelativeLayout) findViewById(R.id.add_customer_rl_jibenxinxi);
        //会员信息
        mAdd_customer_huiyuanxinxi_iv = (ImageView) findViewById(R.id.add_customer_huiyuanxinxi_iv);
        //客户标签
        mAdd_customer_rl_biaoqian = (RelativeLayout) findViewById(R.id.add_customer_rl_biaoqian);
        //更多信息
        mAdd_customer_rl_add_mor_formation = (RelativeLayout) findViewById(R.id.add_customer_rl_add_mor_formation);
        //生日
        mAdd_customer_icon_et_customer_et_shengri = (ImageView) findViewById(R.id.add_customer_icon_et_customer_et_shengri);
        //星座
        mAdd_customer_icon_et_customer_et_xingzuo = (TextView) findViewById(R.id.add_customer_icon_et_customer_et_xingzuo);
        //备注
        mAdd_customer_et_beizu = (EditText) findViewById(R.id.add_customer_et_beizu);
        mAdd_customer_et_beizu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdd_customer_et_beizu.setCursorVisible(true);
            }
        });
        //生日
        mAdd_customer_icon_et_customer_tv_shengri = (TextView) findViewById(R.id.add_customer_icon_et_customer_tv_shengri);
        //类型
        mAdd_customer_tv_leixing = (TextView) findViewById(R.id.add_customer_tv_leixing);
        //标签

        mAdd_customer_biaoqian_rcy = (RecyclerView) findViewById(R.id.add_customer_biaoqian_rcy);
        //基本情况
        mAdd_customer_rcy_jibenxinxi = (RecyclerView) findViewById(R.id.add_customer_rcy_jibenxinxi);
        //会员信息
        mAdd_customer_huiyuanxinxi_rcy = (RecyclerView) findViewById(R.id.add_customer_huiyuanxinxi_rcy);
        mAdd_customer_wenti_rcy = (RecyclerView) findViewById(R.id.add_customer_wenti_rcy);


        mAdd_customer_icon_et_customer_et_shengri.setOnClickListener(this);
        //保存
        mAdd_customer_tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through clickBaocun, which performs the name check and the network
                // call.
                clickBaocun();
            }
        });


    }

    protected void initData() {
        // Defaults that are posted if the user never touches the class wheel or the gender radios.
        mCustomer_pay_level = 4;
        mXingbie = 2;
        // Non-null placeholder so that clickBaocun's body_part_info check works before any event
        // arrives.
        messageEventMessage1 = new MoreInformationBean();

        // Fixed crop output path under external storage; each new crop writes to the same file.
        outPath = Environment.getExternalStorageDirectory() + "/wpbinli360/images/head.png";

        //性别
        mAdd_customer_icon_et_customer_xingbie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked button's label: "男" maps to 1, and any other checked button
                // maps to 2.
                RadioButton viewById = (RadioButton) findViewById(mAdd_customer_icon_et_customer_xingbie.getCheckedRadioButtonId());
                int checkedRadioButtonId = mAdd_customer_icon_et_customer_xingbie.getCheckedRadioButtonId();
                String s = viewById.getText().toString();
                int i;
                if ("男".equals(s)) {
                    i = 1;
                } else {
                    i = 2;
                }
                mXingbie = i;
            }
        });
        //tag
        mCustomerTypeDats = new ArrayList<>();
        //基本
        mBasicInformationDats = new ArrayList<>();
        //会员信息
        mVipCustomerInformationDatas = new ArrayList<>();
        //更多
        mAddMoreCustomerInformationDatas = new ArrayList<>();

        // These views route to this activity's onClick, which dispatches by view id.
        mAdd_customer_set_image_rl.setOnClickListener(this);
        mAdd_customer_leixing_rl.setOnClickListener(this);
        mAdd_customer_rl_jibenxinxi.setOnClickListener(this);
        mAdd_customer_huiyuanxinxi_iv.setOnClickListener(this);
        mAdd_customer_rl_biaoqian.setOnClickListener(this);
        mAdd_customer_rl_add_mor_formation.setOnClickListener(this);
        setCustomerTypeRcy(mCustomerTypeDats);
        setBasicInformationRcy(mBasicInformationDats);
        setVipCustomerInformation();
        // Must follow the list creation above, since each setter hands its list to a new adapter.
        setMoreCustomerInformation(mAddMoreCustomerInformationDatas);
        //loading
        setLoading();
    }


    private List<String> StringToList(String mCustomerType) {
        // Comma split; Arrays.asList returns a fixed-size list, so callers copy it with addAll
        // instead of keeping it. An empty string yields one empty entry.
        List<String> data = Arrays.asList(mCustomerType.split(","));
        return data;
    }

    private List<String> StringToList(String mCustomerType, String mMine) {
        // The separator is passed to String.split, so it is treated as a regular expression; ":"
        // matches literally.
        List<String> data = Arrays.asList(mCustomerType.split(mMine));
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child screen is matched by its request and result code pair; result extras replace
        // the previous list content rather than adding to it.
        if (requestCode == 100 && resultCode == 101) {
            mCustomerTypeDats.clear();
            mCustomerType = data.getStringExtra("CustomerType");
            // Only the tag result is checked for emptiness; an empty string leaves the tag list
            // empty.
            if (!TextUtils.isEmpty(mCustomerType)) {
                List<String> strings = StringToList(mCustomerType);
                mCustomerTypeDats.addAll(strings);
            }
            mAddCustomerTypeAdapter.notifyDataSetChanged();
        } else if (requestCode == 102 && resultCode == 103) {
            mBasicInformationDats.clear();
            mBasicInformation = data.getStringExtra("BasicInformationActivity");
            List<String> strings = StringToList(mBasicInformation);
            mBasicInformationDats.addAll(strings);
            mAddCustomerTypeAdapter1.notifyDataSetChanged();
        } else if (requestCode == 104 && resultCode == 105) {
            mVipCustomerInformationDatas.clear();
            mVipCustomerInformation = data.getStringExtra("VipCustomerInformationActivity");
            List<String> strings = StringToList(mVipCustomerInformation);
            mVipCustomerInformationDatas.addAll(strings);
            mAddCustomerTypeAdapter2.notifyDataSetChanged();
        } else if (requestCode == 106 && resultCode == 107) {

        } else if (requestCode == 108 && resultCode == 109) {

        } else if (requestCode == 233 && resultCode == RESULT_OK) {
            //选择图片完成
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Uses the first selected path and starts a square crop that writes to outPath; the
            // crop result is handled in the REQUEST_CROP branch below.
            String path = photos.get(0);
            Uri imageurl = Uri.fromFile(new File(path));
            Uri imageurlout = Uri.fromFile(new java.io.File(outPath));
            Crop.of(imageurl, imageurlout).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            //图片裁剪成功
            try {
                // Turns the cropped file into the path that uploadFile expects, and uploads it
                // immediately.
                String mCancelLoadBase64 = ImageDeal.bitmapToString(outPath);
                //上传图片
                uploadFile(mCancelLoadBase64);
            } catch (FileNotFoundException e) {
                Log.e("error", "REQUEST_CROP：" + e.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.add_customer_set_image_rl://图片
                selectImage();
                break;
            case R.id.add_customer_icon_et_customer_et_shengri://生日
                timeDialog();
                break;
            case R.id.add_customer_leixing_rl://类型
                leixinDialog();
                break;
            case R.id.add_customer_rl_jibenxinxi://基本情况
                i = new Intent(this, BasicInformationActivity.class);
                i.putExtra("from", "AddCustomerActivity");
                // Passes the last returned string back so that the child screen can show the
                // current values; the result comes back under request 102.
                i.putExtra("AddCustomerActivity", mBasicInformation);
                requestCode = 102;
                startActivityForResult(i, requestCode);
                break;
            case R.id.add_customer_huiyuanxinxi_iv://会员信息
                i = new Intent(this, VipCustomerInformationActivity.class);
                i.putExtra("from", "AddCustomerActivity");
                i.putExtra("AddCustomerActivity", mVipCustomerInformation);
                requestCode = 104;
                startActivityForResult(i, requestCode);
                break;
            case R.id.add_customer_rl_biaoqian://客户标签
                i = new Intent(this, CustomerTypeActivity.class);
                i.putExtra("CustomerType", mCustomerType);
                requestCode = 100;
                startActivityForResult(i, requestCode);
                break;
            case R.id.add_customer_rl_add_mor_formation://更多信息
                i = new Intent(this, AddMoreCustomerInformation.class);
                // The previous event bean, if any, is sent so that the more-info screen opens with
                // the data already entered.
                if (messageEventMessage != null) {
                    i.putExtra("data", messageEventMessage);
                }
                i.putExtra("shop_id", mShopId);
                requestCode = 106;
                startActivityForResult(i, requestCode);
                break;
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // initViews must come first, because initData attaches listeners to the views it finds.
        initViews();
        initData();
        Intent intent = getIntent();
        // Read after initData, so nothing in the setup methods can use the shop id; it is read
        // later by the save, more-info and event paths.
        mShopId = intent.getStringExtra("shop_id");
        // Registers for NewMoreCustomerInformationEvent, which Event handles; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the uploads and saves tagged with this activity so their callbacks do not update
        // a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void selectImage() {
        // Allows a single photo from the gallery only (camera, GIF and preview are off), and
        // starts with the picker's request code.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * Runs on the main thread, so it can replace the RecyclerView adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(NewMoreCustomerInformationEvent messageEvent) {
        // Stores the same bean in both fields: one is sent back to the more-info screen, and the
        // other is read by clickBaocun.
        messageEventMessage = messageEvent.getMessage();
        messageEventMessage1 = messageEventMessage;
        // A new adapter is created for each event, with "1" and the shop id passed through to it.
        mAddCustomerMoreInformationAdapter = new AddCustomerMoreInformationAdapter5(this, messageEventMessage, "1", mShopId);
        mAdd_customer_wenti_rcy.setAdapter(mAddCustomerMoreInformationAdapter);
    }

    /**
     * Created in setLoading from initData; used by both the save and upload flows.
     */
    SweetAlertDialog dialogLoading;
}
