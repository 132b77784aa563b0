/*
 * Displays body-part information groups, one row per bean, each with its one_title heading and a
 * nested list of tip lines. The tip lines are built from the bean's tips during binding: for each
 * tip with content, the two_title is followed by a colon and then every content string with a
 * trailing space. The nested list uses a flowing layout manager, so the lines wrap across the row,
 * and an inner FlowAdapter shows one line per item. A 10dp spacing decoration is added to each
 * holder's nested list only once, tracked by a flag on that holder.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.CustomerShowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级列表的的adapter
 */
public class AddCustomerMoreInformationAdapter1 extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The adapter keeps this list by reference; getItemCount reads its size directly, so a null
     * list is not accepted.
     */
    private ArrayList<CustomerShowBean.DetailBean.BodyPartInfoBean> mDatas;


    public AddCustomerMoreInformationAdapter1(Context context, ArrayList<CustomerShowBean.DetailBean
            .BodyPartInfoBean> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CustomerShowBean.DetailBean.BodyPartInfoBean data = mDatas.get(position);
        AddCustomerMoreInformationViewHolder add_customer_more_information_bean = (AddCustomerMoreInformationViewHolder) holder;
        // This adapter only displays data, so the extra icon, name and add-more controls in the
        // shared row layout are hidden on every bind and the nested list is always shown.
        add_customer_more_information_bean.add_customer_more_information_iv_more_xinxi.setVisibility(View.GONE);
        add_customer_more_information_bean.add_customer_more_information_iv_more_name.setVisibility(View.GONE);
        add_customer_more_information_bean.add_customer_more_information_tv_title.setText(data.one_title);
        add_customer_more_information_bean.add_customer_more_information_rcy.setVisibility(View.VISIBLE);
        add_customer_more_information_bean.add_customer_more_information_tv_add_more.setVisibility(View.GONE);

        // When tips is null, no layout manager or decoration is set on the nested list during
        // this bind, and its adapter is cleared.
        if (data.tips != null) {
            List<CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean> tips = data.tips;
            List<String> titles = new ArrayList<>();
            // Declared outside the loop but reset at the start of each tip, so one tip's text
            // never carries over into the next.
            String title = "";
            for (int i = 0; i < tips.size(); i++) {
                CustomerShowBean.DetailBean.BodyPartInfoBean.TipsBean tipsBean = tips.get(i);
                if (tipsBean.content == null) {
                    continue;
                }
                // For a tip with two_title "Skin" and content ["dry", "oily"], the loop builds
                // "Skin:dry oily ". Empty content leaves title empty, and the check below skips
                // it.
                title = "";
                for (int j = 0; j < tipsBean.content.size(); j++) {
                    String s1 = tipsBean.content.get(j);
                    if (j == 0) {
                        title += tipsBean.two_title + ":";
                    }
                    title += s1 + " ";
                }
                if (!TextUtils.isEmpty(title)) {
                    titles.add(title);
                }
            }
            //设置让内容自动换行的布局管理器
            FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
            //设置内容边距
            int spacingInPixels = dp2px(10);
            // addItemDecoration stacks a new decoration on every call, so without this per-holder
            // flag each rebind would widen the gaps between tip lines.
            if (!add_customer_more_information_bean.spacingAdded) {
                add_customer_more_information_bean.add_customer_more_information_rcy.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
                add_customer_more_information_bean.spacingAdded = true;
            }
            // A new layout manager and a new inner adapter are set on each bind, replacing
            // whatever the holder showed for its previous position.
            add_customer_more_information_bean.add_customer_more_information_rcy.setLayoutManager(mFlowLayoutManager);
            add_customer_more_information_bean.add_customer_more_information_rcy.setAdapter(new FlowAdapter(titles));
        } else {
            add_customer_more_information_bean.add_customer_more_information_rcy.setAdapter(null);
        }
    }
    /**
     * Converts density-independent pixels to pixels with the display's density, and the cast
     * truncates any fraction. For example, 10dp at density 2.0 gives 20px.
     */
    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_add_customer_more_informatin, parent,false);
        return new AddCustomerMoreInformationViewHolder(view2);
    }

    /**
     * 备注适配器
     */
    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> list;
        public FlowAdapter(List<String> list) {
            this.list = list;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root attributes in the item layout are not resolved
            // against the nested list.
            RecyclerView.ViewHolder holder = new MyHolder(View.inflate(mContext, R.layout.item_customer_differentiate1, null));
            return holder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.item_customer_type1_title.setText(list.get(position));
        }
        @Override
        public int getItemCount() {
            // Reads the titles list given at construction, which onBindViewHolder builds fresh for
            // every outer bind.
            return list.size();
        }
        class MyHolder extends RecyclerView.ViewHolder {
            TextView item_customer_type1_title;
            public MyHolder(View itemView) {
                super(itemView);
                item_customer_type1_title = (TextView) itemView.findViewById(R.id.item_customer_type1_title);
            }
        }
    }


    /**
     * 用于方便获取指定的 view
     */
    class AddCustomerMoreInformationViewHolder extends RecyclerView.ViewHolder {
        NestedRecyclerView add_customer_more_information_rcy;
        TextView add_customer_more_information_tv_title;
        TextView add_customer_more_information_tv_add_more;
        ImageView add_customer_more_information_iv_more_xinxi;
        TextView add_customer_more_information_iv_more_name;
        /**
         * Starts false for each new holder and is set once the spacing decoration has been added
         * to this holder's nested list.
         */
        boolean spacingAdded;

        public AddCustomerMoreInformationViewHolder(View itemView) {
            super(itemView);
            add_customer_more_information_rcy = (NestedRecyclerView) itemView.findViewById(R.id.add_customer_more_information_rcy);
            add_customer_more_information_tv_title = (TextView) itemView.findViewById(R.id.add_customer_more_information_tv_title);
            add_customer_more_information_tv_add_more = (TextView) itemView.findViewById(R.id.add_customer_more_information_tv_add_more);
            add_customer_more_information_iv_more_xinxi = (ImageView) itemView.findViewById(R.id.add_customer_more_information_iv_more_xinxi);
            add_customer_more_information_iv_more_name= (TextView) itemView.findViewById(R.id.add_customer_more_information_iv_more_name);
        }
    }



}
