package cn.com.zalrivik.venvy.listener;

import cn.com.zalrivik.venvy.iva.IvaView;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;

/** What a tap on a tag does: the overlay session opens its card, dialog or link. */
public interface ActionHandler {
    void onTagClick(IvaView view, IvaSettings tag, String tagId, String cardId, String url, String link, int ivaType, int index);
}
