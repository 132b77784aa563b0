/*
 * Shows a vertical list of customer-information rows, each holding a nested flow-wrapped
 * RecyclerView of tags. The outer adapter reads AddMoreCustomerInformationBean items from the list
 * passed in. For each row whose addShowBean is non-null, it builds a FlowAdapter over that list
 * inside the row's nested view. Row clicks go to an optional OnItemClickListener, which must be
 * registered before rows are bound to reach them.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.AddMoreCustomerInformationBean;

import java.util.ArrayList;
import java.util.List;

public class AddcustomerAdapter extends RecyclerView.Adapter {

    /**
     * Backing list shared with the caller; the adapter keeps the reference it was given and reads
     * it by position, so changes need a notify call to show up.
     */
    private ArrayList<AddMoreCustomerInformationBean> mDatas;

    Context mContext;
    AddcustomerAdapter.OnItemClickListener mOnItemClickListener;

    public AddcustomerAdapter(Context context, ArrayList<AddMoreCustomerInformationBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_customer, parent, false);
        return new AddcustomerAdapter.AddcustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        AddMoreCustomerInformationBean data = mDatas.get(position);

        // getItemViewType is not overridden here, so the base adapter returns 0 for every position
        // and each row takes the default branch.
        switch (getItemViewType(position)) {

            default:
                // Rows without addShowBean get the nested adapter set to null, so a recycled
                // holder does not keep showing tags from the row it was last bound to.
                if (data.addShowBean != null) {
                    // A fresh manager is created on each bind because a layout manager cannot be
                    // attached to two RecyclerViews at once.
                    FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
                    AddcustomerAdapter.AddcustomerViewHolder holder2 = (AddcustomerAdapter.AddcustomerViewHolder) holder;
                    holder2.item_add_customer_content_rcy.setLayoutManager(flowLayoutManager);
                    holder2.item_add_customer_content_rcy.setAdapter(new AddcustomerAdapter.FlowAdapter(data.addShowBean));
                } else {
                    ((AddcustomerAdapter.AddcustomerViewHolder) holder).item_add_customer_content_rcy.setAdapter(null);
                }
                // Click handling is only wired when a listener is registered at bind time;
                // registering one later affects only rows bound afterwards.
                if (mOnItemClickListener != null) {

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position at click time instead of capturing the bound
                            // position, so a row that moved since binding reports where it now
                            // sits.
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onItemClick(holder.itemView, pos);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Converts density-independent pixels to pixels with the screen density and truncates the
     * result; at density 2.0, dp2px(10) gives 20.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources()
                .getDisplayMetrics());
    }

    class AddcustomerViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_customer_show_title;
        private TextView item_customer_show_title_name;
        NestedRecyclerView item_add_customer_content_rcy;

        public AddcustomerViewHolder(View itemView) {
            super(itemView);
            item_add_customer_content_rcy = (NestedRecyclerView) itemView.findViewById(R.id.item_add_customer_content_rcy);
            // The spacing decoration is added once, when the holder is created, so rebinding a
            // recycled holder does not stack extra spacing.
            item_add_customer_content_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
        }
    }

    class AddcustomerViewHolder1 extends RecyclerView.ViewHolder {

        public AddcustomerViewHolder1(View itemView) {
            super(itemView);

        }
    }

    class AddcustomerViewHolder3 extends RecyclerView.ViewHolder {

        public AddcustomerViewHolder3(View itemView) {
            super(itemView);

        }
    }

    /**
     * 创建Adapter
     */
    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> list;

        /**
         * The raw List is stored as List<String>; only its size is read in this adapter, so the
         * element type is never checked.
         */
        public FlowAdapter(List objects) {
            super();
            this.list = objects;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout_ attributes on the item's root view are not
            // applied.
            return new MyHolder(View.inflate(mContext, R.layout.flow_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // One tag cell per list element; an empty list shows no tags.
            return list.size();
        }

        /**
         * item布局实例
         */
        class MyHolder extends RecyclerView.ViewHolder {

            private TextView text;

            public MyHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.tv_text);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops rows bound afterwards from getting a click
     * handler.
     */
    public void setOnItemClickListener(AddcustomerAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked row view and its layout position at click time.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }
}
