/*
 * Forwards clicks the same way as GuardedNullTagClickListener: a click reaches
 * ActionHandler.onTagClick with the owner, the tag, both ids, two nulls, owner.mIvaType and -1.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class GuardedNullTagClickListenerB implements View.OnClickListener {

    final IvaView owner;
    private final ActionHandler tagHandler;
    private final IvaSettings tag;
    private final CardInfo cardInfo;

    GuardedNullTagClickListenerB(IvaView owner, ActionHandler tagHandler, IvaSettings tag, CardInfo cardInfo ) {
        this.owner = owner;
        this.tagHandler = tagHandler;
        this.tag = tag;
        this.cardInfo = cardInfo;

    }

    @Override
    public final void onClick(View view) {
        // Returns early for clicks that AnimUtils.isFastClick() flags. Otherwise tag and cardInfo
        // are read without a null check, so both must be set.
        if (AnimUtils.isFastClick()) {
            return;
        }

        tagHandler.onTagClick(owner, tag, tag.getId(), cardInfo.getId(), null,null, owner.mIvaType, -1);
    }
}
