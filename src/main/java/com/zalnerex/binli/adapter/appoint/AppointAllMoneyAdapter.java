/*
 * Lists one customer's cost records, each shown as a project name, a date and a line of used and
 * remaining counts. onCreateViewHolder builds an empty vertical row in code, and the holder adds
 * its three text views to it once. onBindViewHolder then only sets the text of those views, so
 * recycled rows keep their views.
 */
package com.zalnerex.binli.adapter.appoint;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.bean.customer.RecentTemplateBean;

import java.util.List;

/**
 * One customer's cost records (ApointAllMoneyActivity): per record the project, when it was bought,
 * and how many times were used and are left. The rows are built in code.
 */
public class AppointAllMoneyAdapter extends RecyclerView.Adapter<AppointAllMoneyAdapter.AllMoneyViewHolder> {
    private Context mContext;
    private List<RecentTemplateBean.DetailBean.ResultsBean> mData;

    /**
     * The list reference passed in is stored as is, so changes made to it by the caller show up
     * after a notify call.
     */
    public AppointAllMoneyAdapter(Context context, List<RecentTemplateBean.DetailBean.ResultsBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public AllMoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        row.setPadding(pad, pad, pad, pad);
        // RecyclerView.LayoutParams set at full width, so the row spans the list.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AllMoneyViewHolder(row);
    }

    @Override
    public void onBindViewHolder(AllMoneyViewHolder holder, int position) {
        RecentTemplateBean.DetailBean.ResultsBean bean = mData.get(position);
        // A null name shows as an empty string rather than the text "null".
        holder.name.setText(bean.project_name == null ? "" : bean.project_name);
        // Prefers target_date, falls back to create_time, and shows an empty string when both are
        // null.
        String date = bean.target_date != null ? bean.target_date : bean.create_time;
        holder.date.setText(date == null ? "" : date);
        // For use_times 3 and left_times 7 this shows "已使用3次    剩余7次".
        holder.times.setText("已使用" + bean.use_times + "次    剩余" + bean.left_times + "次");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return mData == null ? 0 : mData.size();
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density, so 12 dp at density 3 becomes 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    class AllMoneyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView date;
        TextView times;

        /**
         * The views are added in order, so the name sits above the date, which sits above the
         * counts.
         */
        AllMoneyViewHolder(LinearLayout row) {
            super(row);
            name = new TextView(mContext);
            name.setTextSize(16);
            name.setTextColor(Color.parseColor("#333333"));
            date = new TextView(mContext);
            date.setTextSize(13);
            date.setTextColor(Color.parseColor("#999999"));
            times = new TextView(mContext);
            times.setTextSize(14);
            times.setTextColor(Color.parseColor("#666666"));
            row.addView(name);
            row.addView(date);
            row.addView(times);
        }
    }
}
