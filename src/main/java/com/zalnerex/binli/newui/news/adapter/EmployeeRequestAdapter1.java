/*
 * Binds each employee join request to an item_employee_request1 row, showing the requester's name,
 * the shop title after a fixed prefix, and a head image loaded from image_url through ImageUtil.
 */
package com.zalnerex.binli.newui.news.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.EmployeeRequestBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

public class EmployeeRequestAdapter1 extends BaseQuickAdapter<EmployeeRequestBean.DetailBean, BaseViewHolder> {
    public EmployeeRequestAdapter1(int layoutResId, @Nullable List<EmployeeRequestBean.DetailBean> data) {
        super(R.layout.item_employee_request1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmployeeRequestBean.DetailBean item) {
        // Registering the answer view makes its taps reach any item-child click listener set on
        // this adapter, together with the row position.
        helper.setText(R.id.employee_request_name, item.name)
                .setText(R.id.employee_request_shop, "申请加入:" + item.shop_title)
                .addOnClickListener(R.id.employee_request_answer);

        ImageView imageView = (ImageView) helper.getView(R.id.employee_request_head);
        ImageUtil.getInstance().showImage(mContext, item.image_url, imageView);
    }
}
