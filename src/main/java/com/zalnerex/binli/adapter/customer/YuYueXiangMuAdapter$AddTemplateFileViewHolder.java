package com.zalnerex.binli.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * Holds the views of one item_add_template_fileview row, looked up once when the holder is
 * created. The content layout is kept so the adapter can hide it on every bind.
 */
class YuYueXiangMuAdapter$AddTemplateFileViewHolder extends RecyclerView.ViewHolder {
	EditText item_add_template_file_et_num;
	TextView item_add_template_file_tv_name;
	ImageView item_add_template_file_iv_delete;
	RelativeLayout item_add_template_file_rl_content;
	EditText item_add_template_file_et_money;
	final YuYueXiangMuAdapter adapter;

	public YuYueXiangMuAdapter$AddTemplateFileViewHolder(YuYueXiangMuAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
		item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
		item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
		item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
		item_add_template_file_rl_content = (RelativeLayout) itemView.findViewById(R.id.item_add_template_file_rl_content);
	}
}
