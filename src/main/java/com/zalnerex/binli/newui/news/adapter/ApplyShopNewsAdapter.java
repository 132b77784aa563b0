/*
 * Binds each apply-news result to an item_shop_news_apply row, showing the title, the content,
 * last_mod_time formatted by DateUtil.showIsTodayTime, an unread marker and an avatar. The avatar
 * rule depends on the type fixed at construction, so one adapter instance follows one rule for all
 * its rows. Each row first gets news_avater, and the type branches below may overwrite it; a type
 * with no branch, such as 4, keeps that icon.
 */
package com.zalnerex.binli.newui.news.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.mbean.ApplyShopNewsBean;
import com.zalnerex.binli.utils.DateUtil;
import com.zalnerex.binli.utils.ImageUtils.ImageUtil;

import java.util.List;

public class ApplyShopNewsAdapter extends BaseQuickAdapter<ApplyShopNewsBean.ResultsBean, BaseViewHolder> {
    /**
     * Chooses the avatar branch in convert, and only 1, 3, 5, 7, 21 and 22 have a branch.
     */
    private int type = 0;

    public ApplyShopNewsAdapter(int layoutResId, @Nullable List<ApplyShopNewsBean.ResultsBean> data, int type) {
        super(R.layout.item_shop_news_apply, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyShopNewsBean.ResultsBean item) {
        helper.setText(R.id.item_shop_news_apply_name, item.title)
                .setText(R.id.item_shop_news_apply_time, DateUtil.showIsTodayTime(item.last_mod_time))
                .setText(R.id.item_shop_news_apply_content, item.content);
        // The icon is set first because rows are recycled, so a row never keeps an earlier row's
        // loaded avatar.
        helper.setImageResource(R.id.item_shop_news_apply_ico, R.drawable.news_avater);
        // Both visibilities are set so a reused row drops the previous item's state, and INVISIBLE
        // keeps the view's space so the layout does not shift.
        if (item.is_read == 1)
            helper.getView(R.id.item_shop_news_apply_delete).setVisibility(View.INVISIBLE);
        else helper.getView(R.id.item_shop_news_apply_delete).setVisibility(View.VISIBLE);
        if (type == 3) {
            // An empty avatar, or one equal to this literal, gets the bundled drawable for the
            // type, and any other value is loaded as a round image; for example, type 3 with an
            // empty avatar shows morentouxiang_shop.
            if (TextUtils.isEmpty(item.avatar) || item.avatar.equals( "https://qnssl.avater.wpbinli360.com/binli_default.png"))
                helper.setImageResource(R.id.item_shop_news_apply_ico, R.drawable.morentouxiang_shop);
            else
                ImageUtil.getInstance().showRoundImage(mContext, item.avatar, (ImageView) helper.getView(R.id.item_shop_news_apply_ico));
        } else if (type == 5) {
            if (TextUtils.isEmpty(item.avatar) || item.avatar.equals( "https://qnssl.avater.wpbinli360.com/binli_default.png"))
                helper.setImageResource(R.id.item_shop_news_apply_ico, R.drawable.morentouxiang_student);
            else
                ImageUtil.getInstance().showRoundImage(mContext, item.avatar, (ImageView) helper.getView(R.id.item_shop_news_apply_ico));
        } else if (type == 7) {
            if (TextUtils.isEmpty(item.avatar) || item.avatar.equals( "https://qnssl.avater.wpbinli360.com/binli_default.png"))
                helper.setImageResource(R.id.item_shop_news_apply_ico, R.drawable.morentouxiang_boss);
            else
                ImageUtil.getInstance().showRoundImage(mContext, item.avatar, (ImageView) helper.getView(R.id.item_shop_news_apply_ico));
        } else if (type == 21) {
            // Types 21 and 1 always use a fixed drawable and ignore item.avatar.
            helper.setImageResource(R.id.item_shop_news_apply_ico, R.drawable.morentouxiang_work);
        } else if (type == 22) {
            if (TextUtils.isEmpty(item.avatar) || item.avatar.equals( "https://qnssl.avater.wpbinli360.com/binli_default.png"))
                helper.setImageResource(R.id.item_shop_news_apply_ico, R.drawable.morentouxiang_boss_sm);
            else
                ImageUtil.getInstance().showRoundImage(mContext, item.avatar, (ImageView) helper.getView(R.id.item_shop_news_apply_ico));
        } else if (type == 1) {
            helper.setImageResource(R.id.item_shop_news_apply_ico, R.drawable.morentouxiang_yingyong);
        }
    }
}
