/*
 * Shows one card per body-part section held in the shared MoreInformationBean, with a title and
 * either an add prompt or a flow of tag chips that sum up the section's tips. getItemCount and
 * onBindViewHolder both read body_part_info from that one bean, so a change to its size has to be
 * reported to the adapter. Tapping the add prompt or the edit icon opens
 * AddMoreSingleTemplateInfoActivity with the section, the whole bean and the shop id, and the two
 * paths differ only in the customer_id extra. The nested FlowAdapter draws each chip string, and
 * dp2px sets the gap between chips.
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
import com.zalnerex.binli.ui.activity.customer.AddMoreSingleTemplateInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerMoreInformationAdapter5 extends RecyclerView.Adapter {

    Context mContext;
    MoreInformationBean mMoreInformationBean;
    /**
     * Sent as the shop_id extra by both click handlers.
     */
    String shopId;
    private String customerId;


    public AddCustomerMoreInformationAdapter5(Context context, MoreInformationBean moreInformationBean, String id, String mShopId) {
        this.mContext = context;
        this.mMoreInformationBean = moreInformationBean;
        this.customerId = id;
        this.shopId = mShopId;
    }

    @Override
    public int getItemCount() {
        // The row count is the number of sections, so body_part_info must be non-null whenever the
        // list is laid out.
        return mMoreInformationBean.body_part_info.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_add_customer_more_information, arg0, false);
        AddCustomerMoreInformationViewHolder mViewHolder = new AddCustomerMoreInformationViewHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        // Declared final so the anonymous click listeners below can capture the section bean of
        // this position.
        final MoreInformationBean.BodyPartInfoBean mBean = mMoreInformationBean.body_part_info.get(arg1);
        AddCustomerMoreInformationViewHolder mViewHolder = (AddCustomerMoreInformationViewHolder) arg0;
        mViewHolder.add_customer_more_information_tv_title.setText(mBean.one_title);

        // A null tips list means nothing has been entered yet: only the add prompt shows. Both
        // branches set all four views because holders are recycled and would otherwise keep the
        // visibility of the row they showed before.
        if (mBean.tips == null) {
            mViewHolder.add_customer_more_information_tv_add_more.setVisibility(View.VISIBLE);
            mViewHolder.add_customer_more_information_rcy.setVisibility(View.GONE);
            mViewHolder.add_customer_more_information_iv_more_xinxi.setVisibility(View.GONE);
            mViewHolder.add_customer_more_information_iv_more_name.setVisibility(View.GONE);
        } else {
            mViewHolder.add_customer_more_information_rcy.setVisibility(View.VISIBLE);
            mViewHolder.add_customer_more_information_tv_add_more.setVisibility(View.GONE);
            mViewHolder.add_customer_more_information_iv_more_xinxi.setVisibility(View.VISIBLE);
            mViewHolder.add_customer_more_information_iv_more_name.setVisibility(View.VISIBLE);

        }

        // Listeners are set again on every bind, so a recycled holder opens the section of its
        // current position and not of an earlier one.
        mViewHolder.add_customer_more_information_tv_add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(mContext, AddMoreSingleTemplateInfoActivity.class);
                // Joining with "" turns the id into its text, so the extra is always stored as a
                // String.
                mIntent.putExtra("id", "" + mBean.id);
                mIntent.putExtra("mark", mBean.mark);
                mIntent.putExtra("title", mBean.one_title);
                mIntent.putExtra("onwer", mBean.owner);
                // Both bean objects go into the Intent as extras, so they must be Serializable or
                // Parcelable for putExtra to accept them.
                mIntent.putExtra("select", mBean);
                mIntent.putExtra("allData", mMoreInformationBean);
                // The add prompt sends "1" here and the edit icon below sends "2"; these values
                // are the only difference between the two launches.
                mIntent.putExtra("customer_id", "1");
                mIntent.putExtra("shop_id", shopId);
                mContext.startActivity(mIntent);


            }
        });
        mViewHolder.add_customer_more_information_iv_more_xinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent mIntent = new Intent(mContext, AddMoreSingleTemplateInfoActivity.class);
                mIntent.putExtra("id", "" + mBean.id);
                mIntent.putExtra("mark", mBean.mark);
                mIntent.putExtra("title", mBean.one_title);
                mIntent.putExtra("onwer", mBean.owner);
                mIntent.putExtra("select", mBean);
                mIntent.putExtra("allData", mMoreInformationBean);
                mIntent.putExtra("customer_id", "2");
                mIntent.putExtra("shop_id", shopId);
                mContext.startActivity(mIntent);


            }
        });

        // Builds one chip string per tip from its content entries.
        if (mBean.tips != null) {

            List<MoreInformationBean.BodyPartInfoBean.TipsBean> mDatas = mBean.tips;
            List<String> mlist = new ArrayList<String>();
            for (int i = 0; i < mDatas.size(); i++) {
                MoreInformationBean.BodyPartInfoBean.TipsBean mTipsBean = mDatas.get(i);
                // For example, content [{title "Skin", contentStr "dry"}, {contentStr "oily"}]
                // gives "Skin:dry oily ", with a trailing space.
                String item = "";
                for (int j = 0; j < mTipsBean.content.size(); j++) {
                    MoreInformationBean.BodyPartInfoBean.TipsBean.ThereBean mThereBean = mTipsBean.content.get(j);
                    // Only the first entry adds its title and a colon. Later entries add just
                    // their contentStr.
                    if (j == 0) {
                        item = item + mThereBean.title;
                        item = item + ":";
                    }
                    item = item + mThereBean.contentStr;
                    item = item + " ";

                }

                // A tip with empty content leaves item as "", so no blank chip is added.
                if (!TextUtils.isEmpty(item)) {
                    mlist.add(item);
                }
            }

            // A new layout manager and adapter on each bind replace whatever a recycled holder
            // showed before.
            FlowLayoutManager layoutManager = new FlowLayoutManager();
            mViewHolder.add_customer_more_information_rcy.setLayoutManager(layoutManager);
            mViewHolder.add_customer_more_information_rcy.setAdapter(new FlowAdapter(mlist));

        }
    }

    private class AddCustomerMoreInformationViewHolder extends RecyclerView.ViewHolder {
        TextView add_customer_more_information_tv_title;
        TextView add_customer_more_information_iv_more_name;
        TextView add_customer_more_information_tv_add_more;
        NestedRecyclerView add_customer_more_information_rcy;
        ImageView add_customer_more_information_iv_more_xinxi;

        public AddCustomerMoreInformationViewHolder(View itemView) {
            super(itemView);
            add_customer_more_information_rcy = (NestedRecyclerView) itemView.findViewById(R.id.add_customer_more_information_rcy);
            // The spacing decoration is added once, when the holder is created. Adding it on each
            // bind would stack another gap every time the holder is reused.
            add_customer_more_information_rcy.addItemDecoration(new SpaceItemDecoration(dp2px(10)));
            add_customer_more_information_tv_title = (TextView) itemView.findViewById(R.id.add_customer_more_information_tv_title);
            add_customer_more_information_tv_add_more = (TextView) itemView.findViewById(R.id.add_customer_more_information_tv_add_more);
            add_customer_more_information_iv_more_xinxi = (ImageView) itemView.findViewById(R.id.add_customer_more_information_iv_more_xinxi);
            add_customer_more_information_iv_more_name = (TextView) itemView.findViewById(R.id.add_customer_more_information_iv_more_name);
        }
    }

    /**
     * Converts dp to whole pixels using the screen density. At density 2.0, 10 dp gives 20 px, and
     * the cast drops any fraction.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    /**
     * An inner class, not a static one, so it can inflate its rows with the outer adapter's
     * mContext.
     */
    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> list;

        public FlowAdapter(List<String> flow_list) {
            this.list = flow_list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder parent, int position) {
            final MyHolder mHolder = (MyHolder) parent;
            // Each chip shows one string built in onBindViewHolder of the outer adapter.
            mHolder.item_customer_type1_title.setText(list.get(position));

        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView item_customer_type1_title;

            public MyHolder(View view) {
                super(view);
                item_customer_type1_title = (TextView) view.findViewById(R.id.item_customer_type1_title);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // Uses the same item_home_customer_type row layout as AddCustomerTypeAdapter.
            return new MyHolder(View.inflate(mContext, R.layout.item_home_customer_type, null));
        }

    }


}
