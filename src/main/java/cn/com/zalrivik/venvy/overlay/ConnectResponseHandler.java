/*
 * Handles the server's reply to the connect request for an overlay session. It first records the
 * server time. On status 0 it copies the video, channel and project ids from msg into the shared
 * IvaOverlayView, builds its ServerConnector once, and then starts either the tag and chat
 * requests or the MQTT link. On a non-zero status it resends the tell request a limited number of
 * times.
 */
package cn.com.zalrivik.venvy.overlay;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.net.AbstractResponseCallback;
import cn.com.zalrivik.venvy.net.ServerConnector;
import cn.com.zalrivik.venvy.net.TimeProvider;
import cn.com.zalrivik.venvy.util.NetworkUtils;
import cn.com.zalrivik.venvy.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接响应处理器
 * 处理服务器连接返回后的业务逻辑
 */
final class ConnectResponseHandler extends AbstractResponseCallback {

    final IvaOverlayView session;  // 会话实例
    private final TimeProvider timeSource;  // 时间提供器

    /**
     * 构造函数
     *
     * @param session 会话实例
     * @param timeSource 时间提供器
     */
    ConnectResponseHandler(IvaOverlayView session, TimeProvider timeSource) {
        this.session = session;
        this.timeSource = timeSource;
    }

    /**
     * 处理连接响应
     * 解析服务器返回的JSON数据，提取视频ID、频道ID、项目ID等信息
     *
     * @param response 服务器返回的响应字符串
     */
    @Override
    public void onResponse(String response) {
        // This runs before the empty check, so the server time is stored even when the reply body
        // is empty.
        PrefsUtil.save(session.mContext, "serverTime", timeSource.getServerTime());

        if (TextUtils.isEmpty(response))
            return;

        try {
            JSONObject jsonObject = new JSONObject(response);

            int status = jsonObject.optInt("status");

            if (0 == status) {
                // If the msg object is missing, this dereference throws and the catch below
                // swallows it, so nothing further runs.
                session.mVideoId = jsonObject.optJSONObject("msg").optString("_id");

                session.mChannelId = jsonObject.optJSONObject("msg").optString("channel");

                session.mProjectId = jsonObject.optJSONObject("msg").optString("project");

                // The connector is built only on the first successful reply and is reused after
                // that; building it reads mSaveUri.
                if (session.mConnectUtils == null) {
                    session.mConnectUtils = new ServerConnector(IvaOverlayView.mAppKey, IvaOverlayView.mBase64AppKey, IvaOverlayView.mPackage,
                            session.mSaveUri.toString(), session.mChannelId, session.mProjectId);
                }
                session.onThemeConnectServerJsonHttp();
                session.mConnectUtils.connect(session.mContext, session.mClientId, session.mLanguage, session.mResolution, session.mVideoId);

                // When mUrlType is 2, tags and chat are not requested over HTTP; MQTT is started
                // instead, but only if the network is up.
                if (session.mUrlType != 2) {
                    //服务器返回标签路径
                    int tagsCdnType = jsonObject.optJSONObject("msg").optInt("tagsCdnStatus");

                    String tagsCdn = jsonObject.optJSONObject("msg").optString("tagsCdnUrl");

                    // optInt gives 0 for a missing key, so an absent tagsCdnStatus takes the batch
                    // path; any value other than 0, 1 or 2 requests no tags, though chat is still
                    // requested.
                    switch (tagsCdnType) {
                        //通知客户端批量接口
                        case 0:
                            session.onTagConnectServerJsonHttpBatchCdn(session.mVideoId, 0);
                            break;
                        //通知客户单询问接口
                        case 1:
                            session.onTagConnectServerJsonHttp(session.mVideoId, 0);
                            break;
                        //通知客户说Cdn路径
                        case 2:
                            session.onTagConnectServerJsonHttp(tagsCdn, 1);
                            break;
                    }

                    session.onChatConnectServerJsonHttp(session.mVideoId);

                } else {
                    boolean isNetWork = NetworkUtils.isNetworkAvailable(session.mContext);
                    if (isNetWork) {
                        session.initMqtt();
                    }
                }

                //连接服务器失败
            } else if (0 != status) {
                // Each resend raises mAgainHttpNum, so once it goes past 2 a failed status no
                // longer triggers a new tell request.
                if (session.mAgainHttpNum <= 2) {
                    session.mAgainHttpNum++;
                    if (session.mSaveUri != null) {
                        session.onTellServerJsonHttp(session.mSaveUri.toString());
                    }
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
