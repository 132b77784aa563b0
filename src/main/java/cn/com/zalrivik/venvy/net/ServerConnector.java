/*
 * Builds the form parameters for each report about one video's session and sends the report as a
 * fire-and-forget POST through TimeProvider, to a path under base(). The identity fields given to
 * the constructor are fixed per instance. params() merges them with the per-call client, language,
 * resolution and video id. Only the card-forward call reads the answer, passing its body to a
 * Handler on the main thread.
 */
package cn.com.zalrivik.venvy.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import cn.com.zalrivik.venvy.util.CommonUtils;

/**
 * Reports of one video's session to the content service: the viewing session (connect), tags shown,
 * links clicked, and card data a card forwards. Each carries the app key, package, channel and project.
 */
public class ServerConnector {
    /** what of the message a forward's answer is sent to the session's handler with. */
    public static final int MSG_FORWARD_RESULT = 500001;

    private final String appKey;
    private final String base64AppKey;
    private final String pkg;
    private final String videoUrl;
    private final String channelId;
    private final String projectId;

    public ServerConnector(String appKey, String base64AppKey, String pkg, String videoUrl, String channelId, String projectId) {
        this.appKey = appKey;
        this.base64AppKey = base64AppKey;
        this.pkg = pkg;
        this.videoUrl = videoUrl;
        this.channelId = channelId;
        this.projectId = projectId;
    }

    /** Base URL of the content service. */
    public static String base() {
        // A non-empty system property binli.server overrides the default host; base() reads it
        // again at each call, so a change takes effect on the next request.
        String server = System.getProperty("binli.server");
        return server != null && !server.isEmpty() ? server : "https://iva.videojj.com";
    }

    /**
     * A new map is made on each call, so callers can add their own keys without touching other
     * requests; a null value is sent as an empty string by TimeProvider.
     */
    private Map<String, String> params(String clientId, String language, String resolution, String videoId) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("appKey", appKey);
        p.put("package", pkg);
        p.put("channel", channelId);
        p.put("project", projectId);
        p.put("clientId", clientId);
        p.put("language", language);
        p.put("resolution", resolution);
        p.put("videoId", videoId);
        return p;
    }

    /** Records a viewing session. */
    public void connect(Context context, String clientId, String language, String resolution, String videoId) {
        // A null callback makes TimeProvider drop both the answer and any error.
        TimeProvider.create(base() + "/iva/connect", params(clientId, language, resolution, videoId)).execute(null);
    }

    /** Sends data a card forwards; the answer goes to handler as MSG_FORWARD_RESULT. */
    public void connect(Context context, final Handler handler, String videoId, String tagId, String dgId, String data) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("appKey", appKey);
        // The client id is read from the context here instead of being passed in, and package,
        // channel and project are not sent with a forward.
        p.put("clientId", CommonUtils.getClientId(context));
        p.put("videoId", videoId);
        p.put("tagId", tagId);
        p.put("dgId", dgId);
        p.put("data", data);
        TimeProvider.create(base() + "/iva/forward", p).execute(new AbstractResponseCallback() {
            @Override
            public void onResponse(String body) {
                // Only a successful answer reaches the handler; failures fall to the empty default
                // onError, so the caller gets no message.
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, MSG_FORWARD_RESULT, body));
                }
            }
        });
    }

    public void reportTagShow(Context context, String clientId, String language, String resolution, String videoId,
                              String id, String tagId, int x, int y) {
        Map<String, String> p = params(clientId, language, resolution, videoId);
        p.put("id", id);
        p.put("tagId", tagId);
        // Coordinates go as decimal strings, e.g. x=120 becomes "120".
        p.put("x", String.valueOf(x));
        p.put("y", String.valueOf(y));
        TimeProvider.create(base() + "/iva/report/show", p).execute(null);
    }

    public void reportLinkClick(Context context, String clientId, String language, String resolution, String videoId,
                                String tagId, String dgId, String linkId) {
        Map<String, String> p = params(clientId, language, resolution, videoId);
        p.put("tagId", tagId);
        p.put("dgId", dgId);
        p.put("linkId", linkId);
        TimeProvider.create(base() + "/iva/report/click", p).execute(null);
    }
}
