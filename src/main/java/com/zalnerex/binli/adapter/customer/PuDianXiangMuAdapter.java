/*
 * Shows an editable list of template projects in a RecyclerView, where each row has a name, a
 * delete icon, and money and count inputs. Typing into the inputs writes the parsed integers
 * straight into the row's bean, so the list passed in is the data being edited. Deleting removes
 * the entry from that list and refreshes all rows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.utils.EditTextUtils;

import java.util.List;

public class PuDianXiangMuAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Same list object the caller passed; removals and edits made here change it directly.
     */
    List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData;


    public PuDianXiangMuAdapter(Context mContext, List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData) {
        this.mContext = mContext;
        this.puDianXiangmuData = puDianXiangmuData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pudian_xiangmu, parent, false);
        AddTemplateFileViewHolder holder = new AddTemplateFileViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind adds two TextWatchers without removing earlier ones. Marking the holder not
        // recyclable keeps it out of the reuse pool, so it is not handed to another row with
        // watchers still bound to the old bean.
        holder.setIsRecyclable(false);
        final AddTemplateFileViewHolder viewHolder = (AddTemplateFileViewHolder) holder;
        final MyAddProjectTemplateBean.TemplateFileBean bean = puDianXiangmuData.get(position);
        viewHolder.item_add_template_file_tv_name.setText(bean.project_name);
        viewHolder.item_add_template_file_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. The full refresh that follows
                // rebinds every row, so the remaining delete buttons capture their new positions.
                puDianXiangmuData.remove(position);
                notifyDataSetChanged();
            }
        });

        // The content area is hidden on every bind, whatever the bean holds.
        viewHolder.item_add_template_file_rl_content.setVisibility(View.GONE);
        EditTextUtils.afterDotTwo(viewHolder.item_add_template_file_et_money);
        viewHolder.item_add_template_file_et_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an input makes its cursor visible.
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
        // The value is set before this bind's watcher is attached, so loading project_cost does
        // not trigger that watcher. The cost is shown as the stored integer, with no division.
        viewHolder.item_add_template_file_et_money.setText("" + bean.project_cost);
        viewHolder.item_add_template_file_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Only whole numbers parse. Typing 1 then 12 stores 1 then 12. Deleting back
                    // to an empty field, or entering text like 12.5, throws and leaves the last
                    // parsed value in the bean, here 1 or 12.
                    bean.project_cost = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.item_add_template_file_et_num.setTag(position);
        viewHolder.item_add_template_file_et_num.setText("" + bean.project_times);
        viewHolder.item_add_template_file_et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Same rule as the cost: a count that fails to parse leaves project_times at
                    // its previous value.
                    bean.project_times = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the live list size, which shrinks as rows are deleted.
        return puDianXiangmuData.size();
    }

    /**
     * Caches the row's five views once per inflated row.
     */
    class AddTemplateFileViewHolder extends RecyclerView.ViewHolder {
        EditText item_add_template_file_et_num, item_add_template_file_et_money;
        TextView item_add_template_file_tv_name;
        ImageView item_add_template_file_iv_delete;
        RelativeLayout item_add_template_file_rl_content;

        public AddTemplateFileViewHolder(View itemView) {
            super(itemView);
            item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
            item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
            item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
            item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
            item_add_template_file_rl_content = (RelativeLayout) itemView.findViewById(R.id.item_add_template_file_rl_content);
        }
    }
}
