/*
 * Mirrors the WebDialog's page-load progress onto that dialog's progress bar: 100 hides the bar,
 * and any lower value shows it again and sets it, e.g. 40 shows the bar at 40.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DialogChromeClient extends WebChromeClient {

    final WebDialog dialog;

    DialogChromeClient(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            dialog.progressBar.setVisibility(View.GONE);
        } else {
            // Only GONE is undone here, so a bar set INVISIBLE would stay hidden.
            if (View.GONE == dialog.progressBar.getVisibility()) {
                dialog.progressBar.setVisibility(View.VISIBLE);
            }
            dialog.progressBar.setProgress(newProgress);//设置进度值
        }
    }
}
