package com.zalnerex.binli.adapter.appoint;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.appoint.LookAppointPlanBean;

import java.util.List;

/**
 * Read-only rows of an appointment's projects (LookApointPlanActivity, and the appointment projects
 * of UpdateAppointPlanActivity). Same row layout as UpdateAppointAdapter, but without the delete
 * button and with the money/count fields shown, not edited. The list passed in is the one kept, so
 * the callers refill it and call notifyDataSetChanged.
 */
public class LookServicePlanAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<LookAppointPlanBean.DetailBean.AppointmentProjectBean> mData;
    private String type;

    /**
     * @param type "appoint" (appointment projects: name only) or "xiaoshou" (sales projects: name,
     *             money and count)
     */
    public LookServicePlanAdapter(Context context, List<LookAppointPlanBean.DetailBean.AppointmentProjectBean> datas, String type) {
        mContext = context;
        mData = datas;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LookServicePlanViewHolder viewHolder = (LookServicePlanViewHolder) holder;
        LookAppointPlanBean.DetailBean.AppointmentProjectBean bean = mData.get(position);
        // As in UpdateAppointAdapter, appointment rows hide the content layout and show the name only.
        if ("appoint".equals(type)) {
            viewHolder.item_add_template_file_rl_content.setVisibility(View.GONE);
            viewHolder.item_add_template_file_et_money.setVisibility(View.GONE);
            viewHolder.item_add_template_file_et_num.setVisibility(View.GONE);
        } else {
            viewHolder.item_add_template_file_rl_content.setVisibility(View.VISIBLE);
            viewHolder.item_add_template_file_et_money.setVisibility(View.VISIBLE);
            viewHolder.item_add_template_file_et_num.setVisibility(View.VISIBLE);
        }
        viewHolder.item_add_template_file_tv_name.setText(bean.project_name);
        // Nothing here can be changed: no delete button, and the fields only display.
        viewHolder.item_add_template_file_iv_delete.setVisibility(View.GONE);
        readOnly(viewHolder.item_add_template_file_et_money);
        readOnly(viewHolder.item_add_template_file_et_num);
        // project_cost is stored in hundredths (UpdateAppointAdapter writes input * 100).
        viewHolder.item_add_template_file_et_money.setText(bean.project_cost / 100 + "");
        viewHolder.item_add_template_file_et_num.setText(bean.project_times + "");
        // Only the last row hides its divider line.
        viewHolder.add_tewmplate_fle_line.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    private static void readOnly(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_add_template_file, parent, false);
        return new LookServicePlanViewHolder(inflate);
    }

    class LookServicePlanViewHolder extends RecyclerView.ViewHolder {
        TextView item_add_template_file_tv_name;
        ImageView item_add_template_file_iv_delete;
        EditText item_add_template_file_et_money;
        EditText item_add_template_file_et_num;
        View add_tewmplate_fle_line;
        RelativeLayout item_add_template_file_rl_content;

        public LookServicePlanViewHolder(View itemView) {
            super(itemView);
            item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
            item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
            item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
            item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
            add_tewmplate_fle_line = itemView.findViewById(R.id.add_tewmplate_fle_line);
            item_add_template_file_rl_content = (RelativeLayout) itemView.findViewById(R.id.item_add_template_file_rl_content);
        }
    }
}
