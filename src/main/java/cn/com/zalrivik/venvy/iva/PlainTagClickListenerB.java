/*
 * Passes every click straight to ActionHandler.onTagClick, with no fast-click filter, sending the
 * owner, the tag and both ids, the link, owner.mIvaType and -1.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;

final class PlainTagClickListenerB implements View.OnClickListener {
    final  IvaView owner;
    private final ActionHandler tagHandler;
    private final IvaSettings tag;
    private final CardInfo cardInfo;
    private final String link;
    PlainTagClickListenerB(IvaView owner,ActionHandler tagHandlerWrapper, IvaSettings tag, CardInfo cardInfo,String link ) {
        this.owner=owner;
        this.tagHandler = tagHandlerWrapper;
        this.tag = tag;
        this.cardInfo = cardInfo;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // There is no null check, so a null tag or cardInfo throws here.
        tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null, link, owner.mIvaType, -1);
    }
}
