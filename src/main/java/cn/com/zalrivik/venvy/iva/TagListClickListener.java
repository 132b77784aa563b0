/*
 * Click listener that reads the first TagInfo of the tag settings and reports the click with its
 * url as the fifth argument and null as the sixth. A non-zero type on that entry permanently
 * replaces the owner's mIvaType, which the other listeners then read too. An empty or null list
 * makes the click do nothing.
 */
package cn.com.zalrivik.venvy.iva;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.listener.ActionHandler;

final class TagListClickListener implements View.OnClickListener {
    private final IvaSettings tag;
    private final ActionHandler callback;
    private final CardInfo info;
    final IvaView owner;

    TagListClickListener(IvaView owner, IvaSettings tag, ActionHandler callback, CardInfo info) {
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        List<TagInfo> tagInfos = this.tag.getTagInfos();
        if(tagInfos != null && tagInfos.size() != 0) {
            String url = tagInfos.get(0).getUrl();
            int type = tagInfos.get(0).getIvaType();
            // Type 0 keeps the owner's existing type; for example a first entry of type 3 switches
            // the owner to type 3.
            if(type != 0) {
                this.owner.mIvaType = type;
            }

            // Type 3 needs a non-empty url, so a type-3 entry with an empty url makes no call; any
            // other type is forwarded even when its url is empty or null.
            if(this.owner.mIvaType == 3) {
                if(!TextUtils.isEmpty(url)) {
                    this.callback.onTagClick(this.owner, this.tag, this.tag.getId(), this.info.getId(), url, null, this.owner.mIvaType, -1);
                }
            } else {
                this.callback.onTagClick(this.owner, this.tag, this.tag.getId(), this.info.getId(), tagInfos.get(0).getUrl(), null, this.owner.mIvaType, -1);
            }

        }
    }
}
