/*
 * Passes a card's close event to the close listener that the owning ShowTagLayout holds when it
 * fires, and does nothing if none is set.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.view.CloseEventListener;

final class CloseEventAdapter implements CloseEventListener {
    private final ShowTagLayout widget;

    CloseEventAdapter(ShowTagLayout layout) {
        this.widget = layout;
    }

    @Override
    public final void onClose() {
        if (widget.closeListener != null) {
            widget.closeListener.onClose();
        }
    }
}
