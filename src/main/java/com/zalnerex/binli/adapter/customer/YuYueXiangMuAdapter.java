/*
 * Shows one editable RecyclerView row per TemplateFileBean, where the user can change a project's
 * amount and count or delete the project. onCreateViewHolder inflates a row and
 * AddTemplateFileViewHolder looks up its views once. onBindViewHolder fills those views from the
 * bean at that position and attaches small listener classes. The text watchers write edits
 * straight back into the beans of the shared list, and the delete listener removes from that same
 * list and redraws, so the caller's list always holds the current state.
 */
package com.zalnerex.binli.adapter.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.utils.EditTextUtils;

import java.util.List;

public class YuYueXiangMuAdapter extends RecyclerView.Adapter {

	private Context mContext;

	/**
	 * Shared by reference with the caller. Deletes and watcher updates act on this list and on its
	 * beans.
	 */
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
		// Keeps this holder out of the recycled pool, so its views and the watchers added below
		// are not handed to another position while scrolling.
		holder.setIsRecyclable(false);
		final AddTemplateFileViewHolder viewHolder = (AddTemplateFileViewHolder) holder;
		final MyAddProjectTemplateBean.TemplateFileBean templateFileBean = puDianXiangmuData.get(position);

		viewHolder.item_add_template_file_tv_name.setText(templateFileBean.project_name);

		// The listener captures this bind's position. After a delete, notifyDataSetChanged binds
		// the rows again, so each row gets a new listener with its new position.
		viewHolder.item_add_template_file_iv_delete.setOnClickListener(new DeleteClickListener(this, position));

		// The content area is hidden for every row of this adapter.
		viewHolder.item_add_template_file_rl_content.setVisibility(View.GONE);
		//设置小数点
		EditTextUtils.afterDotTwo(viewHolder.item_add_template_file_et_money);
		viewHolder.item_add_template_file_et_money.setOnClickListener(new MoneyClickListener(this, viewHolder));

		viewHolder.item_add_template_file_et_num.setOnClickListener(new NumClickListener(this, viewHolder));

		viewHolder.item_add_template_file_et_money.setTag(position);
		// The text is set before the watcher is added, so loading the bean's value does not run
		// this bind's watcher back into the bean. A project_cost of 0 shows as "0".
		viewHolder.item_add_template_file_et_money.setText(templateFileBean.project_cost + "");
		viewHolder.item_add_template_file_et_money.addTextChangedListener(new CostTextWatcher(this, templateFileBean));

		viewHolder.item_add_template_file_et_num.setTag(position);
		viewHolder.item_add_template_file_et_num.setText(templateFileBean.project_times + "");
		viewHolder.item_add_template_file_et_num.addTextChangedListener(new TimesTextWatcher(this, templateFileBean));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_template_fileview, parent, false);
		return new AddTemplateFileViewHolder(this, view);
	}

	/**
	 * remove(position) shifts later items down: deleting index 1 of three items makes the old
	 * index 2 the new index 1.
	 */
	static class DeleteClickListener implements View.OnClickListener {
		final YuYueXiangMuAdapter adapter;
		final int position;

		DeleteClickListener(YuYueXiangMuAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(final View v) {
			adapter.puDianXiangmuData.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Makes the amount field's cursor visible when the field is tapped.
	 */
	static class MoneyClickListener implements View.OnClickListener {
		final YuYueXiangMuAdapter adapter;
		final AddTemplateFileViewHolder holder;

		MoneyClickListener(YuYueXiangMuAdapter adapter, AddTemplateFileViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public void onClick(final View v) {
			holder.item_add_template_file_et_money.setCursorVisible(true);
		}
	}

	static class NumClickListener implements View.OnClickListener {
		final YuYueXiangMuAdapter adapter;
		final AddTemplateFileViewHolder holder;

		NumClickListener(YuYueXiangMuAdapter adapter, AddTemplateFileViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public void onClick(final View v) {
			holder.item_add_template_file_et_num.setCursorVisible(true);
		}
	}

	/**
	 * Holds the bean given at bind time, not a position, so edits keep landing on that bean even
	 * after a delete shifts positions.
	 */
	static class CostTextWatcher implements TextWatcher {
		final YuYueXiangMuAdapter adapter;
		final MyAddProjectTemplateBean.TemplateFileBean bean;

		CostTextWatcher(YuYueXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
			this.adapter = adapter;
			this.bean = bean;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text sets project_cost to zero, and text that parses as a whole int is stored as
			// is; "12.5" or an overflowing number is logged and the bean keeps its last value.
			try {
				String text = s.toString();
				int tmp = text.isEmpty() ? 0 : Integer.parseInt(text);
				bean.project_cost = tmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Runs on every keystroke for the count field, so typing "35" stores 3 and then 35 in
	 * project_times.
	 */
	static class TimesTextWatcher implements TextWatcher {
		final YuYueXiangMuAdapter adapter;
		final MyAddProjectTemplateBean.TemplateFileBean bean;

		TimesTextWatcher(YuYueXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
			this.adapter = adapter;
			this.bean = bean;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text sets project_times to zero; other text that does not parse as a whole int is
			// logged and the bean keeps its last value.
			try {
				String text = s.toString();
				int tmp = text.isEmpty() ? 0 : Integer.parseInt(text);
				bean.project_times = tmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Looks up each child view once per inflated row. onBindViewHolder casts to this type, so
	 * onCreateViewHolder must keep returning it.
	 */
	static class AddTemplateFileViewHolder extends RecyclerView.ViewHolder {
		EditText item_add_template_file_et_num;
		TextView item_add_template_file_tv_name;
		ImageView item_add_template_file_iv_delete;
		RelativeLayout item_add_template_file_rl_content;
		EditText item_add_template_file_et_money;
		final YuYueXiangMuAdapter adapter;

		public AddTemplateFileViewHolder(YuYueXiangMuAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
			item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
			item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
			item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
			item_add_template_file_rl_content = (RelativeLayout) itemView.findViewById(R.id.item_add_template_file_rl_content);
		}
	}
}
