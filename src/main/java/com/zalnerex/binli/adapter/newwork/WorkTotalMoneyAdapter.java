/*
 * Lists MyWorkTotalMoneyContentBean rows with name, yearName, yearNum and avenum. Each row's
 * background is chosen from its flag and position. Clicks go to an optional listener with the
 * row's current layout position. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.zalnerex.binli.adapter.newwork;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.MyWorkTotalMoneyContentBean;
import com.zalnerex.binli.ui.activity.newwork.WorkTotalMoneyActivity;

import java.util.List;

public class WorkTotalMoneyAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MyWorkTotalMoneyContentBean> mData;
    private String type;
    /**
     * Stays null until setOnItemClickListener is called. Only rows bound after it is set get a
     * click handler.
     */
    OnItemClickListener mOnItemClickListener;


    /**
     * Takes a WorkTotalMoneyActivity in particular but stores it only as a Context for inflating
     * rows.
     */
    public WorkTotalMoneyAdapter(WorkTotalMoneyActivity context, List<MyWorkTotalMoneyContentBean> data, String type) {
        mContext = context;
        mData = data;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_total_money_list, parent, false);
        return new WorkTotalMoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WorkTotalMoneyViewHolder helper = (WorkTotalMoneyViewHolder) holder;
        // No null check, so an item in the list must not be null.
        MyWorkTotalMoneyContentBean bean = mData.get(position);
        helper.item_work_total_money_tv_name.setText(bean.name);

        helper.item_work_total_money_tv_year_name.setText(bean.yearName);
        helper.item_work_total_money_tv_year_num.setText(bean.yearNum);
        helper.item_work_total_money_tv_year_avgnum.setText(bean.avenum);

        // highlighted rows: the first three positions get their own backgrounds
        if (bean.flag) {
            // Worked cases: a flagged row at position 1 gets twtalmnrey2, a flagged row at
            // position 5 gets twtalmnrey, and an unflagged row gets twtalmnwhite even at position
            // 0.
            if (position == 0) {
                helper.item_work_total_money_ll_bg.setBackgroundResource(R.drawable.twtalmnrey1);
            } else if (position == 1) {
                helper.item_work_total_money_ll_bg.setBackgroundResource(R.drawable.twtalmnrey2);
            } else if (position == 2) {
                helper.item_work_total_money_ll_bg.setBackgroundResource(R.drawable.twtalmnrey3);
            } else {
                helper.item_work_total_money_ll_bg.setBackgroundResource(R.drawable.twtalmnrey);
            }
        } else {
            // Every path sets a background. A recycled row therefore never keeps the background of
            // the row it showed before.
            helper.item_work_total_money_ll_bg.setBackgroundResource(R.drawable.twtalmnwhite);
        }
        // Checked at bind time. If the listener is set after rows are bound, those rows stay
        // without a click handler until they are rebound.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the holder on click rather than captured at bind, so the reported
                    // position follows any shifts in the list since binding.
                    int position = helper.getLayoutPosition();
                    mOnItemClickListener.onItemClick(helper.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the background layout and the four TextViews once per inflated row.
     */
    class WorkTotalMoneyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_work_total_money_ll_bg;
        TextView item_work_total_money_tv_name;
        TextView item_work_total_money_tv_year_name;
        TextView item_work_total_money_tv_year_num;
        TextView item_work_total_money_tv_year_avgnum;

        public WorkTotalMoneyViewHolder(View itemView) {
            super(itemView);
            item_work_total_money_ll_bg = (LinearLayout) itemView.findViewById(R.id.item_work_total_money_ll_bg);
            item_work_total_money_tv_name = (TextView) itemView.findViewById(R.id.item_work_total_money_tv_name);
            item_work_total_money_tv_year_name = (TextView) itemView.findViewById(R.id.item_work_total_money_tv_year_name);
            item_work_total_money_tv_year_num = (TextView) itemView.findViewById(R.id.item_work_total_money_tv_year_num);
            item_work_total_money_tv_year_avgnum = (TextView) itemView.findViewById(R.id.item_work_total_money_tv_year_avgnum);
        }
    }

    /**
     * Affects only rows bound after this call. Rows already on screen keep whatever handler they
     * had.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked row's view and its layout position at the moment of the click.
         */
        void onItemClick(View view, int pos);
    }
}
