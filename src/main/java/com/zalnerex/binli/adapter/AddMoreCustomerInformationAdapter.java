/*
 * Lets the user move detail entries between a shown list and a hidden list. getItemCount rebuilds
 * mAllDatas as shown entries then hidden ones and adds one title row at index mShowData.size().
 * Binding and clicks map adapter positions onto mAllDatas, subtracting one below the title.
 * Clicking a row's icon moves its entry to the other list, rebuilds mAllDatas and refreshes the
 * list, and each entry-row bind posts mShowData on the default EventBus.
 */
package com.zalnerex.binli.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.bean.customer.AddMoreInformationBean;
import com.zalnerex.binli.ui.activity.customer.AddMoreCustomerInformation;
import com.zalnerex.binli.ui.activity.event.AddMoreCustomerInformationEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddMoreCustomerInformationAdapter extends RecyclerView.Adapter {

    /**
     * Both lists are the caller's objects held by reference, so clicks change the caller's lists
     * in place.
     */
    ArrayList<AddMoreInformationBean.DetailBean> mShowData;
    ArrayList<AddMoreInformationBean.DetailBean> mNoShowData;
    ArrayList<AddMoreInformationBean.DetailBean> mAllDatas;
    private Context mContext;

    public AddMoreCustomerInformationAdapter(AddMoreCustomerInformation context, ArrayList<AddMoreInformationBean.DetailBean> showData, ArrayList<AddMoreInformationBean.DetailBean> noShowData) {

        mContext = context;
        mShowData = showData;
        mNoShowData = noShowData;
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every count query; onBindViewHolder reads it, so it depends on this having
        // run with the current lists. Example: 2 shown and 3 hidden give 5 entries and a count of
        // 6.
        mAllDatas = new ArrayList<>();
        mAllDatas.addAll(mShowData);
        mAllDatas.addAll(mNoShowData);
        return mAllDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 shown entries, position 2 is the title (type 1) and positions 0, 1, 3, 4, 5 are
        // entry rows (type 2).
        if (mShowData.size() == position)
            return 1;//mShowData外显示标题
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The title row gets no text or listener. Rows above it read mAllDatas[position]; rows
        // below skip the title, so with 2 shown entries position 3 reads mAllDatas[2], the first
        // hidden entry.
        if (position != mShowData.size()) {
            //绑定信息
            if (position < mShowData.size() && position <= mShowData.size()) {
                ((AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setImageResource(2130903234);
                ((AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_text.setText(mAllDatas.get(position).one_title);
            } else if (position > mShowData.size()) {
                ((AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setImageResource(com.zalnerex.binli.R.mipmap.add);
                ((AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_text.setText(mAllDatas.get(position - 1).one_title);

            }

            ((AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setOnClickListener(new ToggleShownClickListener(this, position, holder));
            // Posted on each entry-row bind, so one refresh can send several events carrying the
            // same mShowData object.
            EventBus.getDefault().post(new AddMoreCustomerInformationEvent(mShowData));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (1 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(2130968896, parent, false);
            holder = new AddMoreCustomerInformationVIewHolder(this, view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(2130968897, parent, false);
            holder = new AddMoreCustomerInformationVIewHolder1(this, view);
        }
        return holder;
    }

    /**
     * The position captured at bind time stays correct because each click ends in
     * notifyDataSetChanged, so rows are bound again with new listeners.
     */
    static class ToggleShownClickListener implements View.OnClickListener {
        final AddMoreCustomerInformationAdapter adapter;
        final int position;
        final RecyclerView.ViewHolder holder;

        ToggleShownClickListener(final AddMoreCustomerInformationAdapter adapter, final int position, final RecyclerView.ViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            AddMoreInformationBean.DetailBean detailBean;
            // An entry above the title moves to the end of the hidden list, and one below moves to
            // the end of the shown list; the title position leaves both unchanged.
            if (position < adapter.mShowData.size() && position <= adapter.mShowData.size()) {
                ((AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setImageResource(2130903234);
                detailBean = adapter.mAllDatas.get(position);
                adapter.mNoShowData.add(detailBean);
                adapter.mShowData.remove(detailBean);
            } else {
                if (position <= adapter.mShowData.size()) {
                    return;
                }
                detailBean = adapter.mAllDatas.get(position - 1);
                adapter.mShowData.add(detailBean);
                adapter.mNoShowData.remove(detailBean);
            }
            // Rebuilt here so mAllDatas matches the new split before the refresh is requested.
            adapter.mAllDatas.clear();
            adapter.mAllDatas.addAll(adapter.mShowData);
            adapter.mAllDatas.addAll(adapter.mNoShowData);
            adapter.notifyDataSetChanged();
        }
    }

    static class AddMoreCustomerInformationVIewHolder extends RecyclerView.ViewHolder {
        final AddMoreCustomerInformationAdapter adapter;

        public AddMoreCustomerInformationVIewHolder(final AddMoreCustomerInformationAdapter adapter, final View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    static class AddMoreCustomerInformationVIewHolder1 extends RecyclerView.ViewHolder {
        ImageView add_more_customer_information2_iocn;
        TextView add_more_customer_information2_text;
        final AddMoreCustomerInformationAdapter adapter;

        public AddMoreCustomerInformationVIewHolder1(final AddMoreCustomerInformationAdapter adapter, final View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.add_more_customer_information2_iocn = (ImageView) itemView.findViewById(2131756469);
            this.add_more_customer_information2_text = (TextView) itemView.findViewById(2131756470);
        }
    }
}
