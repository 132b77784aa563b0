/*
 * Screen where one employee's time off is chosen and submitted. The employee id and name come from
 * the launching intent. Tapping the start or end label opens a bottom-sheet date-time picker, and
 * its save button writes a yyyy-MM-dd HH:mm string into mStartTime or mEndTime and into that
 * label. The title-bar confirm action calls clickBaocun, which requires both times, posts them
 * with the application's token, and finishes the screen when the reply's status is 0. The picker
 * dialog and its five wheels are fields shared by the picker's button listeners.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zalnerex.binli.MyApplication;
import com.zalnerex.binli.R;
import com.zalnerex.binli.ui.activity.base.BaseXActivity;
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
 * Also serves as the click listener for the two time labels and dispatches by view id in onClick.
 */
public class SelectVacationActivity extends BaseXActivity implements View.OnClickListener {


    private TextView mSelect_vacation_tv_name;
    /**
     * Package-visible so the picker listeners can write the formatted time into these labels.
     */
    TextView mSelect_vacation_tv_start_time;
    TextView mSelect_vacation_tv_end_time;
    private String mEmployee_id;
    private String mEmployee_name;

    /**
     * Empty until a picker save fills it; clickBaocun treats an empty value as not chosen.
     */
    String mStartTime;
    String mEndTime;
    /**
     * Latest picker built by showDateAndTime; the button listeners cancel it and the entry check
     * reads isShowing.
     */
    BottomDialog mSelectTimeDialog;
    /**
     * Wheels of the current picker, replaced each time a new picker is built and read by its save
     * listener.
     */
    WheelView kaiShiYear;
    WheelView kaiShiMonth;
    WheelView kaiShiDay;
    WheelView kaiShiHour;
    WheelView kaiShiMins;

    @Override
    protected void initViews() {
        setContentView(R.layout.select_vacation_activity);
        setBackTitle("返回");
        setBarTitle("调休");

        // getStringExtra gives null when an extra is absent; the id is appended to the request
        // path in clickBaocun.
        mEmployee_id = getIntent().getStringExtra("employee_id");
        mEmployee_name = getIntent().getStringExtra("employee_name");

        // Title-bar confirm button; it submits through the same clickBaocun path as the other
        // confirm listener.
        showDescWithColor("确定", R.color.home_label_pink1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBaocun();
            }
        });
    }

    @Override
    protected void initData() {
        // Reset here so clickBaocun's emptiness checks see no time until a picker save sets one.
        mStartTime = "";
        mEndTime = "";

        // These lookups need the layout set in initViews, and initListener dereferences the two
        // time labels found here.
        mSelect_vacation_tv_name = findViewById(R.id.select_vacation_tv_name);
        mSelect_vacation_tv_start_time = findViewById(R.id.select_vacation_tv_start_time);
        mSelect_vacation_tv_end_time = findViewById(R.id.select_vacation_tv_end_time);

        mSelect_vacation_tv_name.setText(mEmployee_name);
    }

    @Override
    protected void initListener() {
        mSelect_vacation_tv_start_time.setOnClickListener(this);
        mSelect_vacation_tv_end_time.setOnClickListener(this);
    }

    /**
     * Maps the tapped label to a picker type; a click from any other view returns without opening
     * a picker.
     */
    @Override
    public void onClick(View v) {
        String type;
        switch (v.getId()){
            case R.id.select_vacation_tv_start_time:
                type = "start";
                break;
            case R.id.select_vacation_tv_end_time:
                type = "end";
                break;
            default:
                return;
        }
        showDateAndTime(type);
    }


    /**
     * Builds a new five-wheel picker on each call while none is showing, preset to now.
     * Wheel positions are offsets: year item = year - 1950, month and day item = value - 1,
     * hour item = hour.
     */
    private void showDateAndTime(final String type) {
        // While a picker is showing, a second call returns and leaves the visible dialog as it is.
        if (mSelectTimeDialog != null && mSelectTimeDialog.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.active_date_select_layout, null);

        // Today's date and time preset the wheels; Calendar.MONTH is zero-based, hence the +1
        // below.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        //获取时、分
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        kaiShiYear = (WheelView) contentView.findViewById(R.id.kai_shi_year);
        initYear();
        kaiShiMonth = (WheelView) contentView.findViewById(R.id.kai_shi_month);
        initMonth();
        kaiShiDay = (WheelView) contentView.findViewById(R.id.kai_shi_day);
        // The day wheel's length is computed once from today's year and month, for example 30
        // items in April, and no listener here recomputes it when the month or year wheel moves.
        initDay(year, month);
        kaiShiHour = (WheelView) contentView.findViewById(R.id.kai_shi_hour);
        initHour();
        kaiShiMins = (WheelView) contentView.findViewById(R.id.kai_shi_min);
        initMins();
        // Positions are set only after every adapter is attached; the year wheel spans 1950 to
        // 2050.
        kaiShiYear.setCurrentItem(year - 1950);
        kaiShiMonth.setCurrentItem(month - 1);
        kaiShiDay.setCurrentItem(day - 1);
        kaiShiHour.setCurrentItem(hour);
        // Minutes snap to the two half-hour choices: 10:17 selects item 0 (00) and 10:45 selects
        // item 1 (30).
        kaiShiMins.setCurrentItem(minute < 30 ? 0 : 1);

        kaiShiYear.setVisibleItems(7);
        kaiShiMonth.setVisibleItems(7);
        kaiShiDay.setVisibleItems(7);
        kaiShiHour.setVisibleItems(7);
        kaiShiMins.setVisibleItems(7);


        TextView mDate_select_tv_save = (TextView) contentView.findViewById(R.id.date_select_tv_save);
        TextView mDate_select_tv_cancel = (TextView) contentView.findViewById(R.id.date_select_tv_cancel);

        mDate_select_tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mins = getSelectMinTime(kaiShiMins.getCurrentItem());
                int selYear = kaiShiYear.getCurrentItem() + 1950;
                int selMonth = kaiShiMonth.getCurrentItem() + 1;
                // Clamps the day to the chosen month's length, so day 31 with month 02 of 2024
                // becomes 29.
                int selDay = Math.min(kaiShiDay.getCurrentItem() + 1, getDay(selYear, selMonth));
                // For example, 2024, 3, 5, 9 and 30 format as 2024-03-05 09:30.
                String result = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        selYear,
                        selMonth,
                        selDay,
                        kaiShiHour.getCurrentItem(),
                        mins);

                // type is captured from the tapped label; any other value only closes the dialog.
                if ("start".equals(type)){
                    mStartTime = result;
                    mSelect_vacation_tv_start_time.setText(result);
                }else if ("end".equals(type)){
                    mEndTime = result;
                    mSelect_vacation_tv_end_time.setText(result);
                }
                // The field stays set after cancel, so the next call's isShowing check fails and a
                // fresh picker is built.
                mSelectTimeDialog.cancel();
            }
        });

        mDate_select_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectTimeDialog.cancel();
            }
        });

        // The listeners above read this field only when clicked, so they close the dialog assigned
        // here.
        mSelectTimeDialog = new BottomDialog(this, R.style.CustomBottomSheetDialogTheme);
        mSelectTimeDialog.setContentView(contentView);
        mSelectTimeDialog.show();

    }

    /**
     * Maps the minute wheel item to minutes: item 0 gives 0 and any other item gives 30.
     */
    final int getSelectMinTime(int i) {
        if (i == 0) {
            return 0;
        }
        return 30;
    }

    /*
       初始化年
   */
    private void initYear() {
        // 101 years, 1950 through 2050; it is cyclic, so scrolling past 2050 wraps to 1950.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1950, 2050);
        numericWheelAdapter.setLabel(" 年");
        kaiShiYear.setViewAdapter(numericWheelAdapter);
        kaiShiYear.setCyclic(true);
    }

    /*
        初始化月
     */
    private void initMonth() {
        // Months 1 to 12 in two digits, so item n shows month n+1.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter1.setLabel(" 月");
        kaiShiMonth.setViewAdapter(numericWheelAdapter1);
        kaiShiMonth.setCyclic(true);
    }

    /*
        初始化天
     */
    private void initDay(int arg1, int arg2) {
        // The count comes from getDay; for example, getDay(2023, 2) is 28, so the days run 01 to
        // 28.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, getDay(arg1, arg2), "%02d");
        numericWheelAdapter2.setLabel(" 日");
        kaiShiDay.setViewAdapter(numericWheelAdapter2);
        kaiShiDay.setCyclic(true);
    }

    /*
        初始化时
     */
    private void initHour() {

        // Hours 0 to 23, so the item index equals the hour, which the save listener uses directly.
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this, 0, 23, "%02d");
        numericWheelAdapter3.setLabel(" 时");
        kaiShiHour.setViewAdapter(numericWheelAdapter3);
        kaiShiHour.setCyclic(true);
    }

    /*
        初始化分
     */
    private void initMins() {

        // Two items, 0 and 1, that getSelectMinTime turns into 0 or 30 minutes; not cyclic, so the
        // wheel stops at either end.
        HouseNumericWheelAdapter numericWheelAdapter4 = new HouseNumericWheelAdapter(this, 0, 1, "%02d");
        numericWheelAdapter4.setLabel(" 分");
        kaiShiMins.setViewAdapter(numericWheelAdapter4);
        kaiShiMins.setCyclic(false);
    }

    /**
     * Days in a month, with leap years decided by year % 4 alone: February 2024 gives 29 and
     * February 2023 gives 28. Any month outside 1 to 12 falls to the default of 30.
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
     * Checks the start time first, then the end time; a missing one shows its toast and returns
     * before any request is sent.
     */
    final void clickBaocun() {
        HttpParams params = new HttpParams();

        if (!TextUtils.isEmpty(mStartTime)){
            params.put("holiday_begin_time",mStartTime);
            if (!TextUtils.isEmpty(mEndTime)){
                params.put("holiday_end_time",mEndTime);
            }else {
                ToastUtil.showShortToast("请选择结束时间");
                return;
            }
        }else {
            ToastUtil.showShortToast("请选择开始时间");
            return;
        }

        // The employee id from the intent ends the path, the request is tagged with this activity,
        // and the Authorization header carries the application's token after the word Token.
        OkGo.<String>post("https://www.appoint-server.example/" + "/appointment/employee/holiday/select/" + mEmployee_id)
                .headers("Authorization", "Token " + MyApplication.getInstance().getToken())
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            int status = obj.optInt("status");
                            // Status 0, including a missing key since optInt defaults to 0, counts
                            // as success and closes the screen; any other status shows the
                            // server's detail text.
                            if (status == 0){
                                ToastUtil.showShortToast("成功");
                                finish();
                            }else {
                                String detail = obj.optString("detail");
                                ToastUtil.showShortToast(detail);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("解析异常");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Shows the HTTP status code and keeps the screen open, so the user can
                        // submit again.
                        super.onError(response);
                        ToastUtil.showShortToast("网络异常：" + response.code());
                    }
                });

    }
}
