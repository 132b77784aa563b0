/*
 * Tap handler that sends a tap on to the ActionHandler with the tag and card ids, null as the
 * fifth argument, the stored url as the sixth, the owner's current type and index -1.
 */
package cn.com.zalrivik.venvy.iva;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.listener.TagTapHandler;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class TagUrlCallback implements TagTapHandler {
    private final IvaSettings tag;
    private final ActionHandler callback;
    private final CardInfo info;
    final IvaView owner;
    private final String url;

    TagUrlCallback(IvaView owner, IvaSettings tag, ActionHandler callback, CardInfo info, String url) {
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
        this.info = info;
        this.url = url;
    }

    @Override
    public final void onTap() {
        // Taps AnimUtils.isFastClick sees as too quick return at once.
        if(!AnimUtils.isFastClick()) {
            if(null != this.tag) {
                // Only a non-null tag gets through; info is used without a null check.
                this.callback.onTagClick(this.owner, this.tag, this.tag.getId(), this.info.getId(), null, this.url, this.owner.mIvaType, -1);
            }
        }
    }
}
