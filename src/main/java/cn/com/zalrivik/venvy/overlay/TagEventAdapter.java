/*
 * Turns a logo click in the tag container into onEvent on the owning ShowTagLayout's event
 * listener, and skips it when none is set.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.iva.TagEventListener;

final class TagEventAdapter implements TagEventListener {
    private final ShowTagLayout widget;

    TagEventAdapter(ShowTagLayout layout) {
        this.widget = layout;
    }

    public final void onLogoClick() {
        if (widget.eventListener != null) {
            widget.eventListener.onEvent();
        }
    }
}
