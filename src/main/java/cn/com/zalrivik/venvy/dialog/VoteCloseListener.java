/*
 * Click handler for the VotePanel's close text; a click dismisses the panel.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class VoteCloseListener implements View.OnClickListener {

    final VotePanel panel;

    VoteCloseListener(VotePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.dismiss();
    }
}
