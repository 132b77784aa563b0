/*
 * Mirrors the card dialog's page-load progress onto its progress bar. At 100 the bar is hidden.
 * Any other value shows the bar again if it was gone and sets it to that percentage, so the next
 * load brings it back.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CardWebChromeClient extends WebChromeClient {
   CardWebChromeClient(CardWebDialog dialog) {
      this.dialog = dialog;
   }

   public final void onProgressChanged(WebView view, int newProgress) {
      if (newProgress == 100) {
         dialog.progressBar.setVisibility(View.GONE);
      } else {
         if (View.GONE == dialog.progressBar.getVisibility()) {
            dialog.progressBar.setVisibility(View.VISIBLE);

         }
         dialog.progressBar.setProgress(newProgress);
      }
   }

   final CardWebDialog dialog;
}
