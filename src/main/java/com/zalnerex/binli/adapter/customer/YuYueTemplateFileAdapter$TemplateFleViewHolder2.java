package com.zalnerex.binli.adapter.customer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one row; getView stores it in the row view's tag and reads it back on reuse.
 */
class YuYueTemplateFileAdapter$TemplateFleViewHolder2 {
	TextView nameText, timesText, costText;
	RelativeLayout contentLayout;
	View divider;
	final YuYueTemplateFileAdapter adapter;

	YuYueTemplateFileAdapter$TemplateFleViewHolder2(YuYueTemplateFileAdapter adapter) {
		this.adapter = adapter;
	}
}
