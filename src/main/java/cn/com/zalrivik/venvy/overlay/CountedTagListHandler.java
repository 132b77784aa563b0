/*
 * Parses a JSON tag list into cards, adds the displayable ones to the host's mTagMsgs, and then
 * starts the host. Cards of settings type 104 are prepared. Those in the "coupon" category set IVA
 * type 10004 on both their settings and the host. The host is started only if at least one tag was
 * parsed, the cloud chain switch is on and the network is not restricted.
 */
package cn.com.zalrivik.venvy.overlay;

import android.text.TextUtils;

import java.util.List;

import cn.com.zalrivik.venvy.model.setting.IvaCategory;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.net.TagMsgListener;
import cn.com.zalrivik.venvy.util.NetworkUtils;
import cn.com.zalrivik.venvy.util.TagJsonParser;

final class CountedTagListHandler
extends TagMsgListener {
    final IvaOverlayView host;

    CountedTagListHandler(IvaOverlayView hostView) {
        this.host = hostView;
    }

    @Override
    public final void onTagsLoaded(String jsonData) {
        IvaSettings ivaSettings;
        CardInfo tagMsg;
        int n;
        List tags = TagJsonParser.parseTags(jsonData);
        // A null parse result counts as zero tags, so nothing is added and the host is not
        // started.
        int count = tags != null ? tags.size() : 0;
        for (n = 0; n < count; ++n) {
            tagMsg = (CardInfo)tags.get(n);
            ivaSettings = tagMsg.getSettings();
            if (ivaSettings.getType() == 104) {
                tagMsg.prepare();
                IvaCategory category = ivaSettings.getCategory();
                if (category != null && category.getName().equals("coupon")) {
                    host.mIvaType = 10004;
                    ivaSettings.setIvaType(10004);
                }
            }
            // A card is kept when its show flag is "true", or when the flag is empty and its
            // visibility type is 0 or 2. Any other non-empty flag drops it.
            if ("true".equals(tagMsg.getShowFlag()) || TextUtils.isEmpty(tagMsg.getShowFlag()) && (tagMsg.getVisibilityType() == 2 || tagMsg.getVisibilityType() == 0)) {
                host.mTagMsgs.add(tagMsg);
            }
        }
        if (count > 0 && host.mSwitchCloudChain && !NetworkUtils.isNetworkRestricted(host.mContext)) {
            host.start();
        }
    }
}
