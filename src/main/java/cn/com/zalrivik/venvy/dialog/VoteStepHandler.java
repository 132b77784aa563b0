/*
 * Animates VotePanel's result bars by re-posting message 1 to itself. Each step widens the current
 * bar by widthStep pixels, clamped to maxWidth. When a bar reaches its goal, the next bar becomes
 * current and its goal is set from its share of totalVotes. An AnimatorHelper translate then
 * starts on that bar's option, followed by a 300 ms pause. After the last bar the chain stops,
 * because the next message finds no current bar.
 */
package cn.com.zalrivik.venvy.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zalrivik.venvy.anim.view.AnimatorHelper;
import cn.com.zalrivik.venvy.util.DimenUtil;

final class VoteStepHandler extends Handler {

    final VotePanel panel;

    VoteStepHandler(VotePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 逐步加宽当前投票条，到达目标宽度后切换到下一条
            if (panel.currentBar != null) {
                ViewGroup.LayoutParams rlp = panel.currentBar.getLayoutParams();
                if (rlp != null) {
                    // E.g. with a dialog width of 1000 px and a bar holding 3 of 10 votes, the
                    // goal is 90 and the widths go 20, 40, 60, 80, then clamp to 90.
                    int targetWidth = rlp.width + VotePanel.widthStep;
                    if (targetWidth > panel.maxWidth) {
                        targetWidth = panel.maxWidth;
                    }

                    rlp.width = targetWidth;
                    panel.currentBar.setLayoutParams(rlp);

                    if (targetWidth >= panel.maxWidth) {
                        panel.currentBar = null;
                        panel.currentIndex++;

                        final int voteCount = panel.bars.size();
                        if (voteCount > 0 && panel.currentIndex < voteCount) {
                            // Reset to 30% of the width before scaling, since maxWidth still holds
                            // the previous bar's goal.
                            panel.maxWidth = (int) (panel.width * 0.3f);

                            panel.currentBar = panel.bars.get(panel.currentIndex);
                            TextView textView = (TextView) panel.currentBar;
                            int vote = Integer.valueOf((String) textView.getText());
                            // A bar with zero votes still gets a 20 dp stub; otherwise its share
                            // of totalVotes scales the 30% width.
                            panel.maxWidth = vote == 0 ? DimenUtil.dpToPx(panel.context, 20) : (int) ((float) vote / panel.totalVotes * panel.maxWidth);
                            AnimatorHelper.animate(panel.options.get(panel.currentIndex)).translate(-DimenUtil.dpToPx(panel.context, 30)).start();

                            panel.mHandler.sendEmptyMessageDelayed(1, 300);
                            // One step chain only: the next bar starts after the pause.
                            return;
                        }
                    }
                    // Keeps stepping with no delay. Once the last bar is done, currentIndex equals
                    // the bar count and currentBar is null, so this message ends the chain.
                    panel.mHandler.sendEmptyMessageDelayed(1, 0);
                }
            }
        }
    }
}
