/*
 * Lists DetailBean entries in a RecyclerView, each row showing a title and its content strings as
 * tags in a TagFlowLayout, followed by one trailing item that uses a separate add-menu layout.
 * View type 0 marks that trailing position and selects its layout in onCreateViewHolder; every
 * other position is bound from the list. Row clicks, the trailing item included, are forwarded to
 * an OnItemClickListener, but the click handler is attached only while binding, so the listener
 * must be set before rows are bound to take effect on them.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.SingleTempleteBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SingleTemplateAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<SingleTempleteBean.DetailBean> mAllDatas;
    /**
     * Read during binding; when null, bound rows get no click handler at all.
     */
    OnItemClickListener mOnItemClickListener;

    public SingleTemplateAdapter(Context context, ArrayList<SingleTempleteBean.DetailBean> mManagerDatas) {
        mContext = context;
        mAllDatas = mManagerDatas;
    }

    @Override
    public int getItemCount() {
        return mAllDatas.size() + 1;//加上添加模板的item
    }

    @Override
    public int getItemViewType(int position) {
        // With three beans, positions 0 to 2 are type 1 and position 3 is the trailing type 0; an
        // empty list yields only the trailing item.
        if (position == mAllDatas.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The trailing item has no bean and nothing to bind beyond the click handler below.
        if (position != mAllDatas.size()) {
            SingleTempleteBean.DetailBean bean = mAllDatas.get(position);
            SingleTemplateViewHolder viewHolder = (SingleTemplateViewHolder) holder;
            viewHolder.item_single_template_name.setText(bean.title);
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // A new TagAdapter is built on every bind, so a recycled row always shows the tags of
            // the bean now at its position.
            viewHolder.mSingle_template_tfl.setAdapter(new TagAdapter<String>(bean.content) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is its own TextView inflated from item_hot_search, sized against
                    // the row's flow layout without being attached.
                    TextView tv = (TextView) inflater.inflate(R.layout.item_hot_search, ((SingleTemplateViewHolder) holder).mSingle_template_tfl, false);
                    tv.setText(s);
                    return tv;
                }
            });

            viewHolder.mSingle_template_tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    // Returns true for every tag click and does nothing else with it.
                    return true;
                }
            });

        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // reflects moves or insertions made after the row was bound.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the trailing item, so it gets the add-menu layout and a holder without views.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_templates_add_menu, parent, false);
            RecyclerView.ViewHolder holder = new SingleTemplateAddMenuViewHolder(view);
            return holder;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_templates, parent, false);
        RecyclerView.ViewHolder holder;
        holder = new SingleTemplateViewHolder(view);

        return holder;
    }

    class SingleTemplateAddMenuViewHolder extends RecyclerView.ViewHolder {
        public SingleTemplateAddMenuViewHolder(View itemView) {
            super(itemView);

        }
    }

    class SingleTemplateViewHolder extends RecyclerView.ViewHolder {
        TagFlowLayout mSingle_template_tfl;
        TextView item_single_template_name;
        private LinearLayout mSingle_template_add_template_ll;

        public SingleTemplateViewHolder(View itemView) {
            super(itemView);
            mSingle_template_tfl = (TagFlowLayout) itemView.findViewById(R.id.single_template_tfl);
            mSingle_template_add_template_ll = (LinearLayout) itemView.findViewById(R.id.single_template_add_template_ll);
            item_single_template_name = (TextView) itemView.findViewById(R.id.item_single_template_name);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Affects only rows bound after this call, because existing rows got their click handler, or
     * none, when they were bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
