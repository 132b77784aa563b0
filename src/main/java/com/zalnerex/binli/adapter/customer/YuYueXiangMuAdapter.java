package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.utils.EditTextUtils;

import java.util.List;

/**
 * Editable rows for project template items; edits in the money and count fields are written
 * straight into the beans of the list passed in.
 */
public class YuYueXiangMuAdapter extends RecyclerView.Adapter {

	private Context mContext;

	List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData;

	public YuYueXiangMuAdapter(Context mContext, List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData) {
		this.mContext = mContext;
		this.puDianXiangmuData = puDianXiangmuData;
	}


	@Override
	public int getItemCount() {
		return puDianXiangmuData.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Holders are marked non-recyclable, so each keeps the listeners and position tag from its
		// own bind.
		holder.setIsRecyclable(false);
		final YuYueXiangMuAdapter$AddTemplateFileViewHolder viewHolder = (YuYueXiangMuAdapter$AddTemplateFileViewHolder) holder;
		final MyAddProjectTemplateBean.TemplateFileBean templateFileBean = puDianXiangmuData.get(position);

		viewHolder.item_add_template_file_tv_name.setText(templateFileBean.project_name);

		// The delete listener keeps the position as it was when this row was bound.
		viewHolder.item_add_template_file_iv_delete.setOnClickListener(new YuYueXiangMuAdapter$1(this, position));

		// The content row is always hidden in this adapter.
		viewHolder.item_add_template_file_rl_content.setVisibility(View.GONE);
		//设置小数点
		EditTextUtils.afterDotTwo(viewHolder.item_add_template_file_et_money);
		viewHolder.item_add_template_file_et_money.setOnClickListener(new YuYueXiangMuAdapter$2(this, viewHolder));

		viewHolder.item_add_template_file_et_num.setOnClickListener(new YuYueXiangMuAdapter$3(this, viewHolder));

		viewHolder.item_add_template_file_et_money.setTag(position);
		// The text is set before the watcher is added, so filling the field is not written back
		// into the bean.
		viewHolder.item_add_template_file_et_money.setText(templateFileBean.project_cost + "");
		viewHolder.item_add_template_file_et_money.addTextChangedListener(new YuYueXiangMuAdapter$4(this, templateFileBean));

		viewHolder.item_add_template_file_et_num.setTag(position);
		viewHolder.item_add_template_file_et_num.setText(templateFileBean.project_times + "");
		viewHolder.item_add_template_file_et_num.addTextChangedListener(new YuYueXiangMuAdapter$5(this, templateFileBean));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_template_fileview, parent, false);
		return new YuYueXiangMuAdapter$AddTemplateFileViewHolder(this, view);
	}
}
