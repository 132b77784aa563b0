package com.zalnerex.binli.adapter.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * Holds one item_add_template_fileview row's views, looked up once when the holder is created. The
 * content layout is not looked up here, and the adapter never uses it.
 */
class ZengSongXiangMuAdapter$AddTemplateFileViewHolder extends RecyclerView.ViewHolder {
	TextView item_add_template_file_tv_name;
	ImageView item_add_template_file_iv_delete;
	EditText item_add_template_file_et_money;
	EditText item_add_template_file_et_num;
	final ZengSongXiangMuAdapter adapter;

	public ZengSongXiangMuAdapter$AddTemplateFileViewHolder(ZengSongXiangMuAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		item_add_template_file_tv_name = (TextView) itemView.findViewById(R.id.item_add_template_file_tv_name);
		item_add_template_file_iv_delete = (ImageView) itemView.findViewById(R.id.item_add_template_file_iv_delete);
		item_add_template_file_et_money = (EditText) itemView.findViewById(R.id.item_add_template_file_et_money);
		item_add_template_file_et_num = (EditText) itemView.findViewById(R.id.item_add_template_file_et_num);
	}
}
