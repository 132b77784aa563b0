/*
 * Shows an editable list of project template entries, one row per bean, where the user can set a
 * cost and a count or delete the row. onBindViewHolder ties each row's controls directly to its
 * bean: text watchers write parsed values back into the bean, so the list passed to the
 * constructor holds the edited values without a separate save step. A delete goes to the listener
 * registered through setOnItemClickListener, or, when none is set, removes the bean from that same
 * list and rebinds. The type string fixed at construction decides whether each row's content
 * layout is shown.
 */
package com.zalnerex.binli.adapter.appoint;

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
import com.zalnerex.binli.utils.Logger;

import java.util.List;

public class UpdateAppointAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Held by reference, not copied, so row edits and default deletions change the caller's own
     * list and beans.
     */
    List<MyAddProjectTemplateBean.TemplateFileBean> mData;
    /**
     * Compared only against "appoint" in onBindViewHolder; any other value, including null, shows
     * the content layout.
     */
    private String type;

    public UpdateAppointAdapter(Context context, List<MyAddProjectTemplateBean.TemplateFileBean> datas, String type) {
        mContext = context;
        mData = datas;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        Logger.e("sdfldslfdf",""+mData.size());
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are marked non-recyclable, so a holder is not reused for another position while it
        // stays attached.
        holder.setIsRecyclable(false);
        final UpdateAppointViewHolder viewHolder = (UpdateAppointViewHolder) holder;
        // Both branches set visibility explicitly, so each row matches the adapter's type whatever
        // state the inflated layout started in.
        if ("appoint".equals(type)) {
            viewHolder.item_add_template_file_rl_content.setVisibility(View.GONE);
        } else {
            viewHolder.item_add_template_file_rl_content.setVisibility(View.VISIBLE);
        }
        final MyAddProjectTemplateBean.TemplateFileBean project_idsBean = mData.get(position);

        viewHolder.item_add_template_file_tv_name.setText(project_idsBean.project_name);
        viewHolder.item_add_template_file_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when the row was bound. notifyDataSetChanged rebinds
                // every row, so the remaining delete buttons pick up their new positions.
                // A screen that keeps a second list (AppointCustomerActivity) removes the row itself.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                    return;
                }
                // Default removal, used only when no listener is set; the captured position must
                // still be valid in mData at click time.
                mData.remove(position);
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
        // Records the row position on the field.
        viewHolder.item_add_template_file_et_money.setTag(position);
        // Cost is kept in hundredths and divided by 100 for display; a zero cost writes no text
        // into the field.
        if (project_idsBean.project_cost != 0) {
            viewHolder.item_add_template_file_et_money.setText(project_idsBean.project_cost / 100 + "");
        }
        if (mData != null && mData.size() >= 0) {
            // The divider is hidden only on the last row. With three rows, positions 0 and 1 show
            // it and position 2 hides it; a single row is its own last row.
            if (mData.size() == 1 || (mData.size() -1) == position ) {
                viewHolder.add_tewmplate_fle_line.setVisibility(View.GONE);
            } else {
                viewHolder.add_tewmplate_fle_line.setVisibility(View.VISIBLE);
            }
        }
        // Added after the setText above, so filling in the stored value does not fire this watcher
        // on the first bind.
        viewHolder.item_add_template_file_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Amounts with up to two decimals parse, and empty text counts as zero.
                    // Entering 12.5 stores project_cost 1250 and show_project_cost 12.
                    String text = s.toString();
                    double d = text.isEmpty() ? 0 : Double.parseDouble(text);
                    // Rounding rather than casting keeps the hundredths exact: 0.29 * 100
                    // evaluates to 28.999999999999996, which a cast would turn into 28, while
                    // Math.round gives 29.
                    project_idsBean.project_cost = (int) Math.round(d * 100);
                    // The cast drops the fraction, so 12.99 gives show_project_cost 12.
                    project_idsBean.show_project_cost = (int) d ;

                } catch (NumberFormatException e) {
                    // Text that does not parse, such as a lone "." or "-", leaves both cost fields
                    // at their previous values.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        viewHolder.item_add_template_file_et_num.setTag(position);
        // A zero count writes no text, matching how the cost field treats zero.
        if (project_idsBean.project_times != 0) {
            viewHolder.item_add_template_file_et_num.setText(project_idsBean.project_times + "");
        }
        viewHolder.item_add_template_file_et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // The count is a whole number. It is written to both project_times and
                    // shengyuNum, and clearing the field sets both to zero.
                    String text = s.toString();
                    int i = text.isEmpty() ? 0 : Integer.parseInt(text);
                    project_idsBean.project_times = i;
                    project_idsBean.shengyuNum = i ;

                } catch (NumberFormatException e) {
                    // Input that does not parse, including a number too large for an int, leaves
                    // project_times and shengyuNum unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row's layout params are resolved against it;
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_add_template_file, parent, false);
        UpdateAppointViewHolder viewHolder = new UpdateAppointViewHolder(inflate);

        return viewHolder;
    }

    /**
     * Setting a listener replaces the built-in removal, so the listener must remove the row and
     * notify the adapter if the row should disappear.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 用于方便获取指定的 view
     */
    class UpdateAppointViewHolder extends RecyclerView.ViewHolder {
        TextView item_add_template_file_tv_name;
        ImageView item_add_template_file_iv_delete;
        EditText item_add_template_file_et_money ;
        EditText item_add_template_file_et_num;
        View add_tewmplate_fle_line;
        RelativeLayout item_add_template_file_rl_content;

        public UpdateAppointViewHolder(View itemView) {
            super(itemView);
            item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
            item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
            item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
            item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
            add_tewmplate_fle_line= itemView.findViewById(R.id.add_tewmplate_fle_line);
            item_add_template_file_rl_content = (RelativeLayout) itemView.findViewById(R.id.item_add_template_file_rl_content);
        }
    }

    public interface OnItemClickListener {
        /**
         * i is the position the row had when it was last bound.
         */
        void onItemClick(View view, int i);
    }
}
