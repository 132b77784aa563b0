/*
 * Passes a card's show event to the show listener that the owning ShowTagLayout holds at that
 * moment, if there is one.
 */
package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.view.ShowListener;

final class ShowStateAdapter implements ShowListener {
    private final ShowTagLayout tagLayout;

    ShowStateAdapter(ShowTagLayout layout) {
        this.tagLayout = layout;
    }

    @Override
    public final void onShow() {
        if (tagLayout.showListener != null) {
            tagLayout.showListener.onShow();
        }
    }
}
