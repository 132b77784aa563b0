/*
 * Dismisses the link dialog when its back button is tapped, instead of going back a page.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class LinkBackClickListener implements View.OnClickListener {
   LinkBackClickListener(LinkWebDialog dialog) {
      this.dialog = dialog;
   }

   public final void onClick(View v) {
      dialog.dismiss();
   }

   final LinkWebDialog dialog;
}
