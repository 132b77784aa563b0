/*
 * Timer task that, while the owner is animating, steps the owner's shared index and posts it to
 * the owner's handler, which then starts the icon animation.
 */
package cn.com.zalrivik.venvy.iva;

import android.os.Message;

import java.util.TimerTask;

final class IndexTickTask extends TimerTask {
    final IvaTagView owner;

    IndexTickTask(IvaTagView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.animating) {
            // The reset comes before the increment, so index 2 becomes 0 and then 1; the values
            // posted are only 1 and 2.
            if (this.owner.index == 2) {
                this.owner.index = 0;
            }

            this.owner.index += 1;
            Message msg = new Message();
            msg.what = this.owner.index;
            this.owner.handler.sendMessage(msg);
        }

    }
}
