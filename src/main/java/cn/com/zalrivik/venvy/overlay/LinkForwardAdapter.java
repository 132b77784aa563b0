/*
 * Hands data forwarded by a card to the forward listener that the owning ShowTagLayout holds on
 * arrival; without a listener the data is dropped.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.view.LinkForwardListener;

final class LinkForwardAdapter implements LinkForwardListener {
    private final ShowTagLayout widget;

    LinkForwardAdapter(ShowTagLayout layout) {
        this.widget = layout;
    }

    @Override
    public final void onLinkForward(String data) {
        if (widget.forwardListener != null) {
            widget.forwardListener.onForward(data);
        }
    }
}
