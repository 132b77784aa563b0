/*
 * Shows an editable list of project template entries, each with a name, a delete icon, and inputs
 * for amount and count. Edits are written straight back into the TemplateFileBean objects of the
 * caller's list. Amount text is parsed into cents plus a truncated whole-unit display value, and
 * count text is stored in both project_times and shengyuNum. Deleting removes the entry from that
 * same list and refreshes every row. When the count field loses focus, an event is posted on the
 * default EventBus so other components can react to the edited data.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateUpdateFuWuXiangMuEvent;
import com.zalnerex.binli.utils.EditTextUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

public class XiaoShowXiangMuAdapter extends RecyclerView.Adapter {
    List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData;
    private Context mContext;

    public XiaoShowXiangMuAdapter(Context context, List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData) {
        mContext = context;
        this.puDianXiangmuData = puDianXiangmuData;
    }

    @Override
    public int getItemCount() {
        return puDianXiangmuData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Marked non-recyclable, so the RecyclerView does not hand this holder, with the listeners
        // and watchers attached below, to another position from its recycled pool.
        holder.setIsRecyclable(false);
        final AddTemplateFileViewHolder viewHolder = (AddTemplateFileViewHolder) holder;
        final MyAddProjectTemplateBean.TemplateFileBean fileBean = puDianXiangmuData.get(position);
        viewHolder.item_add_template_file_tv_name.setText(fileBean.project_name);
        viewHolder.item_add_template_file_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the caller's list itself and redraws all rows, since
                // every position after the removed one shifts down by one.
                puDianXiangmuData.remove(position);
                notifyDataSetChanged();
            }
        });
        EditTextUtils.afterDotTwo(viewHolder.item_add_template_file_et_money);
        viewHolder.item_add_template_file_et_money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewHolder.item_add_template_file_et_money.setCursorVisible(true);
            }
        });
        viewHolder.item_add_template_file_et_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewHolder.item_add_template_file_et_num.setCursorVisible(true);
            }
        });
        viewHolder.item_add_template_file_et_money.setTag(position);
        // A cost of 0 leaves the field empty instead of showing 0. Otherwise the field shows
        // show_project_cost, the whole-unit value, not the raw project_cost in cents.
        if (fileBean.project_cost!= 0)
            viewHolder.item_add_template_file_et_money.setText(fileBean.show_project_cost+"");
        // Attached after the initial setText, so filling the field from the bean does not run this
        // watcher and overwrite the bean.
        viewHolder.item_add_template_file_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // the entered amount is stored in cents
                    int cents = new BigDecimal(s.toString()).movePointRight(2).intValue();
                    fileBean.project_cost = cents;
                    fileBean.show_project_cost = cents / 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        viewHolder.item_add_template_file_et_num.setTag(position);
        if (fileBean.project_times != 0)
            viewHolder.item_add_template_file_et_num.setText(fileBean.project_times+"");
        viewHolder.item_add_template_file_et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The same parsed number goes into both project_times and shengyuNum. Empty or
                    // non-numeric text throws here and leaves both unchanged.
                    int parpositionInt = Integer.parseInt(s.toString());
                    fileBean.project_times = parpositionInt;
                    fileBean.shengyuNum = parpositionInt;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        viewHolder.item_add_template_file_et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Posted only when the count field loses focus, not on every keystroke. Edits
                    // to the amount field post no event at all.
                    EventBus.getDefault().post(new ProjectTemplateUpdateFuWuXiangMuEvent("1"));
                }
            }
        });
    }

    class AddTemplateFileViewHolder extends RecyclerView.ViewHolder {
        TextView item_add_template_file_tv_name;
        ImageView item_add_template_file_iv_delete;
        EditText item_add_template_file_et_money;
        EditText item_add_template_file_et_num;

        public AddTemplateFileViewHolder(View itemView) {
            super(itemView);
            item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id
                    .item_add_template_file_tv_name);
            item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id
                    .item_add_template_file_iv_delete);
            item_add_template_file_et_money = (EditText) itemView.findViewById(R.id
                    .item_add_template_file_et_money);
            item_add_template_file_et_num = (EditText) itemView.findViewById(R.id
                    .item_add_template_file_et_num);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_template_file, parent, false);
        return new AddTemplateFileViewHolder(view);
    }
}
