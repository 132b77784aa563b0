/*
 * Click handler that forwards a tag click, with its stored link, to the ActionHandler, along with
 * the tag and card ids, the owner's mIvaType and -1.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class GuardedTagClickListener implements View.OnClickListener {
    final IvaView owner;

    private final IvaSettings tag;
    private final ActionHandler tagHandler;
    private final CardInfo cardInfo;
    private final String link;
    GuardedTagClickListener(IvaView owner,IvaSettings tag, ActionHandler tagClickHandler, CardInfo cardInfo,String link) {
        this.owner = owner;
        this.tag = tag;
        this.tagHandler = tagClickHandler;
        this.cardInfo = cardInfo;
        this.link = link;
    }

    @Override
    public final void onClick(View v) {
        // Skips clicks flagged by AnimUtils.isFastClick(), and a null tag makes the click do
        // nothing. cardInfo has no such check and must be non-null.
        if (AnimUtils.isFastClick()) {
            return;
        }
        if (tag != null) {
            tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null, link,owner.mIvaType,-1);
        }
    }
}
