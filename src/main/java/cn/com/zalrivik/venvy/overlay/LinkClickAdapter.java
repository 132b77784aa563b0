/*
 * Passes a clicked link's URL to the owning ShowTagLayout's current link listener, and does
 * nothing when none is set.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.view.LinkClickListener;

final class LinkClickAdapter implements LinkClickListener {
    private final ShowTagLayout widget;

    LinkClickAdapter(ShowTagLayout layout) {
        this.widget = layout;
    }

    public final void onLinkClick(String url) {
        if (widget.linkListener != null) {
            widget.linkListener.onLink(url);
        }
    }
}
