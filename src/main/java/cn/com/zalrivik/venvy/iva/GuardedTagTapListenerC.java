/*
 * TagTapHandler that passes each accepted tap to ActionHandler.onTagClick with the owner, the tag
 * and its id, the card id, the link, the owner's mIvaType and -1.
 */
package cn.com.zalrivik.venvy.iva;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.listener.TagTapHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class GuardedTagTapListenerC implements TagTapHandler {

    private final IvaSettings tag;
    final IvaView owner;
    private final ActionHandler tagHandler;
    private final CardInfo cardInfo;
    private final String link;

    GuardedTagTapListenerC(IvaView owner,IvaSettings tag, ActionHandler tagHandlerWrapper, CardInfo cardInfo,String links) {
        this.owner = owner;
        this.tag = tag;
        this.tagHandler = tagHandlerWrapper;
        this.cardInfo = cardInfo;
        this.link = links;
    }

    @Override
    public final void onTap() {
        // A tap is accepted only when AnimUtils.isFastClick() returns false and tag is non-null.
        // cardInfo.getId() then needs a non-null cardInfo.
        if (AnimUtils.isFastClick()) {
            return;
        }
        if (tag != null) {
            tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null, link,
                    owner.mIvaType, -1);
        }
    }

}
