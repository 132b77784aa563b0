/*
 * Passes a card's action event to the action listener that the owning ShowTagLayout holds when the
 * event fires.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.view.ActionEventListener;

final class ActionEventAdapter implements ActionEventListener {
    private final ShowTagLayout widget;

    ActionEventAdapter(ShowTagLayout layout) {
        this.widget = layout;
    }

    @Override
    public final void onAction() {
        if (widget.actionListener != null) {
            widget.actionListener.onAction();
        }
    }
}
