/*
 * Shows a list of titled groups. Each row has a title and a nested RecyclerView that lays out the
 * group's content strings as wrapped tags. The outer adapter reads the classifies list by
 * position. Each bind sets a new FlowLayoutManager and a new inner FlowAdapter over that item's
 * content list. The 10dp spacing decoration is added only once, when the holder is created.
 */
package com.zalnerex.binli.ui.activity.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.SingleTempleteBean;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<SingleTempleteBean.DetailBean> classifies;
    /**
     * The list is kept by reference, so the caller's changes appear after a notify call.
     */
    public ProductAdapter(SingleTemplateActivity1 activity, ArrayList<SingleTempleteBean.DetailBean> classifies) {
        this.context = activity;
        this.classifies = classifies;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductHolder productHolder = new ProductHolder(View.inflate(context, R.layout
                .single_product_item, null));
        return productHolder;
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }

    /**
     * Returns the title of the group at the given position; a position out of range throws from
     * ArrayList.get.
     */
    public String getTitle(int position) {
        return classifies.get(position).title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductHolder productHolder = (ProductHolder) holder;

        SingleTempleteBean.DetailBean itemData = classifies.get(position);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        productHolder.title.setText(itemData.title);
        // A fresh manager and adapter on each bind replace the previous item's ones, so a recycled
        // row shows only this item's tags.
        productHolder.des.setLayoutManager(flowLayoutManager);
        productHolder.des.setAdapter(new FlowAdapter(itemData.content));
    }
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    class ProductHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView des;

        public ProductHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.des_title);
            des = (RecyclerView) view.findViewById(R.id.des_list);
            // Added in the constructor, so each holder gets one decoration; adding it on bind
            // would stack another gap on every rebind.
            des.addItemDecoration(new SpaceItemDecoration(dp2px(10f)));
        }
    }
    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Kept by reference from the item's content; getItemCount reads its size directly.
         */
        private List<String> list;

        public FlowAdapter( List<String> datas) {
            this.list=datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(View.inflate(context,R.layout.single_product_itemcontet,null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MyHolder)holder).text.setText(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyHolder extends RecyclerView.ViewHolder{
            TextView text;
            public MyHolder(View itemView) {
                super(itemView);

                text = (TextView) itemView.findViewById(R.id.product_text);
            }
        }
    }
}
