/*
 * Edits two member details of a customer, the introducer name and the shop-entry date, and hands
 * them back to the caller as one "title:name" string joined by commas. initViews reads the intent
 * extras. initData binds the views. initListener parses the incoming string into mDatas and fills
 * the two fields. Tapping the icon opens a year/month/day wheel dialog that sets mTime and the
 * date text. Saving rebuilds mDatas and the string. When opened from the update screen, it posts
 * them to the server before returning result 105; otherwise it returns result 105 at once.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.AddCustomerBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.wheelview.adapter.NumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import com.zalnerex.binli.view.BottomDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VipCustomerInformationActivity extends BaseXActivity implements View.OnClickListener {
    /**
     * The three wheel fields are reassigned every time timeDialog builds a new dialog view, and
     * its confirm handler reads whichever set was assigned last.
     */
    WheelView day;
    BottomDialog mASelectTimeDialog;
    private String mCustomerId;
    private ArrayList<AddCustomerBean> mDatas;
    private String mFrom;
    private ImageView mVip_customer_information_iv_shopname_icon;
    private TextView mVip_customer_information_tv_shopname;
    TextView mVip_customer_information_tv_shoptime;
    TextView mVip_customer_information_ty_jieshanren_name;
    /**
     * Raw incoming value from the "AddCustomerActivity" extra, in the same "title:name,title:name"
     * shape that clickBaocun produces.
     */
    private String mVipfromationContent;
    WheelView month;
    WheelView year;
    /**
     * Set only by the dialog's confirm button, as yyyy-MM-dd; when non-empty it takes precedence
     * over the date text in clickBaocun.
     */
    String mTime;
    String mVipInformation;

    /**
     * String.split treats the separator as a regular expression and drops trailing empty strings;
     * the callers' "," and ":" have no special regex meaning, and the returned list is fixed-size.
     */
    private List<String> StringToList(String text, String separator) {
        return Arrays.asList(text.split(separator));
    }

    final void clickBaocun() {
        // Cleared so that entries parsed in initListener, or added by an earlier save, are not
        // sent or serialized twice.
        this.mDatas.clear();
        String introducer = this.mVip_customer_information_ty_jieshanren_name.getText().toString().trim();
        String shopTime = this.mVip_customer_information_tv_shoptime.getText().toString().trim();
        HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(introducer)) {
            httpParams.put("introducer", introducer);
            AddCustomerBean addCustomerBean = new AddCustomerBean();
            addCustomerBean.title = "介绍人";
            addCustomerBean.name = introducer;
            this.mDatas.add(addCustomerBean);
        }
        // A date picked in the dialog wins; otherwise whatever text the date view already shows,
        // such as a value loaded in initListener, is kept.
        if (!TextUtils.isEmpty(this.mTime)) {
            httpParams.put("into_shop_time", this.mTime);
            AddCustomerBean addCustomerBean2 = new AddCustomerBean();
            addCustomerBean2.title = "入店时间";
            addCustomerBean2.name = this.mTime;
            this.mDatas.add(addCustomerBean2);
        } else if (!TextUtils.isEmpty(shopTime)) {
            httpParams.put("into_shop_time", shopTime);
            AddCustomerBean addCustomerBean3 = new AddCustomerBean();
            addCustomerBean3.title = "入店时间";
            addCustomerBean3.name = shopTime;
            this.mDatas.add(addCustomerBean3);
        }
        // Build "title:name" pairs separated by commas
        this.mVipInformation = "";
        // Order follows mDatas, introducer first: introducer "A" and date "2024-03-05" give
        // "介绍人:A,入店时间:2024-03-05"; with both fields empty the result is "".
        for (int i = 0; i < this.mDatas.size(); i++) {
            AddCustomerBean addCustomerBean4 = this.mDatas.get(i);
            String str = addCustomerBean4.title + ":" + addCustomerBean4.name;
            if (i == this.mDatas.size() - 1) {
                this.mVipInformation += str;
            } else {
                this.mVipInformation += str + ",";
            }
        }
        Logger.e("sdkfjsdjkf", this.mDatas.toString());
        Logger.e("sdkfjsdjkf1", this.mVipInformation);
        // Only the update screen sends the change to the server; the result is returned only after
        // a status of 0.
        if ("CustomerInformationUpdateActivity".equals(this.mFrom)) {
            // The POST carries only the non-empty fields from httpParams, with the app's token in
            // the Authorization header, and is tagged with this activity.
            OkGo.<String>post("http://api.shop.example/shopclient/customer/update/memberinfo/" + this.mCustomerId).headers("Authorization", "Token " + MyApplication.getInstance().getToken()).tag(this).params(httpParams).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Logger.e("sdfkdjfjdfk", response.toString());
                    // Transport or HTTP failures keep the screen open and show the response code.
                    ToastUtil.showShortToast("网络异常：" + response.code());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // The body is expected to be JSON; status 0 means success, and any other
                        // status shows the server's "detail" text.
                        if (jsonObject.optInt("status") == 0) {
                            ToastUtil.showCenterToast("成功");
                            Intent intent = new Intent();
                            intent.putExtra("VipCustomerInformationActivity", VipCustomerInformationActivity.this.mVipInformation);
                            VipCustomerInformationActivity.this.setResult(105, intent);
                            VipCustomerInformationActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast(jsonObject.optString("detail"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showShortToast("解析异常");
                    }
                }
            });
        } else {
            // Other callers get the serialized string back with result code 105 and no network
            // request.
            Intent intent = new Intent();
            intent.putExtra("VipCustomerInformationActivity", this.mVipInformation);
            setResult(105, intent);
            finish();
        }
    }

    /**
     * Any year divisible by 4 is treated as a leap year: year 2024, month 2 gives 29, and 2023
     * gives 28. A month outside 1 to 12 falls to 30.
     */
    private int getDay(int year, int month) {
        boolean isLeapYear = true;
        if (year % 4 != 0) {
            isLeapYear = false;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 30;
        }
    }

    private void initDay(int year, int month) {
        // Day values run from 1 to the month's length, zero-padded to two digits.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(year, month), "%02d");
        numericWheelAdapter.setLabel(" 日");
        this.day.setViewAdapter(numericWheelAdapter);
        this.day.setCyclic(true);
    }

    private void initMonth() {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter.setLabel(" 月");
        this.month.setViewAdapter(numericWheelAdapter);
        this.month.setCyclic(true);
    }

    private void initYear() {
        // Years run from 1950 to 2050, which is why timeDialog offsets the wheel index by 1950.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1950, 2050);
        numericWheelAdapter.setLabel(" 年");
        this.year.setViewAdapter(numericWheelAdapter);
        this.year.setCyclic(true);
    }

    /**
     * The day wheel is sized from today's month and is not rebuilt when the year or month wheel
     * changes, so the confirm handler clamps the day.
     */
    private void timeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.time_choice, null);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DATE);
        this.year = (WheelView) dialogView.findViewById(R.id.year);
        initYear();
        this.month = (WheelView) dialogView.findViewById(R.id.month);
        initMonth();
        this.day = (WheelView) dialogView.findViewById(R.id.day);
        initDay(curYear, curMonth);
        // Wheel items start at year 1950, month 1 and day 1
        this.year.setCurrentItem(curYear - 1950);
        this.month.setCurrentItem(curMonth - 1);
        this.day.setCurrentItem(curDay - 1);
        this.year.setVisibleItems(7);
        this.month.setVisibleItems(7);
        this.day.setVisibleItems(7);
        TextView textView = (TextView) dialogView.findViewById(R.id.confirm);
        TextView textView2 = (TextView) dialogView.findViewById(R.id.cancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selYear = VipCustomerInformationActivity.this.year.getCurrentItem() + 1950;
                int selMonth = VipCustomerInformationActivity.this.month.getCurrentItem() + 1;
                // Clamping keeps the date valid when the chosen month is shorter than the wheel:
                // day 31 with April selected gives min(31, 30) = 30.
                int selDay = Math.min(VipCustomerInformationActivity.this.day.getCurrentItem() + 1, getDay(selYear, selMonth));
                // A fixed locale keeps the digits ASCII whatever the device locale is.
                VipCustomerInformationActivity.this.mTime = String.format(Locale.CHINA, "%04d-%02d-%02d", selYear, selMonth, selDay);
                VipCustomerInformationActivity.this.mVip_customer_information_tv_shoptime.setText(VipCustomerInformationActivity.this.mTime);
                ToastUtil.showCenterToast(VipCustomerInformationActivity.this.mTime);
                VipCustomerInformationActivity.this.mASelectTimeDialog.cancel();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipCustomerInformationActivity.this.mASelectTimeDialog.cancel();
            }
        });
        // A new dialog is created only if none is showing; otherwise the view inflated above is
        // discarded.
        if (this.mASelectTimeDialog == null || !this.mASelectTimeDialog.isShowing()) {
            this.mASelectTimeDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            this.mASelectTimeDialog.setContentView(dialogView);
            this.mASelectTimeDialog.show();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_vip_customer_information);
        this.mFrom = getIntent().getStringExtra("from");
        if ("CustomerInformationUpdateActivity".equals(this.mFrom)) {
            // The customer id is read only for the update screen, which is the only path that uses
            // it in the URL.
            this.mCustomerId = getIntent().getStringExtra("mCustomer_id");
        }
        this.mVipfromationContent = getIntent().getStringExtra("AddCustomerActivity");
        setBackTitle("返回");
        setBarTitle("会员信息");
        // The header's save action runs clickBaocun.
        showDescWithColor("保存", 2131623961).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBaocun();
            }
        });
    }

    @Override
    protected void initData() {
        this.mVip_customer_information_ty_jieshanren_name = (TextView) findViewById(R.id.vip_customer_information_ty_jieshanren_name);
        this.mVip_customer_information_ty_jieshanren_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reshows the cursor when the introducer field is tapped.
                VipCustomerInformationActivity.this.mVip_customer_information_ty_jieshanren_name.setCursorVisible(true);
            }
        });
        this.mVip_customer_information_tv_shoptime = (TextView) findViewById(R.id.vip_customer_information_tv_shoptime);
        this.mVip_customer_information_iv_shopname_icon = (ImageView) findViewById(R.id.vip_customer_information_iv_shopname_icon);
    }

    @Override
    protected void initListener() {
        // mDatas is created here and clickBaocun clears it, so saving relies on this method having
        // run first.
        this.mDatas = new ArrayList<>();
        this.mVip_customer_information_iv_shopname_icon.setOnClickListener(this);
        if (!TextUtils.isEmpty(this.mVipfromationContent)) {
            Logger.e("sdfksdfjksdk", this.mVipfromationContent);
            List<String> entries = StringToList(this.mVipfromationContent, ",");
            Logger.e("sdkfjhsjkdf", entries.size() + "");
            // Each comma-separated entry should be "title:name", but a name containing a comma was
            // also split.
            for (int i = 0; i < entries.size(); i++) {
                Logger.e("sdkfnsdkfjsd", entries.get(0));
                List<String> pair = StringToList(entries.get(i), ":");
                Logger.e("sdkfnsdkfjsd", pair.get(0));
                Logger.e("sdkjfnkdjfnsjkd", pair.size() + "");
                Logger.e("sdkjfnkdjfnsjkd", pair.toString() + "");
                // A fragment without a colon is glued back onto the previous name:
                // "介绍人:A,B,入店时间:2024-03-05" yields the names "A,B" and "2024-03-05". A leading
                // fragment with no previous entry is dropped.
                if (pair.size() < 2) {
                    if (!this.mDatas.isEmpty()) {
                        AddCustomerBean last = this.mDatas.get(this.mDatas.size() - 1);
                        last.name += "," + entries.get(i);
                    }
                    continue;
                }
                AddCustomerBean addCustomerBean = new AddCustomerBean();
                // If a name contained a colon, only the part before it is kept.
                addCustomerBean.title = pair.get(0);
                addCustomerBean.name = pair.get(1);
                this.mDatas.add(addCustomerBean);
            }
            // Known titles fill their view, and the first entry with any other title ends the
            // method, so entries after it are not shown.
            for (int i2 = 0; i2 < this.mDatas.size(); i2++) {
                AddCustomerBean addCustomerBean2 = this.mDatas.get(i2);
                String str = addCustomerBean2.title;
                Logger.e("dkfnsdkfsdf", str);
                Logger.e("dkfnsdkfsdf", addCustomerBean2.name);
                if ("介绍人".equals(str)) {
                    this.mVip_customer_information_ty_jieshanren_name.setText(addCustomerBean2.name);
                } else if ("入店时间".equals(str)) {
                    this.mVip_customer_information_tv_shoptime.setText(addCustomerBean2.name);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the date icon is registered with this listener, and it opens the date picker.
        switch (view.getId()) {
            case R.id.vip_customer_information_iv_shopname_icon:
                Logger.e("jasdhasjkdnad", "zoulemei");
                timeDialog();
                break;
        }
    }
}
