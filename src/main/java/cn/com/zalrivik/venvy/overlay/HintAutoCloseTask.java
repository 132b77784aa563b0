/*
 * A delayed task that collapses the hint bubble only if it is still expanded, so an already closed
 * bubble is not animated again.
 */
package cn.com.zalrivik.venvy.overlay;

final class HintAutoCloseTask implements Runnable {
    private final HintBubbleView hintBubbleView;

    HintAutoCloseTask(HintBubbleView view) {
        this.hintBubbleView = view;
    }

    public final void run() {
        if (hintBubbleView.expanded) {
            hintBubbleView.close();
        }
    }
}
