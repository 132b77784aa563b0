/*
 * Shows customer-information fields split into a shown group and a hidden group, with one
 * separator row between them. The adapter keeps the two source lists plus mAllDatas, their
 * concatenation. getItemCount rebuilds mAllDatas, and binding and clicks both index into it.
 * Binding gives rows above the separator a remove icon and rows below it an add icon, attaches a
 * ToggleShownClickListener and posts an UpDateMoreCustomerInformationEvent with the shown list. A
 * click moves the bean to the other list, rebuilds mAllDatas and refreshes the whole list.
 */
package com.zalnerex.binli.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.AddMoreInformationBean;
import com.zalnerex.binli.ui.activity.event.UpDateMoreCustomerInformationEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UpdateMoreCustomerInformationAdapter extends RecyclerView.Adapter {
    private Context mContext;
    ArrayList<AddMoreInformationBean.DetailBean> mNoShowData;
    /**
     * Both lists are the caller's own objects, and clicks add to and remove from them in place, so
     * the caller's lists change too.
     */
    ArrayList<AddMoreInformationBean.DetailBean> mShowData;
    /**
     * Shown entries followed by hidden entries. It is rebuilt in getItemCount and after each
     * click, and onBindViewHolder reads it, so binding relies on getItemCount having run first.
     */
    ArrayList<AddMoreInformationBean.DetailBean> mAllDatas;

    public UpdateMoreCustomerInformationAdapter(Context context, ArrayList<AddMoreInformationBean.DetailBean> list, ArrayList<AddMoreInformationBean.DetailBean> noShowData) {
        mContext = context;
        mShowData = list;
        mNoShowData = noShowData;
    }


    @Override
    public int getItemViewType(int position) {
        // The row at index mShowData.size() is the separator; with 2 shown and 3 hidden items,
        // position 2 is type 1 and positions 0, 1 and 3 to 5 are type 2.
        if (mShowData.size() == position) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the add-information layout with an empty holder; every other row gets the
        // item layout with an icon and a text view.
        if (1 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_update_more_customer_information_add_information, parent, false);
            AddMoreCustomerInformationVIewHolder holder =
                    new AddMoreCustomerInformationVIewHolder(this, view);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_update_morw_customer_information, parent, false);
            AddMoreCustomerInformationVIewHolder1 holder = new AddMoreCustomerInformationVIewHolder1(this, view);
            return holder;
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every call so the count matches both lists; the +1 is the separator row,
        // giving 6 for 2 shown and 3 hidden items.
        mAllDatas = new ArrayList<>();
        mAllDatas.addAll(mShowData);
        mAllDatas.addAll(mNoShowData);
        return mAllDatas.size() + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The separator row is skipped entirely, so it shows only its inflated layout and gets no
        // listener.
        if (position != mShowData.size()) {
            // Rows above the separator index mAllDatas directly, since the shown items come first.
            if (position < mShowData.size() && position <= mShowData.size()) {
                AddMoreCustomerInformationVIewHolder1 h11 = (AddMoreCustomerInformationVIewHolder1) holder;
                h11.add_more_customer_information2_iocn.setImageResource(R.mipmap.remove_customer);
                h11.add_more_customer_information2_text.setText(mAllDatas.get(position).one_title);


            } else if (position > mShowData.size()) {
                AddMoreCustomerInformationVIewHolder1 h11 = (AddMoreCustomerInformationVIewHolder1) holder;
                h11.add_more_customer_information2_iocn.setImageResource(R.mipmap.add);
                h11.add_more_customer_information2_text.setText(mAllDatas.get(position - 1).one_title);
            }


            ((AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn
                    .setOnClickListener(new ToggleShownClickListener(this, position, holder));

            // Fires once per bound row, so scrolling or refreshing posts many events, each
            // carrying the current shown list.
            EventBus.getDefault().post(new UpDateMoreCustomerInformationEvent(mShowData));
        }
    }

    /**
     * Moves the clicked row's bean between the shown and hidden lists, depending on which side of
     * the separator its position lies.
     */
    static class ToggleShownClickListener implements View.OnClickListener {
        final UpdateMoreCustomerInformationAdapter adapter;
        final int position;
        final RecyclerView.ViewHolder holder;

        ToggleShownClickListener(UpdateMoreCustomerInformationAdapter adapter, int position, RecyclerView.ViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            AddMoreInformationBean.DetailBean bean;
            // Shown row: the bean is appended to the hidden list and removed from the shown list,
            // so it reappears as the last hidden row.
            if (this.position < adapter.mShowData.size() && this.position <= adapter.mShowData.size()) {
                ((AddMoreCustomerInformationVIewHolder1) this.holder).add_more_customer_information2_iocn.setImageResource(2130903234);
                bean = adapter.mAllDatas.get(this.position);
                adapter.mNoShowData.add(bean);
                adapter.mShowData.remove(bean);
            } else {
                // A position equal to the shown count is the separator, which has nothing to move.
                if (this.position <= adapter.mShowData.size()) {
                    return;
                }

                // Hidden row: subtracting one for the separator gives the bean's index, and the
                // bean goes to the end of the shown list.
                bean = adapter.mAllDatas.get(this.position - 1);
                adapter.mShowData.add(bean);
                adapter.mNoShowData.remove(bean);
            }

            // Rebuild the concatenation before notifying, so the rebind reads indices that match
            // the new list sizes.
            adapter.mAllDatas.clear();
            adapter.mAllDatas.addAll(adapter.mShowData);
            adapter.mAllDatas.addAll(adapter.mNoShowData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the separator row; it keeps no views.
     */
    static class AddMoreCustomerInformationVIewHolder extends RecyclerView.ViewHolder {
        final UpdateMoreCustomerInformationAdapter adapter;


        public AddMoreCustomerInformationVIewHolder(UpdateMoreCustomerInformationAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    /**
     * Holder for field rows. It caches the icon and text views so that binding avoids repeated
     * lookups.
     */
    static class AddMoreCustomerInformationVIewHolder1 extends RecyclerView.ViewHolder {
        final UpdateMoreCustomerInformationAdapter adapter;
        ImageView add_more_customer_information2_iocn;
        TextView add_more_customer_information2_text;


        public AddMoreCustomerInformationVIewHolder1(UpdateMoreCustomerInformationAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.add_more_customer_information2_iocn = (ImageView)itemView.findViewById(2131756469);
            this.add_more_customer_information2_text = (TextView)itemView.findViewById(2131756470);
        }
    }
}
