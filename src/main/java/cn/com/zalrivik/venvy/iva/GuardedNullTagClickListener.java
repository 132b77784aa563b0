/*
 * Click handler that sends a tag click to the ActionHandler, passing the owner, the tag and both
 * ids, null where a link would go, the owner's mIvaType and -1.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class GuardedNullTagClickListener implements View.OnClickListener {
    final IvaView owner;
    private final ActionHandler tagHandler;
    private final IvaSettings tag;
    private final CardInfo cardInfo;

    GuardedNullTagClickListener(IvaView owner, ActionHandler tagHandler, IvaSettings tag, CardInfo cardInfo) {
        this.owner = owner;
        this.tagHandler = tagHandler;
        this.tag = tag;
        this.cardInfo = cardInfo;

    }

    @Override
    public final void onClick(View view) {
        // Clicks that AnimUtils.isFastClick() flags are dropped. tag and cardInfo are not
        // null-checked, so both must be non-null when a click gets through.
        if (AnimUtils.isFastClick()) {
            return;
        }

        tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null, null,  owner.mIvaType, -1);
    }
}
