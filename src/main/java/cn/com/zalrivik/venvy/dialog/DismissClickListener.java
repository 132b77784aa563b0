/*
 * Dismisses the dialog when its background container is tapped, but only while cancelable is true.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class DismissClickListener implements  View.OnClickListener{
   DismissClickListener(BaseDialog dl) {
      dialog = dl;
   }

   public final void onClick(android.view.View v) {
      if (dialog.cancelable)
         dialog.dismiss();
   }

   final BaseDialog dialog;
}
