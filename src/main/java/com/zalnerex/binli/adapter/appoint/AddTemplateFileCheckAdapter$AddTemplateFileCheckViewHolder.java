package com.zalnerex.binli.adapter.appoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.binli.R;

/**
 * Holds a template row's start and end time views. Each bind writes HH:mm into both.
 */
class AddTemplateFileCheckAdapter$AddTemplateFileCheckViewHolder extends RecyclerView.ViewHolder {
    final AddTemplateFileCheckAdapter adapter;
    TextView beginTimeTextView;
    TextView endTimeTextView;


    public AddTemplateFileCheckAdapter$AddTemplateFileCheckViewHolder(AddTemplateFileCheckAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.beginTimeTextView = (TextView) itemView.findViewById(R.id.item_add_employee_template_begin_time);
        this.endTimeTextView = (TextView) itemView.findViewById(R.id.item_add_employee_template_end_time);
    }
}
