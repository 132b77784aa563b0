/*
 * Shows and edits the push times for plan and summary reminders, each at daily, weekly and monthly
 * frequency, split across two tabs. initData builds the weekday, hour and minute label lists and
 * the two progress dialogs. refreshData2 then GETs the stored settings into ten string fields, the
 * six text views and the week-picker indices. Clicks open either a date-time wheel (daily and
 * monthly) or a three-wheel options picker (weekly), and the chosen values are written back into
 * those same fields. submit PUTs all ten fields back and closes the screen when the server reports
 * status 0.
 */
package com.zalnerex.binli.ui.activity.work;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.other.BaseNewActivity;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every interactive view, so all taps are routed through the id
 * switch in onClick.
 */
public class ReportSetTimeActivity extends BaseNewActivity implements View.OnClickListener{

    private LinearLayout ll_report_set_time_back;
    private TextView tv_set_time_left;
    private TextView tv_set_time_right;
    private LinearLayout ll_set_time_left;
    private LinearLayout ll_set_time_right;
    /**
     * Values on the plan tab (ll_set_time_left); the tv_total_time_* views show the summary values
     * on the other tab.
     */
    TextView tv_plan_time_daily;
    TextView tv_plan_time_week;
    TextView tv_plan_time_month;
    /**
     * Wheel contents for the weekly picker; the index of each entry equals its weekday offset,
     * hour or minute, so picker positions convert directly to values.
     */
    List<String> weekList;
    List<String> hourList;
    List<String> minuteList;

    /**
     * Codes for the six editable settings; onClick stores one in selectType and passes it to the
     * picker that opens.
     */
    private static final int SELECT_PLAN_DAILY = 1;
    private static final int SELECT_PLAN_WEEK = 2;
    private static final int SELECT_PLAN_MONTH = 3;
    private static final int SELECT_TOTAL_DAILY = 4;
    private static final int SELECT_TOTAL_WEEK = 5;
    private static final int SELECT_TOTAL_MONTH = 6;
    /**
     * Read by selectWeek to decide whether the plan or the summary weekly fields are edited;
     * onClick must set it before calling selectWeek.
     */
    private int selectType;
    private TimePickerView pickerDailyMonth;
    /**
     * Plan settings in the server's string form: week date is a 1-based weekday ("1" for the first
     * entry of weekList), week time is "HH:mm:00", and month date is a day-of-month number as
     * text.
     */
    String plan_daily, plan_week_date, plan_week_time, plan_month_date, plan_month_time;
    /**
     * Summary counterparts of the plan fields, with the same formats; both sets are sent together
     * by submit.
     */
    String report_daily, report_week_date, report_week_time, report_month_date, report_month_time;
    private TextView tv_set_time_submit;
    TextView tv_total_time_daily;
    TextView tv_total_time_week;
    TextView tv_total_time_month;
    /**
     * loadDialog covers the GET in refreshData2 and postDialog covers the PUT in submit; both are
     * created in setLoading.
     */
    SweetAlertDialog loadDialog;
    SweetAlertDialog postDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_set_time);
        setTitleBarGone(true);
    }

    @Override
    protected void initViews() {
        ll_report_set_time_back = (LinearLayout) findViewById(R.id.ll_report_set_time_back);
        ll_report_set_time_back.setOnClickListener(this);

        ll_set_time_left = (LinearLayout) findViewById(R.id.ll_set_time_left);
        ll_set_time_right = (LinearLayout) findViewById(R.id.ll_set_time_right);

        tv_set_time_left = (TextView) findViewById(R.id.tv_set_time_left);
        tv_set_time_left.setOnClickListener(this);
        tv_set_time_right = (TextView) findViewById(R.id.tv_set_time_right);
        tv_set_time_right.setOnClickListener(this);

        tv_plan_time_daily = (TextView) findViewById(R.id.tv_plan_time_daily);
        tv_plan_time_daily.setOnClickListener(this);
        tv_plan_time_week = (TextView) findViewById(R.id.tv_plan_time_week);
        tv_plan_time_week.setOnClickListener(this);
        tv_plan_time_month = (TextView) findViewById(R.id.tv_plan_time_month);
        tv_plan_time_month.setOnClickListener(this);

        tv_total_time_daily = (TextView) findViewById(R.id.tv_total_time_daily);
        tv_total_time_daily.setOnClickListener(this);
        tv_total_time_week = (TextView) findViewById(R.id.tv_total_time_week);
        tv_total_time_week.setOnClickListener(this);
        tv_total_time_month = (TextView) findViewById(R.id.tv_total_time_month);
        tv_total_time_month.setOnClickListener(this);

        tv_set_time_submit = (TextView) findViewById(R.id.tv_set_time_submit);
        tv_set_time_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Creates the dialogs first, because refreshData2 and submit call show() on them.
        setLoading();
        // Opens on the plan tab by default.
        showLeft(true);
        weekList = new ArrayList<>();
        weekList.add("周一");
        weekList.add("周二");
        weekList.add("周三");
        weekList.add("周四");
        weekList.add("周五");
        weekList.add("周六");
        weekList.add("周日");
        hourList = new ArrayList<>();
        String hour;
        // Builds 24 two-digit hour labels, e.g. i = 7 gives "07时", so list index 7 is hour 7.
        for (int i = 0; i < 24; i++) {
            hour = i < 10 ? "0" + i : String.valueOf(i);
            hourList.add(hour + "时");
        }
        minuteList = new ArrayList<>();
        String minute;
        // Builds 60 minute labels the same way, e.g. i = 5 gives "05分".
        for (int i = 0; i < 60; i++) {
            minute = i < 10 ? "0" + i : String.valueOf(i);
            minuteList.add(minute + "分");
        }
    }

    @Override
    protected void refreshData2() {
        // Every path in the callback below dismisses this dialog, so it never stays up after the
        // request ends.
        loadDialog.show();
        // The request carries the user's token in the Authorization header as "Token <value>".
        OkGo.<String>get("http://www.report-service.example/workbench/push/time")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a transport or server error, the HTTP code is logged and shown to the
                        // user.
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any code other than 200 only closes the dialog, without a message.
                        if (200 == response.code()) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                // A status of 0 means success; any other status shows the server's
                                // detail text instead.
                                if (0 == object.optInt("status")) {
                                    // If "detail" is absent, optJSONObject returns null and the
                                    // next call throws a NullPointerException, which the
                                    // RuntimeException handler below catches.
                                    JSONObject detail = object.optJSONObject("detail");
                                    plan_daily = detail.optString("plan_daily");
                                    plan_week_date = detail.optString("plan_week_date");
                                    plan_week_time = detail.optString("plan_week_time");
                                    plan_month_date = detail.optString("plan_month_date");
                                    plan_month_time = detail.optString("plan_month_time");

                                    tv_plan_time_daily.setText(DateUtil.parseDateStringDaily(DateUtil.parseHmsToDate(plan_daily)));
                                    // Converts the 1-based weekday to a list index, e.g. "3"
                                    // becomes index 2; a non-numeric value or a number outside 1
                                    // to 7 throws, and the RuntimeException handler catches it.
                                    int weekIndex = Integer.parseInt(plan_week_date);
                                    tv_plan_time_week.setText(weekList.get(weekIndex - 1) + DateUtil.parseDateStringDaily((DateUtil.parseHmsToDate(plan_week_time))));
                                    tv_plan_time_month.setText(DateUtil.parseDateStringMonth(DateUtil.parseMdHmsToDate(plan_month_date, plan_month_time)));
                                    // Seeds the weekly picker's starting positions from the stored
                                    // values, so it opens on the current setting rather than on
                                    // the first entries.
                                    optionPlan1 = Integer.valueOf(plan_week_date) - 1;
                                    optionPlan2 = Integer.valueOf(DateUtil.parseHmsPosition(plan_week_time, 0));
                                    optionPlan3 = Integer.valueOf(DateUtil.parseHmsPosition(plan_week_time, 1));

                                    report_daily = detail.optString("report_daily");
                                    report_week_date = detail.optString("report_week_date");
                                    report_week_time = detail.optString("report_week_time");
                                    report_month_date = detail.optString("report_month_date");
                                    report_month_time = detail.optString("report_month_time");
                                    // Same seeding for the summary weekly picker, using the
                                    // report_* values.
                                    optionTotal1 = Integer.valueOf(report_week_date) - 1;
                                    optionTotal2 = Integer.valueOf(DateUtil.parseHmsPosition(report_week_time, 0));
                                    optionTotal3 = Integer.valueOf(DateUtil.parseHmsPosition(report_week_time, 1));

                                    tv_total_time_daily.setText(DateUtil.parseDateStringDaily(DateUtil.parseHmsToDate(report_daily)));
                                    int reportIndex = Integer.parseInt(report_week_date);
                                    tv_total_time_week.setText(weekList.get(reportIndex - 1) + DateUtil.parseDateStringDaily(DateUtil.parseHmsToDate(report_week_time)));
                                    tv_total_time_month.setText(DateUtil.parseDateStringMonth(DateUtil.parseMdHmsToDate(report_month_date, report_month_time)));

                                } else {
                                    ToastUtil.showShortToast(object.optString("detail"));
                                }
                                loadDialog.dismiss();
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                                loadDialog.dismiss();
                            } catch (RuntimeException e) {
                                ToastUtil.showShortToast("解析异常");
                                loadDialog.dismiss();
                            }
                        } else {
                            loadDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Daily and monthly settings go to selectDayMonth with the type passed in; weekly settings
        // go to selectWeek, which reads selectType instead.
        switch (v.getId()) {
            case R.id.ll_report_set_time_back:
                finish();
                break;
            case R.id.tv_set_time_left:
                showLeft(true);
                break;
            case R.id.tv_set_time_right:
                showLeft(false);
                break;
            case R.id.tv_plan_time_daily:
                selectType = SELECT_PLAN_DAILY;
                selectDayMonth(SELECT_PLAN_DAILY);
                break;
            case R.id.tv_plan_time_week:
                selectType = SELECT_PLAN_WEEK;
                selectWeek();
                break;
            case R.id.tv_plan_time_month:
                selectType = SELECT_PLAN_MONTH;
                selectDayMonth(SELECT_PLAN_MONTH);
                break;
            case R.id.tv_total_time_daily:
                selectType = SELECT_TOTAL_DAILY;
                selectDayMonth(SELECT_TOTAL_DAILY);
                break;
            case R.id.tv_total_time_week:
                selectType = SELECT_TOTAL_WEEK;
                selectWeek();
                break;
            case R.id.tv_total_time_month:
                selectType = SELECT_TOTAL_MONTH;
                selectDayMonth(SELECT_TOTAL_MONTH);
                break;
            case R.id.tv_set_time_submit:
                submit();
                break;
        }
    }

    /**
     * Builds and shows a date-time wheel for one daily or monthly setting. The setType flags
     * select which wheels appear, in the order year, month, day, hour, minute, second. Daily shows
     * only hour and minute, while monthly adds the day. The picker opens on the stored value
     * parsed into a Calendar, or on the current time for any type that no branch sets.
     */
    private void selectDayMonth(final int type) {
        String text = "请选择时间";
        boolean[] setType = {true, true, true, true, true, false};
        Calendar selectedDate = Calendar.getInstance();
        String date;
        String time;
        if (SELECT_PLAN_DAILY == type) {
            setType = new boolean[]{false, false, false, true, true, false};
            text = "选择日计划时间";
            date = plan_daily;
            selectedDate = DateUtil.parseHmsToCalendar(date);
        } else if (SELECT_PLAN_WEEK == type) {
            text = "选择周计划时间";
        } else if (SELECT_PLAN_MONTH == type) {
            setType = new boolean[]{false, false, true, true, true, false};
            text = "选择月计划时间";
            date = plan_month_date;
            time = plan_month_time;
            selectedDate = DateUtil.parseMdHmsToCalendar(date, time);
        } else if (SELECT_TOTAL_DAILY == type) {
            setType = new boolean[]{false, false, false, true, true, false};
            text = "选择日总结时间";
            date = report_daily;
            selectedDate = DateUtil.parseHmsToCalendar(date);
        } else if (SELECT_TOTAL_WEEK == type) {
            text = "选择周总结时间";
        } else if (SELECT_TOTAL_MONTH == type) {
            setType = new boolean[]{false, false, true, true, true, false};
            text = "选择月总结时间";
            date = report_month_date;
            time = report_month_time;
            selectedDate = DateUtil.parseMdHmsToCalendar(date, time);
        }

        // Calendar months are zero-based, so 0 is January and 11 is December; these limits bound
        // the year and month wheels.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        endDate.set(2021, 11, 1);
        // The listener keeps the final type parameter, so a picker only updates the fields of the
        // setting it was opened for.
        pickerDailyMonth = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (SELECT_PLAN_DAILY == type) {
                    tv_plan_time_daily.setText(DateUtil.parseDateStringDaily(date));
                    // Saves the chosen time in the server string form, while the line above
                    // updates only the visible label.
                    plan_daily= DateUtil.parseDateStringDaily2(date);
                    DateUtil.parseDateStringDaily(DateUtil.parseHmsToDate(plan_daily));
                } else if (SELECT_PLAN_MONTH == type) {
                    tv_plan_time_month.setText(DateUtil.parseDateStringMonth(date));
                    // Date.getDate() returns the day of the month, e.g. a pick on the 15th stores
                    // "15"; the picked year and month are not kept.
                    plan_month_date= String.valueOf(date.getDate());
                    plan_month_time = DateUtil.parseDateStringDaily2(date);
                } else if (SELECT_TOTAL_DAILY == type) {
                    tv_total_time_daily.setText(DateUtil.parseDateStringDaily(date));
                    report_daily = DateUtil.parseDateStringDaily2(date);
                } else if (SELECT_TOTAL_MONTH == type) {
                    tv_total_time_month.setText(DateUtil.parseDateStringMonth(date));
                    // Summary monthly setting, stored the same way: the day of the month plus the
                    // time string.
                    report_month_date = String.valueOf(date.getDate());
                    report_month_time = DateUtil.parseDateStringDaily2(date);
                }
            }
        })
                .setType(setType)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(18)
                .setTitleText(text)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this, R.color.light_blue))
                .setSubmitColor(ContextCompat.getColor(this, R.color.res_main_bg_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.res_text_color_black))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setBgColor(ContextCompat.getColor(this, R.color.white))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        // Each call builds a new picker, so the range and start date always reflect the current
        // field values.
        pickerDailyMonth.show();
    }

    /**
     * Picker positions shared by refreshData2 and selectWeek: the first is a weekday index from 0
     * to 6, the second an hour from 0 to 23, the third a minute from 0 to 59.
     */
    int optionPlan1, optionPlan2, optionPlan3;
    int optionTotal1, optionTotal2, optionTotal3;

    /**
     * Builds a three-wheel picker with independent wheels (setNPicker) over weekList, hourList and
     * minuteList, then converts the selected indices back into the week date and time fields for
     * the plan or summary setting, depending on selectType.
     */
    private void selectWeek() {
        OptionsPickerView pvNoLinkOptions3;

        if (SELECT_PLAN_WEEK == selectType) {
            pvNoLinkOptions3 = new OptionsPickerBuilder(ReportSetTimeActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    Log.e("error", "*****************option1=" + option1 + "，option2=" + option2 + "，options3=" + option3);
                    optionPlan1 = option1;
                    optionPlan2 = option2;
                    optionPlan3 = option3;
                    // Example: option1 = 2, option2 = 9, option3 = 5 gives plan_week_date "3",
                    // plan_week_time "09:05:00", and the label weekList[2] + "09时" + "05分".
                    plan_week_date = String.valueOf(optionPlan1 + 1);
                    plan_week_time = parseOption(option2) + ":" + parseOption(option3) + ":00";
                    Log.e("error", "*****************plan_week_time=" + plan_week_time);
                    tv_plan_time_week.setText(weekList.get(optionPlan1) + hourList.get(option2) + minuteList.get(option3));
                }

            })
                    .setTitleText("选择周计划时间")
                    .setCancelColor(ContextCompat.getColor(this, R.color.res_text_color_black))
                    .setContentTextSize(14)
                    .build();
            // The wheels must be loaded before setSelectOptions, so the saved indices have entries
            // to point at.
            pvNoLinkOptions3.setNPicker(weekList, hourList, minuteList);
            pvNoLinkOptions3.setSelectOptions(optionPlan1, optionPlan2, optionPlan3);
            pvNoLinkOptions3.show();
        } else if (SELECT_TOTAL_WEEK == selectType) {
            pvNoLinkOptions3 = new OptionsPickerBuilder(ReportSetTimeActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    optionTotal1 = option1;
                    optionTotal2 = option2;
                    optionTotal3 = option3;
                    // Same conversion as the plan branch: the index is shifted to 1-based and the
                    // time gets a fixed ":00" seconds part.
                    report_week_date = String.valueOf(optionTotal1 + 1);
                    report_week_time = parseOption(option2) + ":" + parseOption(option3) + ":00";
                    tv_total_time_week.setText(weekList.get(optionTotal1) + hourList.get(option2) + minuteList.get(option3));
                }

            })
                    .setTitleText("选择周总结时间")
                    .setCancelColor(ContextCompat.getColor(this, R.color.res_text_color_black))
                    .setContentTextSize(14)
                    .build();
            pvNoLinkOptions3.setNPicker(weekList, hourList, minuteList);
            // Reopens on the last summary choice, or on the values loaded by refreshData2.
            pvNoLinkOptions3.setSelectOptions(optionTotal1, optionTotal2, optionTotal3);
            pvNoLinkOptions3.show();
        }
    }

    // Pads a picker index to two digits, e.g. 5 -> "05"
    final String parseOption(int option) {
        return option < 10 ? "0" + option : String.valueOf(option);
    }

    /**
     * Both dialogs are non-cancelable, so the user cannot dismiss them while a request is still
     * running.
     */
    private void setLoading() {
        loadDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadDialog.setTitleText("提示框");
        loadDialog.setTitleText("加载中...");
        loadDialog.setCancelable(false);
        postDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        postDialog.setTitleText("提示框");
        postDialog.setTitleText("数据提交中");
        postDialog.setCancelable(false);
    }

    /**
     * Switches tabs: the selected tab gets the selected state and white text and its panel is
     * shown, while the other tab's panel is set to GONE.
     */
    private void showLeft(boolean isLeft) {
        if (isLeft) {
            tv_set_time_left.setSelected(true);
            tv_set_time_right.setSelected(false);
            ll_set_time_left.setVisibility(View.VISIBLE);
            ll_set_time_right.setVisibility(View.GONE);
            tv_set_time_left.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_set_time_right.setTextColor(ContextCompat.getColor(this, R.color.light_blue));
        } else {
            tv_set_time_left.setSelected(false);
            tv_set_time_right.setSelected(true);
            ll_set_time_left.setVisibility(View.GONE);
            ll_set_time_right.setVisibility(View.VISIBLE);
            tv_set_time_left.setTextColor(ContextCompat.getColor(this, R.color.light_blue));
            tv_set_time_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Sends all ten current values in one PUT, whether or not they were edited, so unchanged
     * settings are sent back as loaded by refreshData2.
     */
    private void submit() {
        Log.e("error", "plan_week_date=" + plan_week_date);
        Log.e("error", "plan_week_time=" + plan_week_time);
        Log.e("error", "********************************");
        Log.e("error", "report_week_date=" + report_week_date);
        Log.e("error", "report_week_time=" + report_week_time);
        // Keys match the names read in refreshData2, so the GET and PUT use the same schema.
        Map<String, String> map = new HashMap<>();
        map.put("plan_daily", plan_daily);
        map.put("plan_week_date", plan_week_date);
        map.put("plan_week_time", plan_week_time);
        map.put("plan_month_date", plan_month_date);
        map.put("plan_month_time", plan_month_time);
        map.put("report_daily", report_daily);
        map.put("report_week_date", report_week_date);
        map.put("report_week_time", report_week_time);
        map.put("report_month_date", report_month_date);
        map.put("report_month_time", report_month_time);
        postDialog.show();
        // Same endpoint and token header as the GET, with the values sent as request parameters.
        OkGo.<String>put("http://www.report-service.example/workbench/push/time")
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("error", "onError：code=" + response.code() + "，body=" + response.body());
                        ToastUtil.showShortToast("网络异常：" + response.code());
                        postDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (200 == response.code()) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int status = object.optInt("status");
                                // On status 0 the screen closes; otherwise the server's detail
                                // text is shown and the user stays on the screen to retry.
                                if (0 == status) {
                                    postDialog.dismiss();
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(object.optString("detail"));
                                }
                            } catch (JSONException e) {
                                ToastUtil.showShortToast("解析异常");
                            }
                            postDialog.dismiss();
                        } else {
                            postDialog.dismiss();
                        }
                    }
                });
    }


}
