/*
 * Tap handler that hands a tap to the ActionHandler with the tag settings, tag id, card id, null
 * as the fifth argument, the stored url as the sixth, the owner's type and index -1.
 */
package cn.com.zalrivik.venvy.iva;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.listener.TagTapHandler;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class TagInfoCallbackAlt implements TagTapHandler {
    private final IvaSettings tag;
    private final ActionHandler callback;
    private final CardInfo info;
    final IvaView owner;
    private final String url;

    TagInfoCallbackAlt(IvaView owner, IvaSettings tag, ActionHandler callback, CardInfo info, String url) {
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
        this.info = info;
        this.url = url;
    }

    @Override
    public final void onTap() {
        // A tap that AnimUtils.isFastClick marks as a rapid repeat is dropped.
        if(!AnimUtils.isFastClick()) {
            if(null != this.tag) {
                // A null tag skips the call, but info must be non-null or getId throws.
                this.callback.onTagClick(this.owner, this.tag, this.tag.getId(), this.info.getId(), null, this.url, this.owner.mIvaType, -1);
            }
        }
    }
}
