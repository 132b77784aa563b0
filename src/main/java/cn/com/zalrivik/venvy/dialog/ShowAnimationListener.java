/*
 * Plays the dialog's show transition on its container each time the dialog appears. If no
 * transition was set, it uses Flipv and stores it back, and any duration other than -1 is applied
 * as its absolute value.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.DialogInterface;

import cn.com.zalrivik.venvy.dialog.anim.Animation2;

final class ShowAnimationListener implements DialogInterface.OnShowListener {
   ShowAnimationListener(BaseDialog dialog) {
      this.dialog = dialog;
   }

   public final void onShow(android.content.DialogInterface dialog) {
      if (this.dialog.transition == null) {
         this.dialog.transition = AnimType.Flipv;
      }
      Animation2 animation = this.dialog.transition.getAnimation();
      if (this.dialog.duration != -1) {
         animation.setDuration(Math.abs(this.dialog.duration));
      }
      animation.start(this.dialog.container);
   }

   final BaseDialog dialog;
}
