/*
 * TagTapHandler that reports a tap on a tag to the ActionHandler, passing the owner, the tag and
 * both ids, the stored link, the owner's mIvaType, a null and -1.
 */
package cn.com.zalrivik.venvy.iva;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.listener.TagTapHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class GuardedTagTapListenerD implements TagTapHandler {

    private final IvaSettings tag;
    final IvaView owner;
    private final ActionHandler tagHandler;
    private final CardInfo cardInfo;
    private final String link;

    GuardedTagTapListenerD(IvaView owner,IvaSettings tag, ActionHandler tagHandlerWrapper, CardInfo cardInfo,String link) {
        this.owner = owner;
        this.tag = tag;
        this.tagHandler = tagHandlerWrapper;
        this.cardInfo = cardInfo;
        this.link = link;
    }

    @Override
    public final void onTap() {
        // A tap flagged by AnimUtils.isFastClick() ends here, and a null tag skips the call below.
        // cardInfo must be non-null because it is read unchecked.
        if (AnimUtils.isFastClick()) {
            return;
        }

        if (tag != null) {
            tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null, link, owner.mIvaType, -1);
        }
    }

}
