/*
 * WebView client for the WebDialog that cancels any page load reporting an SSL certificate error
 * rather than proceeding with it.
 */
package cn.com.zalrivik.venvy.dialog;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DialogSslClient extends WebViewClient {

    final WebDialog dialog;

    DialogSslClient(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
