/*
 * Toggles the bubble on an icon tap: an expanded bubble closes; otherwise the default text is
 * restored and showHintIfIdle tries to expand it.
 */
package cn.com.zalrivik.venvy.overlay;

import android.view.View;

final class HintClickListener implements View.OnClickListener {
    private final HintBubbleView hintBubbleView;

    HintClickListener(HintBubbleView view) {
        this.hintBubbleView = view;
    }

    public final void onClick(View view) {
        if (this.hintBubbleView.expanded) {
            this.hintBubbleView.close();
        } else {
            this.hintBubbleView.setText("触动屏幕，发现精彩");
            this.hintBubbleView.showHintIfIdle();
        }
    }
}
