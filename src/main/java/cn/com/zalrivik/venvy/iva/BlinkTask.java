package cn.com.zalrivik.venvy.iva;

import android.os.Message;

import java.util.TimerTask;

/** Every tick (4000 ms) asks the bubble's handler to play its breathing animation while the bubble is visible. */
final class BlinkTask extends TimerTask {
    final IvaBubbleView owner;

    BlinkTask(IvaBubbleView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.visible) {
            Message msg = new Message();
            msg.what = 1;
            owner.handler.sendMessage(msg);
        }
    }
}
