/*
 * WebAdView's constructor sets this client on its WebView; the one override cancels each SSL error
 * through the handler, and every other page event keeps the WebViewClient default.
 */
package cn.com.zalrivik.venvy.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//证书校验失败时取消加载
final class SslAcceptClient extends WebViewClient {
	final WebAdView owner;

	SslAcceptClient(WebAdView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
		sslErrorHandler.cancel();
	}
}
