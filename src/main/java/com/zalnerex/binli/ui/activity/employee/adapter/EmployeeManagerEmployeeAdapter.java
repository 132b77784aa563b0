/*
 * Binds each employee into a list row: name, group name, photo loaded through ImageUtil, a level
 * icon chosen from level_str, and a divider hidden on the final row. The constructor keeps its own
 * reference to the list it passes to BaseQuickAdapter, so convert can compare a row's adapter
 * position with the list size.
 */
package com.zalnerex.binli.ui.activity.employee.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.AllGroupAndEmployeeBean;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

public class EmployeeManagerEmployeeAdapter extends BaseQuickAdapter<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean,BaseViewHolder>{
	/**
	 * The same list given to super, read only to find the final position; null when the adapter is
	 * built without one.
	 */
	private List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> data;
	public EmployeeManagerEmployeeAdapter(int layoutResId, @Nullable List<AllGroupAndEmployeeBean.DetailBean.EmployeeListBean> list) {
		super(layoutResId, list);
		data=list;
	}

	@Override
	protected void convert(final BaseViewHolder holder, AllGroupAndEmployeeBean.DetailBean.EmployeeListBean item) {
		holder.setText(R.id.employee_item_name, item.name)
				.setText(R.id.employee_item_group_name,item.group_belong.name);
		ImageUtil.getInstance().showImage(mContext, item.image_url, (ImageView) holder.getView(R.id.employee_item_photo));
		ImageView imageView=holder.getView(R.id.type);
		int id;
		// Each comparison calls equals on the literal, so a null level_str matches no name and
		// falls to the final branch.
		if ("manager".equals(item.level_str)){
			imageView.setVisibility(View.VISIBLE);
			id=R.drawable.icon_notes_opinion;
		}else if ("adviser".equals(item.level_str)){
			imageView.setVisibility(View.VISIBLE);
			id=R.drawable.icon_recommend_report;
		}else if("keeper".equals(item.level_str)){
			imageView.setVisibility(View.VISIBLE);
			id=R.drawable.icon_resources_package;
		}else if("conductor".equals(item.level_str)){
			imageView.setVisibility(View.VISIBLE);
			id=R.drawable.icon_tag;
		}else if ("receptionist".equals(item.level_str)) {
			id = R.drawable.icon_social_robot;
		}else {
			imageView.setVisibility(View.VISIBLE);
			id=R.drawable.icon_comment_report;
		}
		imageView.setImageResource(id);
		if (data==null){
			return;
		}
		// the last item shows no divider
		if (data.size()>0){
			// With five items, position 4 hides its divider and positions 0 to 3 show it; both
			// branches set visibility because row holders are reused.
			if (data.size()-1==holder.getAdapterPosition()){
				holder.getView(R.id.item_divider).setVisibility(View.GONE);
			}else {
				holder.getView(R.id.item_divider).setVisibility(View.VISIBLE);
			}
		}

	}
}
