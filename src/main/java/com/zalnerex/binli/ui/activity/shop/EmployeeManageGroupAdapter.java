/*
 * Binds each employee group to a row showing its name and member count, and hides the row
 * background of the last group. It keeps its own reference to the list passed in, which it uses to
 * tell which position is last.
 */
package com.zalnerex.binli.ui.activity.shop;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;

import java.util.List;

public class EmployeeManageGroupAdapter extends BaseQuickAdapter<AllGroupAndEmployeeBean.DetailBean.GroupListBean, BaseViewHolder> {


    private   List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> data ;
    public EmployeeManageGroupAdapter(int layoutResId, @Nullable List<AllGroupAndEmployeeBean.DetailBean.GroupListBean> data) {
        super(R.layout.item_employee_manager_group, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGroupAndEmployeeBean.DetailBean.GroupListBean item) {
        // The label is the group name followed by the member count in parentheses.
        helper.setText(R.id.item_employee_manager_group_center_text,item.name+" ("+item.member_count+"人)");
        if(data ==null){
            return;
        }
        // hide the background of the last item
        if(data.size() > 0 && data.size()-1 == helper.getAdapterPosition()){
            helper.getView(R.id.item_employee_manage_group_rl_bg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_employee_manage_group_rl_bg).setVisibility(View.VISIBLE);
        }

    }
}
