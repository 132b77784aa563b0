/*
 * Parses a tag-list response into cards, keeps those to show in the owner's mTagMsgs, then reports
 * the batch for requestKey.
 */
package cn.com.zalrivik.venvy.overlay;

import android.text.TextUtils;

import java.util.List;

import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.settings.TagExtra;
import cn.com.zalrivik.venvy.net.AbstractResponseCallback;
import cn.com.zalrivik.venvy.util.CardParser;

final class TagListResponseHandler extends AbstractResponseCallback
{
    private final IvaOverlayView owner;
    private final String requestKey;

    TagListResponseHandler(IvaOverlayView owner, String requestKey)
    {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public final void onResponse(String rawResponse)
    {
        List<CardInfo> cards = CardParser.parseCards(rawResponse);
        int cardCount = (cards == null) ? 0 : cards.size();

        for(int i = 0; i < cardCount; i++)
        {
            CardInfo card = cards.get(i);
            IvaSettings settings = card.getSettings();

            // A type 104 card whose extra category is "coupon" becomes 10004 on its settings and
            // on owner.mIvaType; ensureLoaded runs before the extra is read.
            if(settings.getType() == 104)
            {
                card.ensureLoaded();
                TagExtra extra = settings.getExtra();

                if((extra != null) && (extra.getCategory().equals("coupon")))
                {
                    owner.mIvaType = 10004;
                    settings.setType(10004);
                }
            }

            // Since && binds tighter than ||, a card is kept if its status is "true", or if the
            // status is empty and its display type is 0 or 2; status "false" is dropped.
            if("true".equals(card.getStatus()) ||
               TextUtils.isEmpty(card.getStatus()) &&
               (card.getDisplayType() == 2 || card.getDisplayType() == 0))
            {
                owner.mTagMsgs.add(card);
            }
        }

        // This runs even when no cards parse.
        owner.onTagConnectServerJsonHttpBatch(requestKey, 0);
    }
}
