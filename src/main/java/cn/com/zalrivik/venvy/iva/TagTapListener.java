/*
 * TagTapHandler that forwards a tap to ActionHandler.onTagClick with the owner, the tag and its
 * id, the card id, the stored link, the owner's mIvaType, a null and -1.
 */
package cn.com.zalrivik.venvy.iva;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.listener.TagTapHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class TagTapListener implements TagTapHandler {

    private final IvaSettings tag;
    final IvaView owner;
    private final ActionHandler tagHandler;
    private final CardInfo cardInfo;
    private final String link;

    TagTapListener(IvaView owner,IvaSettings localVrListArea, ActionHandler tagHandlerWrapper, CardInfo cardInfo,String link) {

        this.owner=owner;
        this.tag = localVrListArea;
        this.tagHandler = tagHandlerWrapper;
        this.cardInfo = cardInfo;
        this.link = link;
    }

    @Override
    public final void onTap() {
        // Taps that AnimUtils.isFastClick() flags are dropped, and a null tag makes the tap a
        // no-op. cardInfo is read unchecked and must be non-null.
        if (AnimUtils.isFastClick()) {
            return;
        }
        if (tag != null) {
            tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null,link,owner.mIvaType,-1);
        }
    }

}
