/*
 * Dismisses the card dialog when its close button is tapped, regardless of the cancelable flag.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
   DialogCloseClickListener(CardWebDialog dialog) {
      this.dialog = dialog;
   }

   public final void onClick(View v) {
      dialog.dismiss();
   }

   final CardWebDialog dialog;
}
