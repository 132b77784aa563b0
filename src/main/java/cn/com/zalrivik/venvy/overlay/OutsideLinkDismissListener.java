package cn.com.zalrivik.venvy.overlay;

import android.content.DialogInterface;

final class OutsideLinkDismissListener implements DialogInterface.OnDismissListener 
{
    private final TagSession session;

    OutsideLinkDismissListener(TagSession session) {
        this.session = session;
    }

    public final void onDismiss(DialogInterface dialog) {
        // Every dismissal reports onLinkClose. A null listener skips it.
        if (session.mOutsideLinkClickClickListener != null) {
            session.mOutsideLinkClickClickListener.onLinkClose();
        }
    }
}
