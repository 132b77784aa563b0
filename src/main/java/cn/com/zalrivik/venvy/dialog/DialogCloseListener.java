/*
 * Click handler for the WebDialog's back button; a click dismisses the dialog, which also destroys
 * its WebView.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    final WebDialog dialog;

    DialogCloseListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
