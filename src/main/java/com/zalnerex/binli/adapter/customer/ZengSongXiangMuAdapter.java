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
 * Editable rows for gift project items; money is typed in whole units and stored on the bean times
 * 100, while show_project_cost keeps the value as typed.
 */
public class ZengSongXiangMuAdapter extends RecyclerView.Adapter {

	private Context mContext;

	List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData;

	public ZengSongXiangMuAdapter(Context mContext, List<MyAddProjectTemplateBean.TemplateFileBean> puDianXiangmuData) {
		this.mContext = mContext;
		this.puDianXiangmuData = puDianXiangmuData;
	}


	@Override
	public int getItemCount() {
		return puDianXiangmuData.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		holder.setIsRecyclable(false);
		final ZengSongXiangMuAdapter$AddTemplateFileViewHolder viewHolder = (ZengSongXiangMuAdapter$AddTemplateFileViewHolder) holder;
		final MyAddProjectTemplateBean.TemplateFileBean templateFileBean = puDianXiangmuData.get(position);

		viewHolder.item_add_template_file_tv_name.setText(templateFileBean.project_name);

		viewHolder.item_add_template_file_iv_delete.setOnClickListener(new ZengSongXiangMuAdapter$1(this, position));

		//设置小数点
		EditTextUtils.afterDotTwo(viewHolder.item_add_template_file_et_money);
		viewHolder.item_add_template_file_et_money.setOnClickListener(new ZengSongXiangMuAdapter$2(this, viewHolder));

		viewHolder.item_add_template_file_et_num.setOnClickListener(new ZengSongXiangMuAdapter$3(this, viewHolder));

		viewHolder.item_add_template_file_et_money.setTag(position);
		viewHolder.item_add_template_file_et_money.setTag(position);
		// A zero project_cost leaves the money field empty; otherwise the field shows
		// show_project_cost, not the stored project_cost.
		if (templateFileBean.project_cost!=0){
			viewHolder.item_add_template_file_et_money.setText(templateFileBean.show_project_cost + "");
		}

		// The watcher is added after the field is filled, so the initial text is not written back
		// into the bean.
		viewHolder.item_add_template_file_et_money.addTextChangedListener(new ZengSongXiangMuAdapter$4(this, templateFileBean));

		viewHolder.item_add_template_file_et_num.setTag(position);
		// The count field is also left empty when project_cost is zero, whatever project_times
		// holds.
		if (templateFileBean.project_cost!=0){
			viewHolder.item_add_template_file_et_num.setText(templateFileBean.project_times + "");
		}
		viewHolder.item_add_template_file_et_num.addTextChangedListener(new ZengSongXiangMuAdapter$5(this, templateFileBean));
		// Losing focus on the count field posts an update event.
		viewHolder.item_add_template_file_et_num.setOnFocusChangeListener(new ZengSongXiangMuAdapter$6(this));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_template_fileview, parent, false);
		return new ZengSongXiangMuAdapter$AddTemplateFileViewHolder(this, view);
	}
}
