/*
 * Shows one editable RecyclerView row per TemplateFileBean, where the user enters a project's
 * amount and count or deletes the project. Binding fills each row from its bean and attaches
 * listeners. The amount watcher turns decimal text into an integer hundredths value plus a
 * whole-unit display value, and the count watcher keeps project_times and shengyuNum equal. When
 * the count field loses focus, the adapter posts a ProjectTemplateUpdateFuWuXiangMuEvent on the
 * default EventBus. All edits and deletes act on the list passed to the constructor.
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
import android.widget.TextView;

import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;
import com.zalnerex.binli.ui.activity.event.ProjectTemplateUpdateFuWuXiangMuEvent;
import com.zalnerex.binli.utils.EditTextUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;

public class ZengSongXiangMuAdapter extends RecyclerView.Adapter {

	private Context mContext;

	/**
	 * Shared by reference with the caller, who sees deletes and the beans' updated fields.
	 */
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
		// Keeps this holder out of the recycled pool, so its views and the watchers added below
		// stay with this row instead of being reused for another position.
		holder.setIsRecyclable(false);
		final AddTemplateFileViewHolder viewHolder = (AddTemplateFileViewHolder) holder;
		final MyAddProjectTemplateBean.TemplateFileBean templateFileBean = puDianXiangmuData.get(position);

		viewHolder.item_add_template_file_tv_name.setText(templateFileBean.project_name);

		// The listener captures this bind's position. After a delete, notifyDataSetChanged binds
		// the rows again, so each row gets its current position.
		viewHolder.item_add_template_file_iv_delete.setOnClickListener(new DeleteClickListener(this, position));

		//设置小数点
		EditTextUtils.afterDotTwo(viewHolder.item_add_template_file_et_money);
		viewHolder.item_add_template_file_et_money.setOnClickListener(new MoneyClickListener(this, viewHolder));

		viewHolder.item_add_template_file_et_num.setOnClickListener(new NumClickListener(this, viewHolder));

		viewHolder.item_add_template_file_et_money.setTag(position);
		viewHolder.item_add_template_file_et_money.setTag(position);
		// When project_cost is 0 the amount field is left as the layout gives it, so a new row
		// shows no "0". Otherwise it shows show_project_cost, which the watcher sets to whole
		// units, for example 25 for 2550.
		if (templateFileBean.project_cost!=0){
			viewHolder.item_add_template_file_et_money.setText(templateFileBean.show_project_cost + "");
		}

		// The watcher is added after the text is set, so filling the field here does not run this
		// watcher back into the bean.
		viewHolder.item_add_template_file_et_money.addTextChangedListener(new CostTextWatcher(this, templateFileBean));

		viewHolder.item_add_template_file_et_num.setTag(position);
		// The count field is also gated on project_cost, not on project_times, so a row with a
		// count but no amount shows an empty count.
		if (templateFileBean.project_cost!=0){
			viewHolder.item_add_template_file_et_num.setText(templateFileBean.project_times + "");
		}
		viewHolder.item_add_template_file_et_num.addTextChangedListener(new TimesTextWatcher(this, templateFileBean));
		// Each bind gives the count field a new focus listener, which replaces any earlier one,
		// because a view holds one focus listener.
		viewHolder.item_add_template_file_et_num.setOnFocusChangeListener(new NumFocusChangeListener(this));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_template_fileview, parent, false);
		return new AddTemplateFileViewHolder(this, view);
	}

	/**
	 * remove(position) shifts later items down by one: deleting index 0 of two items makes the old
	 * index 1 the new index 0.
	 */
	static class DeleteClickListener implements View.OnClickListener {
		final ZengSongXiangMuAdapter adapter;
		final int position;

		DeleteClickListener(ZengSongXiangMuAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			adapter.puDianXiangmuData.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Makes the amount field's cursor visible when the field is tapped.
	 */
	static class MoneyClickListener implements View.OnClickListener {
		final ZengSongXiangMuAdapter adapter;
		final AddTemplateFileViewHolder holder;

		MoneyClickListener(ZengSongXiangMuAdapter adapter, AddTemplateFileViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public void onClick(final View v) {
			holder.item_add_template_file_et_money.setCursorVisible(true);
		}
	}

	static class NumClickListener implements View.OnClickListener {
		final ZengSongXiangMuAdapter adapter;
		final AddTemplateFileViewHolder holder;

		NumClickListener(ZengSongXiangMuAdapter adapter, AddTemplateFileViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public void onClick(final View v) {
			holder.item_add_template_file_et_num.setCursorVisible(true);
		}
	}

	/**
	 * Worked cases: "0.5" gives 50 and 0, "3" gives 300 and 3, and "1.239" gives 123 because
	 * intValue drops the remaining fraction. Text such as "." or letters throws
	 * NumberFormatException and leaves both fields unchanged.
	 */
	static class CostTextWatcher implements TextWatcher {
		final ZengSongXiangMuAdapter adapter;
		final MyAddProjectTemplateBean.TemplateFileBean bean;

		CostTextWatcher(ZengSongXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
			this.adapter = adapter;
			this.bean = bean;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// The amount is stored in cents, e.g. 25.5 becomes 2550, and anything above 21474836
				// wraps around. Empty text counts as zero.
				String text = s.toString();
				int cents = text.isEmpty() ? 0 : new BigDecimal(text).movePointRight(2).intValue();
				bean.project_cost = cents;
				bean.show_project_cost = cents / 100;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Runs on every keystroke, so typing "12" writes 1 and then 12 into both fields.
	 */
	static class TimesTextWatcher implements TextWatcher {
		final ZengSongXiangMuAdapter adapter;
		final MyAddProjectTemplateBean.TemplateFileBean bean;

		TimesTextWatcher(ZengSongXiangMuAdapter adapter, MyAddProjectTemplateBean.TemplateFileBean bean) {
			this.adapter = adapter;
			this.bean = bean;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// The count sets both project_times and shengyuNum to the same value; empty text sets
				// both to zero, and other text that does not parse as an int leaves both unchanged.
				String text = s.toString();
				int tmp = text.isEmpty() ? 0 : Integer.parseInt(text);
				bean.project_times = tmp;
				bean.shengyuNum = tmp;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Called on both gaining and losing focus. Only losing focus posts, so one event is sent each
	 * time the user leaves a count field, whether or not the value changed.
	 */
	static class NumFocusChangeListener implements View.OnFocusChangeListener {
		final ZengSongXiangMuAdapter adapter;

		NumFocusChangeListener(ZengSongXiangMuAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus){//失去焦点时
				EventBus.getDefault().post(new ProjectTemplateUpdateFuWuXiangMuEvent("1"));
			}
		}
	}

	/**
	 * Caches one row's child views. onBindViewHolder casts to this type, so onCreateViewHolder
	 * must keep returning it.
	 */
	static class AddTemplateFileViewHolder extends RecyclerView.ViewHolder {
		TextView item_add_template_file_tv_name;
		ImageView item_add_template_file_iv_delete;
		EditText item_add_template_file_et_money;
		EditText item_add_template_file_et_num;
		final ZengSongXiangMuAdapter adapter;

		public AddTemplateFileViewHolder(ZengSongXiangMuAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
			item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
			item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
			item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
		}
	}
}
