/*
 * Passes text sent from the tag container to the owning ShowTagLayout's search listener, and drops
 * it when no listener is set.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.iva.TagInfoListener;

final class TagInfoListenerAdapter implements TagInfoListener {
    private final ShowTagLayout widget;

    TagInfoListenerAdapter(ShowTagLayout layout) {
        this.widget = layout;
    }

    public final void onSend(String text) {
        if (widget.searchListener != null) {
            widget.searchListener.onSearch(text);
        }
    }
}
