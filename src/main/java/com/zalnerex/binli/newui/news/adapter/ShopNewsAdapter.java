/*
 * Binds ShopNewsBean messages to item_news rows through a custom holder that caches the icon,
 * title, date and detail views. convert picks the icon from msg_type, gives the title a separate
 * color only for system notices, and shows either the time or the date part of last_mod_time,
 * depending on whether it falls today. Because holders are reused, each call resets the title
 * color and sets or clears the icon before writing new values.
 */
package com.zalnerex.binli.newui.news.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.mbean.ShopNewsBean;
import com.zalnerex.binli.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class ShopNewsAdapter extends BaseQuickAdapter<ShopNewsBean, ShopNewsAdapter.NewsViewEmployeeApplyHolder> {

    /**
     * These are the msg_type codes compared in convert; MSG_SHOP_NOTICE has no icon branch, so
     * those rows get no icon, like any unknown code.
     */
    public static final int MSG_SYS_NOTICE = 1;
    public static final int MSG_SHOP_NOTICE = 2;
    public static final int MSG_REPORT_GENERATE = 3;
    public static final int MSG_EMPLOYEE_APPLY = 4;
    public static final int MSG_CHECK_REPORT = 5;
    public static final int MSG_REPORT_NOTICE = 6;
    public static final int MSG_CHECK_EMP = 7;
    public static final int MSG_DAILY_CONTROL = 8;

    public ShopNewsAdapter(int layoutResId, @Nullable List<ShopNewsBean> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(ShopNewsAdapter.NewsViewEmployeeApplyHolder holder, ShopNewsBean newsBean) {
        // Restores the layout's own title colors so a row reused after a system notice does not
        // keep the notice color.
        holder.newsEmployeeRequest.setTextColor(holder.defaultTitleColors);
        if (newsBean.msg_type == MSG_SYS_NOTICE) {
            holder.newsIcon.setImageResource(R.drawable.news_avater);
            holder.newsEmployeeRequest.setTextColor(mContext.getResources().getColor(R.color.btn_default_normal));
        } else if (newsBean.msg_type == MSG_REPORT_GENERATE) {
            holder.newsIcon.setImageResource(R.drawable.arrive_icon);
        } else if (newsBean.msg_type == MSG_EMPLOYEE_APPLY) {
            holder.newsIcon.setImageResource(R.drawable.firstlog_employee_icon);
        } else if (newsBean.msg_type == MSG_CHECK_REPORT) {
            holder.newsIcon.setImageResource(R.drawable.arrive_icon_close);
        } else if (newsBean.msg_type == MSG_REPORT_NOTICE) {
            holder.newsIcon.setImageResource(R.drawable.arrive_icon_apply);
        } else if (newsBean.msg_type == MSG_CHECK_EMP) {
            holder.newsIcon.setImageResource(R.drawable.first_login_icon);
        } else if (newsBean.msg_type == MSG_DAILY_CONTROL) {
            holder.newsIcon.setImageResource(R.drawable.news_arrive_icon);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous message's icon.
            holder.newsIcon.setImageDrawable(null);
        }

        Date date = DateUtil.parseStringtoDate(newsBean.last_mod_time);
        // "date time": show the time for today, otherwise the date
        String time[] = newsBean.last_mod_time.split(" ");
        if (DateUtil.isToday(date))
            holder.newsDate.setText(time[1]);
        else
            holder.newsDate.setText(time[0]);
        holder.newsEmployeeRequest.setText(newsBean.title);
        holder.newsDetail.setText(newsBean.content);
    }
    /**
     * Finds the four row views once per holder, so convert only sets their content. All four ids
     * must exist in item_news, or convert dereferences null fields.
     */
    class NewsViewEmployeeApplyHolder extends BaseViewHolder {
        final ShopNewsAdapter adapter;
        ImageView newsIcon;
        TextView newsEmployeeRequest;
        TextView newsDate;
        TextView newsDetail;
        ColorStateList defaultTitleColors;

        public NewsViewEmployeeApplyHolder(View view) {
            super(view);
            this.adapter = ShopNewsAdapter.this;
            newsIcon = (ImageView) view.findViewById(R.id.news_icon);
            newsEmployeeRequest = (TextView) view.findViewById(R.id.news_request_employee);
            // This is captured before convert ever recolors the title, so it holds the layout's
            // original colors for the reset at the start of convert.
            defaultTitleColors = newsEmployeeRequest.getTextColors();
            newsDate = (TextView) view.findViewById(R.id.news_date);
            newsDetail = (TextView) view.findViewById(R.id.news_detail);
        }
    }
}
