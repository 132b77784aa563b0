/*
 * Lists the body-part sections of a MoreInformationBean, one row per body_part_info entry, and
 * opens UpdateMoreSingleTemplateInfoActivity when a row's add or edit control is tapped. Each bind
 * sets the row title and picks an empty or a filled state by whether the entry's tips list is
 * null. In the filled state each tip is flattened into one string, and the strings are shown in a
 * nested flow-laid-out list driven by the inner FlowAdapter. Every row shares the context, the
 * whole bean and the shop and customer ids given to the constructor, and forwards them as intent
 * extras.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.content.Intent;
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
import com.zalnerex.binli.bean.customer.MoreInformationBean;
import com.zalnerex.binli.ui.activity.customer.UpdateMoreSingleTemplateInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class UpdateCustomerMoreInformationAdapter extends RecyclerView.Adapter {
    Context mContext;
    MoreInformationBean mMoreInformationBean;
    /**
     * Sent unchanged as the shop_id extra by both click handlers, while getCustomerId goes out as
     * get_customer_id.
     */
    String shopId;
    String getCustomerId;
    private String customerId;

    public UpdateCustomerMoreInformationAdapter(Context mContext, MoreInformationBean mMoreInformationBean,
                                                String customerId, String shopId, String getCustomerId) {
        this.mContext = mContext;
        this.mMoreInformationBean = mMoreInformationBean;
        this.customerId = customerId;
        this.shopId = shopId;
        this.getCustomerId = getCustomerId;
    }

    @Override
    public int getItemCount() {
        // One row per body part, so body_part_info must be non-null. The list is read live, so
        // later changes to it show only after a notify call.
        return mMoreInformationBean.body_part_info.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the anonymous click listeners below can capture this row's entry.
        final MoreInformationBean.BodyPartInfoBean bodyPartInfoBean = mMoreInformationBean.body_part_info.get(position);
        // The raw adapter type makes this cast necessary, and it holds because onCreateViewHolder
        // only ever returns this holder type.
        AddCustomerMoreInformationViewHolder viewHolder = (AddCustomerMoreInformationViewHolder) holder;
        viewHolder.add_customer_more_information_tv_title.setText(bodyPartInfoBean.one_title);
        // A null tips list is the empty state, where only the add-more text shows. An empty but
        // non-null list still counts as filled and shows the nested list with nothing in it, along
        // with the icon and name.
        if (bodyPartInfoBean.tips == null) {
            viewHolder.add_customer_more_information_tv_add_more.setVisibility(View.VISIBLE);
            viewHolder.add_customer_more_information_rcy.setVisibility(View.GONE);
            viewHolder.add_customer_more_information_iv_more_xinxi.setVisibility(View.GONE);
            viewHolder.add_customer_more_information_iv_more_name.setVisibility(View.GONE);
        } else {
            viewHolder.add_customer_more_information_rcy.setVisibility(View.VISIBLE);
            viewHolder.add_customer_more_information_tv_add_more.setVisibility(View.GONE);
            viewHolder.add_customer_more_information_iv_more_xinxi.setVisibility(View.VISIBLE);
            viewHolder.add_customer_more_information_iv_more_name.setVisibility(View.VISIBLE);
        }
        // Both handlers open the same screen with the same extras. customer_id is "1" here and "2"
        // in the icon handler below, and that is the only extra that differs between the two entry
        // points. The select and allData beans can be passed only because putExtra accepts them as
        // Serializable or Parcelable.
        viewHolder.add_customer_more_information_tv_add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateMoreSingleTemplateInfoActivity.class);
                intent.putExtra("id", bodyPartInfoBean.id + "");
                intent.putExtra("mark", bodyPartInfoBean.mark);
                intent.putExtra("title", bodyPartInfoBean.one_title);
                intent.putExtra("onwer", bodyPartInfoBean.owner);
                intent.putExtra("select", bodyPartInfoBean);
                intent.putExtra("allData", mMoreInformationBean);
                intent.putExtra("customer_id", "1");
                intent.putExtra("get_customer_id", getCustomerId);
                intent.putExtra("shop_id", shopId);
                mContext.startActivity(intent);
            }
        });
        viewHolder.add_customer_more_information_iv_more_xinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateMoreSingleTemplateInfoActivity.class);
                intent.putExtra("id", bodyPartInfoBean.id + "");
                intent.putExtra("mark", bodyPartInfoBean.mark);
                intent.putExtra("title", bodyPartInfoBean.one_title);
                intent.putExtra("onwer", bodyPartInfoBean.owner);
                intent.putExtra("select", bodyPartInfoBean);
                intent.putExtra("allData", mMoreInformationBean);
                intent.putExtra("customer_id", "2");
                intent.putExtra("shop_id", shopId);
                intent.putExtra("get_customer_id", getCustomerId);
                mContext.startActivity(intent);
            }
        });
        if (bodyPartInfoBean.tips != null) {
            List<MoreInformationBean.BodyPartInfoBean.TipsBean> list = bodyPartInfoBean.tips;
            List<String> list_flow = new ArrayList<>();
            // Each tip becomes one string: the first content entry's title plus a colon, then
            // every entry's contentStr followed by a space. For example, entries {title A,
            // contentStr x} and {title B, contentStr y} give "A:x y ". Titles after the first
            // entry are ignored.
            for (int i = 0; i < list.size(); i++) {
                MoreInformationBean.BodyPartInfoBean.TipsBean tipsBean = list.get(i);
                if (tipsBean.content != null) {
                    String contentStr = "";
                    for (int k = 0; k < tipsBean.content.size(); k++) {
                        MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean there = tipsBean.content.get(k);
                        if (k == 0) {
                            contentStr = contentStr + there.title + ":";
                        }
                        contentStr = contentStr + there.contentStr + " ";
                    }
                    // A tip whose content list is empty leaves contentStr empty, so it is skipped
                    // and gets no chip.
                    if (!TextUtils.isEmpty(contentStr)) {
                        list_flow.add(contentStr);
                    }
                }
            }
            // A fresh layout manager and adapter are set on every bind. This way the nested list
            // always shows the current row's tips, not those of the row that last used this
            // holder.
            FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
            viewHolder.add_customer_more_information_rcy.setLayoutManager(mFlowLayoutManager);
            viewHolder.add_customer_more_information_rcy.setAdapter(new FlowAdapter(list_flow));
        }
    }

    /**
     * Converts dp to pixels using the screen density and truncates to an int. At density 1.5, 10dp
     * gives 15px. At 2.75 it gives 27.5, which becomes 27.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources()
                .getDisplayMetrics());
    }

    class AddCustomerMoreInformationViewHolder extends RecyclerView.ViewHolder {
        TextView add_customer_more_information_tv_title;
        NestedRecyclerView add_customer_more_information_rcy;
        TextView add_customer_more_information_tv_add_more;
        ImageView add_customer_more_information_iv_more_xinxi;
        TextView add_customer_more_information_iv_more_name;

        public AddCustomerMoreInformationViewHolder(View itemView) {
            super(itemView);
            add_customer_more_information_rcy = (NestedRecyclerView) itemView.findViewById(R.id
                    .add_customer_more_information_rcy);
            // Added once in the constructor rather than in onBindViewHolder, so rebinding does not
            // stack one spacing decoration on top of another.
            add_customer_more_information_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
            add_customer_more_information_tv_title = (TextView) itemView.findViewById(R.id
                    .add_customer_more_information_tv_title);
            add_customer_more_information_tv_add_more = (TextView) itemView.findViewById(R.id
                    .add_customer_more_information_tv_add_more);
            add_customer_more_information_iv_more_xinxi = (ImageView) itemView.findViewById(R.id
                    .add_customer_more_information_iv_more_xinxi);
            add_customer_more_information_iv_more_name = (TextView) itemView.findViewById(R.id
                    .add_customer_more_information_iv_more_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_customer_more_information, parent, false);
        return new AddCustomerMoreInformationViewHolder(view);
    }

    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> list;

        /**
         * Keeps the caller's list reference as it is. Item count and binding both read that list
         * directly.
         */
        public FlowAdapter(List list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.item_customer_type1_title.setText(list.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent view, so the layout_ attributes on the root of flow_item are
            // not applied to the chip.
            return new MyHolder(View.inflate(mContext, R.layout.flow_item, null));
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView item_customer_type1_title;

            public MyHolder(View view) {
                super(view);
                item_customer_type1_title = (TextView) view.findViewById(R.id.item_customer_type1_title);
            }
        }
    }
}
