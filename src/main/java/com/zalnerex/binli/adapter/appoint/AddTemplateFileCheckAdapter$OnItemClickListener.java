package com.zalnerex.binli.adapter.appoint;

import android.view.View;

//define interface
public interface AddTemplateFileCheckAdapter$OnItemClickListener {
    /**
     * position is the row's layout position at the moment of the click.
     */
    void onItemClick(View view, int position);
}
