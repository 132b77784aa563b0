/*
 * Starts the owning bubble view's breathing animation set each time any message arrives, ignoring
 * what the message holds.
 */
package cn.com.zalrivik.venvy.iva;

import android.os.Handler;
import android.os.Message;

final class AnimHandler extends Handler {
    final IvaBubbleView owner;

    AnimHandler(IvaBubbleView view) {
        owner = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.animatorSet.start();
        super.handleMessage(msg);
    }
}
