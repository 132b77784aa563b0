package com.zalnerex.binli.newui.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerex.binli.R;

/**
 * Finds the four row views once per holder, so convert only sets their content.
 */
class ShopNewsAdapter$NewsViewEmployeeApplyHolder extends BaseViewHolder {
    final ShopNewsAdapter adapter;
    ImageView newsIcon;
    TextView newsEmployeeRequest;
    TextView newsDate;
    TextView newsDetail;

    /**
     * All four ids must exist in item_news, or convert dereferences null fields.
     */
    public ShopNewsAdapter$NewsViewEmployeeApplyHolder(final ShopNewsAdapter shopNewsAdapter, View view) {
        super(view);
        this.adapter = shopNewsAdapter;
        newsIcon = (ImageView) view.findViewById(R.id.news_icon);
        newsEmployeeRequest = (TextView) view.findViewById(R.id.news_request_employee);
        newsDate = (TextView) view.findViewById(R.id.news_date);
        newsDetail = (TextView) view.findViewById(R.id.news_detail);
    }
}
