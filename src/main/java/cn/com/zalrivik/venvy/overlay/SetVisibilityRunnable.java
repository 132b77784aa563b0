/*
 * A task that applies a visibility fixed at creation to a ShowTagLayout, so setVisibilityDeferred
 * can apply it later on the view's queue.
 */
package cn.com.zalrivik.venvy.overlay;

final class SetVisibilityRunnable implements Runnable {
    private final int visibility;
    private final ShowTagLayout showTagLayout;

    SetVisibilityRunnable(ShowTagLayout layout, int visibility) {
        showTagLayout = layout;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        showTagLayout.setVisibility(visibility);
    }
}
