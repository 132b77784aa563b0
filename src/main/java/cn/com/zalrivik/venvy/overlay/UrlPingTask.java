package cn.com.zalrivik.venvy.overlay;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPingTask implements Runnable {
	final IvaOverlayView session;
	private String url;

	/**
	 * URL Ping任务构造函数
	 * 创建用于发送HTTP Ping请求的后台任务
	 * 
	 * @param iva 会话实例
	 * @param url 要Ping的URL
	 */
	public UrlPingTask(IvaOverlayView iva, String url) {
		this.session = iva;
		this.url = url;
	}

	/**
	 * 执行Ping任务
	 * 向指定URL发送HTTP Ping请求
	 */
	@Override
	public void run() {
		// Reading the response code makes the request actually go out. The body is never read.
		// Android forbids this on the main thread, so run it in the background.
		HttpURLConnection conn = null;
		try {
			//创建URL连接
			conn = (HttpURLConnection) new URL(url).openConnection();
			//获取响应码
			conn.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
