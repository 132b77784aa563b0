/*
 * Click handler that forwards every click, with no fast-click filter, to ActionHandler.onTagClick
 * with the owner, the tag, both ids, the link, the owner's mIvaType and -1.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;

final class PlainTagClickListener implements View.OnClickListener {
    final IvaView owner;
    private final ActionHandler tagHandler;
    private final IvaSettings tag;
    private final CardInfo cardInfo;
    private final String link;
    PlainTagClickListener(IvaView owner,ActionHandler tagHandlerWrapper, IvaSettings tag, CardInfo cardInfo ,String link ) {
        this.owner=owner;
        this.tagHandler = tagHandlerWrapper;
        this.tag = tag;
        this.cardInfo = cardInfo;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // tag and cardInfo are dereferenced without checks, so both must be non-null.
        tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null, link, owner.mIvaType, -1);
    }
}
