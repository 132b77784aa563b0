/*
 * Binds each group member into a row, showing the member's name and loading the photo from
 * image_url into the employee_photo view through ImageUtil; the constructor passes its list
 * straight to BaseQuickAdapter.
 */
package com.zalnerex.binli.ui.activity.employee.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.GroupDetailBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

public class EmployeeManagerGroupAdapter extends BaseQuickAdapter<GroupDetailBean.DetailBean.MemberListBean,BaseViewHolder>{
	public EmployeeManagerGroupAdapter(int layoutResId, @Nullable List<GroupDetailBean.DetailBean.MemberListBean> data) {
		super(layoutResId, data);

	}

	@Override
	protected void convert(BaseViewHolder helper, GroupDetailBean.DetailBean.MemberListBean item) {
		helper.setText(R.id.group_employee_name,item.name);
		ImageUtil.getInstance().showImage(mContext,item.image_url,(ImageView)helper.getView(R.id.employee_photo));
		ImageView imageView=(ImageView)helper.getView(R.id.employee_photo);
	}
}
