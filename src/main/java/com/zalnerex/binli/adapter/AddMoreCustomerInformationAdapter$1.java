package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerex.binli.bean.customer.AddMoreInformationBean;

/**
 * Toggles one item between the shown and hidden lists, then rebuilds the combined list.
 */
class AddMoreCustomerInformationAdapter$1 implements View.OnClickListener {
    final AddMoreCustomerInformationAdapter adapter;
    /**
     * Captured at bind time. It stays correct because notifyDataSetChanged rebinds every row with
     * a fresh listener.
     */
    final int position;
    final RecyclerView.ViewHolder holder;

    AddMoreCustomerInformationAdapter$1(final AddMoreCustomerInformationAdapter adapter, final int position, final RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AddMoreInformationBean.DetailBean detailBean;
        // A shown row maps directly into mAllDatas. The item is appended to the end of the hidden
        // list.
        if (position < adapter.mShowData.size() && position <= adapter.mShowData.size()) {
            ((AddMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1) holder).add_more_customer_information2_iocn.setImageResource(2130903234);
            detailBean = (AddMoreInformationBean.DetailBean) adapter.mAllDatas.get(position);
            adapter.mNoShowData.add(detailBean);
            // Removes by equality, so a duplicate bean would remove its first match.
            adapter.mShowData.remove(detailBean);
        } else {
            // Index equal to the shown size is the title row, which has no item.
            if (position <= adapter.mShowData.size()) {
                return;
            }
            // Hidden rows sit one past their mAllDatas index because of the title. For example,
            // with 3 shown, row 4 maps to index 3.
            detailBean = (AddMoreInformationBean.DetailBean) adapter.mAllDatas.get(position - 1);
            adapter.mShowData.add(detailBean);
            adapter.mNoShowData.remove(detailBean);
        }
        // The rebuild must happen before the refresh so the next bind reads the new order.
        adapter.mAllDatas.clear();
        adapter.mAllDatas.addAll(adapter.mShowData);
        adapter.mAllDatas.addAll(adapter.mNoShowData);
        adapter.notifyDataSetChanged();
    }
}
