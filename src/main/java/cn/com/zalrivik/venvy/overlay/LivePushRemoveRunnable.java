/*
 * A task that drops a live push id from the session's mLivePushIds, then sends message 10011 with
 * the given IvaView in obj and the int in arg1 to the session handler.
 */
package cn.com.zalrivik.venvy.overlay;

import android.os.Message;

import cn.com.zalrivik.venvy.iva.IvaView;

final class LivePushRemoveRunnable implements Runnable
{
    private final IvaOverlayView session;
    private final String pushId;
    private final IvaView ivaView;
    private final int arg;

    LivePushRemoveRunnable(IvaOverlayView session, String pushId, IvaView ivaView, int arg) {
        this.session = session;
        this.pushId = pushId;
        this.ivaView = ivaView;
        this.arg = arg;
    }

    public final void run() {
        // The removal comes before the send, so the id is already gone when the message is queued.
        session.mLivePushIds.remove(pushId);
        Message message = new Message();
        message.what = 10011;
        message.obj = ivaView;
        message.arg1 = arg;
        session.mHander.sendMessage(message);
    }
}
