/*
 * Lets a user view and change a shop's working hours: start and end times are loaded from the
 * server in initExtra, picked through a bottom-sheet hour/minute wheel dialog, and posted back on
 * save. Tapping either row calls onClick, which passes "start" or "end" to showDateAndTime. That
 * dialog's confirm button writes an HH:mm string into the matching TextView. clickBaoCun then
 * reads both TextViews, rejects empty or placeholder values, and sends them with the shop id taken
 * from the intent. The two TextViews are the state shared between loading, picking and saving.
 */
package com.zalnerex.binli.ui.activity.customer;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.WorkTimeBean;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
import com.zalnerex.binli.utils.GsonUtil;
import com.zalnerex.binli.utils.Logger;
import com.zalnerex.binli.utils.ToastUtil;
import com.zalnerex.binli.utils.wheelview.adapter.HouseNumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.adapter.NumericWheelAdapter;
import com.zalnerex.binli.utils.wheelview.widget.WheelView;
import com.zalnerex.binli.view.BottomDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * Registered with ARouter under this path so it can be opened by path; the shop_id extra it reads
 * is needed by both network calls.
 */
@Route(path = "/appoint/schedule_manage")
public class WorkTimeSettingActivity extends BaseXActivity implements View.OnClickListener {
    private RelativeLayout mWork_time_setting_rl_start;
    /**
     * Holds the start time the user sees; filled by the server load or the picker and read back on
     * save, so its text is exactly the value submitted.
     */
    TextView mWork_time_setting_tv_start;
    private RelativeLayout mWork_time_setting_rl_end;
    TextView mWork_time_setting_tv_end;
    /**
     * Shop id from the shop_id intent extra, appended to the load and save URLs; if the extra is
     * absent, string concatenation appends the text "null".
     */
    private String mShop_id;
    /**
     * Kept so the confirm and cancel handlers can close the dialog, and so a tap while it is
     * showing does not open a second one.
     */
    BottomDialog mASelectTimeDialog;
    /**
     * Hour and minute wheels of the most recently inflated dialog view; reassigned on every
     * showDateAndTime call.
     */
    WheelView kaiShiHour;
    WheelView kaiShiMins;
    private WheelView kaiShiYear;
    private WheelView kaiShiMonth;
    private WheelView kaiShiDay;

    /**
     * 点击保存
     */
    final void clickBaoCun() {
        String startTime = mWork_time_setting_tv_start.getText().toString().trim();
        String endTime = mWork_time_setting_tv_end.getText().toString().trim();
//        判断是否符合要求
        HttpParams params = new HttpParams();
        // Each time must be non-empty and not the placeholder string; the first failing check
        // shows a toast and returns before any request is built.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showShortToast("请选择上班时间");
            return;
        } else if (!TextUtils.isEmpty(startTime)) {
            if ("请选择".equals(startTime)) {
                ToastUtil.showShortToast("请选择上班时间");
                return;
            }
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showShortToast("请选择下班时间");
            return;
        } else if (!TextUtils.isEmpty(endTime)) {
            if ("请选择".equals(endTime)) {
                ToastUtil.showShortToast("请选择下班时间");
                return;
            }
        }
        // Times go as form fields, e.g. work_time=09:00 and after_work=18:00.
        params.put("work_time", startTime);
        params.put("after_work", endTime);
        Logger.e("daksjhfdksdjfhkdsf", params.toString());

//        提交
        Logger.e("daksjhfdksdjfhkdsf", params.toString());
        String url = "https://www.app-server.example/appointment/work/time/setting/" + mShop_id;
        // Tagged with this activity so OkGo can find or cancel the request by tag.
        OkGo.<String>post(url)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the HTTP status code of the failed response.
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            // Status 0 closes the screen; any other status shows the server's
                            // detail text and leaves the entered times in place.
                            if (status == 0) {
                                ToastUtil.showShortToast("成功");
                                WorkTimeSettingActivity.this.finish();
                            } else {
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON lands here; the screen stays open.
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    /**
     * 根据分钟滚轮位置获取分钟数
     *
     * @param position 分钟位置
     */
    final int getSelectMinTime(int position) {
        // initMins gives the minute wheel only two positions, so position 0 maps to 0 minutes and
        // any other position to 30, e.g. position 1 gives 30.
        if (position == 0) {
            return 0;
        }
        return 30;
    }

    /**
     * 实例化小时
     */
    private void initHour() {
        // Hours 0 to 23, so an item's index equals its hour; that is why the confirm handler uses
        // getCurrentItem directly as the hour.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        numericWheelAdapter.setLabel(" 时");
        kaiShiHour.setViewAdapter(numericWheelAdapter);
        // Cyclic, so scrolling past 23 wraps back to 0.
        kaiShiHour.setCyclic(true);

    }

    private void initMins() {
        // Range 0..1: the index is turned into 0 or 30 minutes by getSelectMinTime rather than
        // used as a minute count.
        HouseNumericWheelAdapter numericWheelAdapter = new HouseNumericWheelAdapter(this, 0, 1, "%02d");
        numericWheelAdapter.setLabel(" 分");
        kaiShiMins.setViewAdapter(numericWheelAdapter);
        kaiShiMins.setCyclic(false);
    }

    /**
     * @param type 判断时间类型
     */
    private void showDateAndTime(final String type) {
//          生成一个dateview
        View view = LayoutInflater.from(this).inflate(R.layout.view_commit_new_year_checked, null);
        // The wheels are preset from the current clock so the picker opens near the present time.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        kaiShiHour = (WheelView) view.findViewById(R.id.id_hour);
        initHour();
        kaiShiMins = (WheelView) view.findViewById(R.id.id_mins);
        initMins();
        kaiShiHour.setCurrentItem(hour);
        kaiShiMins.setCurrentItem(mins);
        kaiShiHour.setVisibleItems(7);
        kaiShiMins.setVisibleItems(7);
        TextView commit = (TextView) view.findViewById(R.id.view_commit_new_year_checked_commit);
        TextView cancel = (TextView) view.findViewById(R.id.view_commit_new_year_checked_cancel);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectMinTime = getSelectMinTime(kaiShiMins.getCurrentItem());
                // Builds HH:mm, e.g. hour index 9 and minute index 1 give "09:30".
                String format = String.format(Locale.CHINA, "%02d:%02d", kaiShiHour.getCurrentItem(), selectMinTime);
                Logger.e("sdfkjsdfkjsdkjf",format);
                // type picks the target TextView; any other value writes nothing, but the dialog
                // is still closed.
                if ("start".equals(type)) {
                    mWork_time_setting_tv_start.setText(format);
                } else if ("end".equals(type)) {
                    mWork_time_setting_tv_end.setText(format);
                }
                mASelectTimeDialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mASelectTimeDialog.cancel();
            }
        });
        // While a dialog is already showing, no new one is created and this freshly inflated view
        // is not displayed.
        if (mASelectTimeDialog != null && mASelectTimeDialog.isShowing()) {
            return;
        }
//          生成dialog
        mASelectTimeDialog = new BottomDialog(this, R.style.dialogWindowAnim);
//          设置布局
        mASelectTimeDialog.setContentView(view);
//          显示
        mASelectTimeDialog.show();
    }

    @Override
    protected void initViews() {
        // The save action in the title bar routes to clickBaoCun.
        setContentView(R.layout.activity_work_time_setting);
        setBarTitle("工作时间设置");
        setBackTitle("返回");
        showDescWithColor("保存", R.color.black_title)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBaoCun();
                    }
                });
        // Stored here so the load in initExtra and the save in clickBaoCun can build their URLs.
        mShop_id = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected void initData() {
        // These views are used by initListener, the load callback and clickBaoCun, so they must be
        // found before any of those run.
        mWork_time_setting_rl_start = (RelativeLayout) findViewById(R.id.work_time_setting_rl_start);
        mWork_time_setting_tv_start = (TextView) findViewById(R.id.work_time_setting_tv_start);
        mWork_time_setting_rl_end = (RelativeLayout) findViewById(R.id.work_time_setting_rl_end);
        mWork_time_setting_tv_end = (TextView) findViewById(R.id.work_time_setting_tv_end);
    }

    @Override
    protected void initListener() {
        mWork_time_setting_rl_start.setOnClickListener(this);
        mWork_time_setting_rl_end.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
//        获取工作时间
        String workTimeSettingUrl = "https://www.app-server.example/appointment/list/work/time/" + mShop_id;
        // The list URL differs from the save URL, which posts to the setting path instead.
        Logger.e("sdkjsdklfmdf", workTimeSettingUrl);
        OkGo.<String>get(workTimeSettingUrl)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            int status = json.optInt("status");
                            if (status == 0) {
                                Logger.e("sdkfsdjkfjsdf", response.body());
                                WorkTimeBean workTimeBean = GsonUtil.parseJsonToBean(response.body(), WorkTimeBean.class);
                                // Only a non-empty detail list updates the UI: its first entry
                                // becomes the start and its last the end, e.g.
                                // ["09:00","12:00","18:00"] gives 09:00 and 18:00; a single entry
                                // sets both to the same value.
                                if (workTimeBean.detail != null && !workTimeBean.detail.isEmpty()) {
                                    mWork_time_setting_tv_start.setText(workTimeBean.detail.get(0));
                                    mWork_time_setting_tv_end.setText(workTimeBean.detail.get(workTimeBean.detail.size() - 1));
                                }
                            } else {
                                // A non-zero status shows the server's detail text and leaves both
                                // TextViews unchanged.
                                ToastUtil.showShortToast(json.optString("detail"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The default branch returns early, so only the two row ids open the picker.
        String type = "";
        switch (view.getId()) {
            case R.id.work_time_setting_rl_start://  上班时间
                type = "start";
                break;
            case R.id.work_time_setting_rl_end://  下班时间
                type = "end";
                break;
            default:
                return;
        }
        showDateAndTime(type);
    }

}
