/*
 * When the dialog this is attached to is dismissed, for any reason, it tells the session's outside
 * link listener through onLinkClose, if one is set.
 */
package cn.com.zalrivik.venvy.overlay;

import android.content.DialogInterface;

final class OutsideLinkDismissListener implements DialogInterface.OnDismissListener 
{
    private final IvaOverlayView session;

    OutsideLinkDismissListener(IvaOverlayView session) {
        this.session = session;
    }

    public final void onDismiss(DialogInterface dialog) {
        if (session.mOutsideLinkClickClickListener != null) {
            session.mOutsideLinkClickClickListener.onLinkClose();
        }
    }
}
