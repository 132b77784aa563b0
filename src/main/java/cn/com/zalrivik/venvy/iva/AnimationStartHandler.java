/*
 * Handler that starts the owning IvaTagView's icon animator on every message it receives, whatever
 * msg.what holds, on the thread whose Looper it is bound to.
 */
package cn.com.zalrivik.venvy.iva;

import android.os.Handler;
import android.os.Message;

final class AnimationStartHandler extends Handler {
    final IvaTagView owner;

    AnimationStartHandler(IvaTagView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.owner.animator.start();
        super.handleMessage(msg);
    }
}
