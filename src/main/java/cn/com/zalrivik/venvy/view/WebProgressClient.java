/*
 * Copies the WebView's load progress to the owning WebAdView's bar. At 100 the bar is set to GONE.
 * Any lower value makes a gone bar visible again and sets its progress, so each new load shows the
 * bar again.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

 final class WebProgressClient extends WebChromeClient { //设置进度显示

	 WebProgressClient(WebAdView owner) {
		this.owner = owner;
	}

	final WebAdView owner;
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.GONE);
		} else {
			if (View.GONE == owner.progressBar.getVisibility()) {
				owner.progressBar.setVisibility(View.VISIBLE);
			}
			owner.progressBar.setProgress(newProgress);
		}
	}
}
