/*
 * Forwards every click on its view to the ActionHandler with the tag settings, tag id, card id,
 * two null arguments, the owner's current mIvaType and index -1.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.listener.ActionHandler;

final class TagClickListenerAlt implements View.OnClickListener {
    final IvaView owner;
    private final ActionHandler callback;
    private final IvaSettings tag;
    private final CardInfo info;

    TagClickListenerAlt(IvaView owner, ActionHandler callback, IvaSettings tag, CardInfo info) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // No fast-click or null check is made, so a null tag or info throws here when the view is
        // clicked.
        this.callback.onTagClick(this.owner, this.tag, this.tag.getId(), this.info.getId(), null, null, this.owner.mIvaType, -1);
    }
}
