/*
 * Plays the WebDialog's entry animation on its root layout each time the dialog is shown, using
 * the dialog's animType and duration fields.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.DialogInterface;

import cn.com.zalrivik.venvy.dialog.anim.Animation2;

final class DialogShowListener implements DialogInterface.OnShowListener {

    final WebDialog dialog;

    DialogShowListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Defaults to Flipv and stores it back on the dialog, so later shows reuse it.
        if (this.dialog.animType == null) {
            this.dialog.animType = AnimType.Flipv;
        }
        Animation2 builder = this.dialog.animType.getAnimation();
        // -1 keeps the animation's own duration; any other value is used as its absolute value,
        // e.g. -500 gives 500.
        if (this.dialog.duration != -1) {
            builder.setDuration(Math.abs(this.dialog.duration));
        }
        builder.start(this.dialog.root);
    }
}
