/*
 * Applies the theme reply to the overlay session. On status 0 it parses the body, sets the global
 * theme color when one is given, and stores the in-app link and windmill flags. When the windmill
 * is on, it opens the windmill and loads its hint image.
 */
package cn.com.zalrivik.venvy.overlay;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.model.theme.ThemeResponse;
import cn.com.zalrivik.venvy.net.AbstractResponseCallback;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.ResponseParser;

import org.json.JSONObject;

/**
 * 主题响应处理器
 * 处理服务器返回的主题配置信息
 */
final class ThemeResponseHandler extends AbstractResponseCallback {

	final IvaOverlayView session;  // 会话实例

	/**
	 * 构造函数
	 *
	 * @param session 会话实例
	 */
	ThemeResponseHandler(IvaOverlayView session) {
		this.session = session;
	}

	/**
	 * 处理主题响应
	 * 解析主题颜色、应用设置等配置信息
	 *
	 * @param response 服务器返回的响应字符串
	 */
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);

			int status = jsonObject.optInt("status");
			if (status ==0){
				ThemeResponse themeResponse = ResponseParser.parse(response);


				String color = themeResponse.getData().getTheme().getColor();
				// An empty color leaves the current ThemeColor unchanged.
				if (!TextUtils.isEmpty(color)){
					ThemeColor.setColor(color);
				}
				// mToMyApp is read later by link messages to choose between the in-app dialog and
				// the listener.
				session.mToMyApp = themeResponse.getData().getTheme().isToMyApp();
				session.mWindmill = themeResponse.getData().getTheme().isWindmill();

				if (session.mWindmill) {
					//开启风车
					session.onOpenWindmill();
					String hingImage = themeResponse.getData().getTheme().getHintImage();
					if (!TextUtils.isEmpty(hingImage)){
						session.mShowTagLayout.loadHintImage(hingImage);
					}
				}
			}
		} catch (Exception e) {
			// Parse errors and missing nested objects end here, and any fields already set stay as
			// they are.
			e.printStackTrace();
		}
	}
}
