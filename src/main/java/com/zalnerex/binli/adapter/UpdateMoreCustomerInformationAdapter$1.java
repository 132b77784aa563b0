package com.zalnerex.binli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerex.binli.bean.customer.AddMoreInformationBean;

/**
 * Handles a tap on a field row's icon. It moves the bean between the shown and hidden lists, then
 * rebuilds mAllDatas and redraws every row.
 */
class UpdateMoreCustomerInformationAdapter$1 implements View.OnClickListener {
    final UpdateMoreCustomerInformationAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    UpdateMoreCustomerInformationAdapter$1(UpdateMoreCustomerInformationAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AddMoreInformationBean.DetailBean bean;
        // position is the one captured at bind time. notifyDataSetChanged rebinds all rows after
        // each move, so it stays in step.
        if (this.position < adapter.mShowData.size() && this.position <= adapter.mShowData.size()) {
            ((UpdateMoreCustomerInformationAdapter$AddMoreCustomerInformationVIewHolder1) this.holder).add_more_customer_information2_iocn.setImageResource(2130903234);
            bean = adapter.mAllDatas.get(this.position);
            adapter.mNoShowData.add(bean);
            adapter.mShowData.remove(bean);
        } else {
            // A position equal to the shown count is the add-information row, and tapping it does
            // nothing.
            if (this.position <= adapter.mShowData.size()) {
                return;
            }

            // Subtracting 1 skips the add row. The bean is appended to the end of the shown list.
            bean = adapter.mAllDatas.get(this.position - 1);
            adapter.mShowData.add(bean);
            adapter.mNoShowData.remove(bean);
        }

        // Keeps the same order as getItemCount: shown, then hidden.
        adapter.mAllDatas.clear();
        adapter.mAllDatas.addAll(adapter.mShowData);
        adapter.mAllDatas.addAll(adapter.mNoShowData);
        adapter.notifyDataSetChanged();
    }
}
