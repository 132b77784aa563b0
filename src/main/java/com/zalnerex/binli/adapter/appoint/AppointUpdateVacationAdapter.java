/*
 * Lists one beautician's appointments for the day, each shown as a time and customer line and a
 * state line. Rows are vertical layouts built in code, and the holder adds the two text views to
 * each. onBindViewHolder turns the type code into state text with stateText, adds the no-show
 * reason when there is one, and colours the state by type.
 */
package com.zalnerex.binli.adapter.appoint;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.bean.appoint.BeautAppointBean;

import java.util.List;

/**
 * The day's appointments of one beautician, in the beautician dialog of MyAppointActivity: time,
 * customer and state (1 wait, 2 done, 3 no-show with its reason, 4 rescheduled). Rows are built in
 * code.
 */
public class AppointUpdateVacationAdapter extends RecyclerView.Adapter<AppointUpdateVacationAdapter.VacationViewHolder> {
    private Context mContext;
    private List<BeautAppointBean> mData;

    /**
     * Stores the caller's list reference, so the caller refreshes the rows by changing that list
     * and notifying.
     */
    public AppointUpdateVacationAdapter(Context context, List<BeautAppointBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public VacationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(10);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VacationViewHolder(row);
    }

    @Override
    public void onBindViewHolder(VacationViewHolder holder, int position) {
        BeautAppointBean bean = mData.get(position);
        // Null parts become empty strings, so a 10:00 slot with no name shows "10:00  " followed
        // by nothing.
        holder.title.setText((bean.templateTime == null ? "" : bean.templateTime) + "  " + (bean.customerName == null ? "" : bean.customerName));
        String state = stateText(bean.type);
        // The reason is added only for type "3" and only when it is not empty, for example "爽约:
        // reason".
        if ("3".equals(bean.type) && !TextUtils.isEmpty(bean.shuangyueContent)) {
            state = state + ": " + bean.shuangyueContent;
        }
        holder.state.setText(state);
        // Type "2" and type "3" each get their own highlight colour, and every other type,
        // including null, is grey.
        holder.state.setTextColor(Color.parseColor("2".equals(bean.type) ? "#3B85F4" : "3".equals(bean.type) ? "#ef6f45" : "#666666"));
    }

    /**
     * Compares with "1".equals(type), so a null or unknown type returns "" without throwing.
     */
    static String stateText(String type) {
        if ("1".equals(type)) {
            return "待服务";
        } else if ("2".equals(type)) {
            return "已完成";
        } else if ("3".equals(type)) {
            return "爽约";
        } else if ("4".equals(type)) {
            return "已改约";
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return mData == null ? 0 : mData.size();
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density, so 10 dp at density 2 becomes 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    class VacationViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView state;

        /**
         * The state view has no fixed colour, because onBindViewHolder sets it on every bind.
         */
        VacationViewHolder(LinearLayout row) {
            super(row);
            title = new TextView(mContext);
            title.setTextSize(15);
            title.setTextColor(Color.parseColor("#333333"));
            state = new TextView(mContext);
            state.setTextSize(13);
            row.addView(title);
            row.addView(state);
        }
    }
}
