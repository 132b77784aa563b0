/*
 * Lets the user pick employees from a list of DetailBean rows. Each row shows the nick, a rounded
 * avatar loaded through ImageUtil, a job badge chosen by the position string, and a checkbox image
 * that reflects flag. A tap flips flag on the bean itself inside the caller's list and then
 * rebinds every row. The caller learns the selection by reading the flags back from that same
 * list, since there is no listener.
 */
package com.zalnerex.binli.adapter.newwork;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.newwork.WorkSelectEmployeeBean.DetailBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

public class WorkSelectEmployeeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference, not copied. The selection state lives in each bean's flag, so the caller
     * sees every toggle.
     */
    private List<DetailBean> mData;

    public WorkSelectEmployeeAdapter(Context context, List<DetailBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_select_employee, parent, false);
        return new WorkSelectEmployeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkSelectEmployeeViewHolder helper = (WorkSelectEmployeeViewHolder) holder;
        final DetailBean detailBean = mData.get(position);
        helper.item_work_select_employee_tv_name.setText(detailBean.nick);
        ImageUtil.showRoundImage(mContext, detailBean.image, helper.item_work_select_employee_iv_icon);
        // Each of the five literal strings must match exactly to get its own badge. Any other
        // value, including null, falls through to the default logo. Calling equals on the literal
        // is what makes null safe here.
        if ("经理".equals(detailBean.position)) {
            helper.item_work_select_employee_iv_job.setImageResource(R.mipmap.logo_jl);
        } else if ("顾问".equals(detailBean.position)) {
            helper.item_work_select_employee_iv_job.setImageResource(R.mipmap.logo_guwen);
        } else if ("店长".equals(detailBean.position)) {
            helper.item_work_select_employee_iv_job.setImageResource(R.mipmap.logo_dz);
        } else if ("总监".equals(detailBean.position)) {
            helper.item_work_select_employee_iv_job.setImageResource(R.mipmap.logo_zj);
        } else if ("前台".equals(detailBean.position)) {
            helper.item_work_select_employee_iv_job.setImageResource(R.mipmap.logo_qt);
        } else {
            helper.item_work_select_employee_iv_job.setImageResource(R.mipmap.logo);
        }
        // Both branches set an image. A recycled row that showed checkbox_1 for a flagged bean
        // therefore switches back to checkbox_2 when it is rebound to an unflagged one.
        if (detailBean.flag) {
            helper.item_work_select_employee_iv_flag.setImageResource(R.mipmap.checkbox_1);
        } else {
            helper.item_work_select_employee_iv_flag.setImageResource(R.mipmap.checkbox_2);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bean this row was bound to. For example, a row whose flag is false
                // becomes true and shows checkbox_1 after the refresh below.
                detailBean.flag = !detailBean.flag;
                // Rebinds every visible row, not just the tapped one. That is enough because only
                // this bean's flag changed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the checkbox, name, job badge and avatar views once per inflated row.
     */
    class WorkSelectEmployeeViewHolder extends RecyclerView.ViewHolder {
        ImageView item_work_select_employee_iv_flag;
        TextView item_work_select_employee_tv_name;
        ImageView item_work_select_employee_iv_job;
        RoundedImageView item_work_select_employee_iv_icon;

        public WorkSelectEmployeeViewHolder(View itemView) {
            super(itemView);
            item_work_select_employee_iv_flag = (ImageView) itemView.findViewById(R.id.item_work_select_employee_iv_flag);
            item_work_select_employee_iv_job = (ImageView) itemView.findViewById(R.id.item_work_select_employee_iv_job);
            item_work_select_employee_tv_name = (TextView) itemView.findViewById(R.id.item_work_select_employee_tv_name);
            item_work_select_employee_iv_icon = (RoundedImageView) itemView.findViewById(R.id.item_work_select_employee_iv_icon);
        }
    }
}
