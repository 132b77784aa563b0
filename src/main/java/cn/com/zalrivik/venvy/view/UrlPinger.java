/*
 * Sends one HTTP request to a URL on whatever thread runs it. Reading the status code is the step
 * that sends the request; the reply is otherwise ignored. Failures are printed and swallowed, and
 * an opened connection is always disconnected.
 */
package cn.com.zalrivik.venvy.view;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPinger implements Runnable {
	private String url;
   
    final BaseCardView owner;

    public UrlPinger(BaseCardView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		HttpURLConnection urlConnection = null;
		try {
            URL url0 = new URL(url);
            urlConnection = (HttpURLConnection) url0.openConnection();
            urlConnection.getResponseCode();
        } catch (Exception e) {
			e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
	}
}
