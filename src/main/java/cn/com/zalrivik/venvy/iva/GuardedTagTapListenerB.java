/*
 * Forwards taps the same way as GuardedTagTapListener: onTap hands the owner, the tag, the tag id,
 * the card id, the link and owner.mIvaType to the ActionHandler, with null and -1 in the fixed
 * slots.
 */
package cn.com.zalrivik.venvy.iva;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.listener.TagTapHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class GuardedTagTapListenerB implements TagTapHandler {
    private final IvaSettings tag;
    final IvaView owner;
    private final ActionHandler tagHandler;
    private final CardInfo cardInfo;
    private final String link;
    GuardedTagTapListenerB(IvaView owner,IvaSettings localVrListAreas, ActionHandler guarededFencesHandlerWrapper, CardInfo cardInfo,String link) {
        this.owner = owner;
        this.tag = localVrListAreas;
        this.tagHandler = guarededFencesHandlerWrapper;
        this.cardInfo = cardInfo;
        this.link = link;
    }

    @Override
    public final void onTap() {
        // Returns early on a tap that AnimUtils.isFastClick() flags or when tag is null. Only
        // cardInfo is used unchecked, so it must be set.
        if (AnimUtils.isFastClick()) {
            return;
        }
        if (tag != null) {
            tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null, link, owner.mIvaType, -1);
        }
    }
}
