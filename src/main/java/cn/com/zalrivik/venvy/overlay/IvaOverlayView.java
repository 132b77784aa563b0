package cn.com.zalrivik.venvy.overlay;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.zalrivik.venvy.iva.BaseTagView;
import cn.com.zalrivik.venvy.iva.IvaView;
import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.chat.ChatMessage;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.update.VoteUpdate;
import cn.com.zalrivik.venvy.net.AbstractResponseCallback;
import cn.com.zalrivik.venvy.net.ServerConnector;
import cn.com.zalrivik.venvy.net.TimeProvider;
import cn.com.zalrivik.venvy.util.CommonUtils;
import cn.com.zalrivik.venvy.util.ResourceUtils;

/**
 * The overlay session of one video: it lays a ShowTagLayout over the player, tells the content service
 * about the video (tell, theme, connect, tags, chat), follows the player's position with a TagPollTask
 * that shows and hides the tags in time, opens a tag's card, dialog or link when it is tapped
 * (ActionHandler), reports what was shown and clicked, and takes live pushes over MQTT.
 * <p>
 * Start: {@code new IvaOverlayView(context, playerView, positionSource).open(videoUrl, videoType)} after
 * {@link #setAppKey}. {@link #close()} ends it.
 */
public class IvaOverlayView implements ActionHandler {
    static String mAppKey;
    static String mBase64AppKey;
    static String mPackage;

    Context mContext;
    ShowTagLayout mShowTagLayout;
    Handler mHander;
    ServerConnector mConnectUtils;
    String mVideoId;
    String mChannelId;
    String mProjectId;
    String mClientId;
    String mLanguage;
    String mResolution;
    String mTagId;
    String mDgId;
    String mLinkId;
    String mMqttClientId;
    Uri mSaveUri;
    /** 2: tags and chat come live over MQTT instead of HTTP. */
    int mUrlType;
    int mAgainHttpNum;
    int mIvaType;
    int mRenderViewWidth;
    int mRenderViewHigth;
    int mScreenWidth;
    int mScreenHeight;
    int mSeekToCount;
    boolean mSwitchCloudChain = true;
    volatile boolean mExit;
    boolean mToMyApp;
    boolean mWindmill;
    boolean mMqttHttp;
    long CURPOSTION_LAST_TIME;
    /** Poll period of the tag poller, ms. */
    long mRateTime = 200;
    final List<CardInfo> mTagMsgs = new CopyOnWriteArrayList<CardInfo>();
    final Map<String, IvaView> mShowTagViews = new ConcurrentHashMap<String, IvaView>();
    final Map<String, IvaView> mLoveViews = new ConcurrentHashMap<String, IvaView>();
    final Map<String, String> mClickTagIds = new ConcurrentHashMap<String, String>();
    final Set<String> mLivePushIds = ConcurrentHashMap.newKeySet();
    int[] mResChatImage;
    MqttClient mClient;
    MqttConnectOptions mConnectOption;
    PositionSource mCurrentListener;
    OutsideLinkListener mOutsideLinkClickClickListener;
    private Thread mPollThread;

    /** The service key and the app's package, sent with every call (base64 of the key for the MQTT user). */
    public static void setAppKey(String appKey, String pkg) {
        mAppKey = appKey;
        mBase64AppKey = appKey == null ? null : Base64.encodeToString(appKey.getBytes(), Base64.NO_WRAP);
        mPackage = pkg;
    }

    /** Lays the overlay over the player view (full size) and follows its position. */
    public IvaOverlayView(Context context, ViewGroup player, PositionSource position) {
        mContext = context;
        mCurrentListener = position;
        mHander = new SessionMessageHandler(this);
        mClientId = CommonUtils.getClientId(context);
        mMqttClientId = mClientId;
        mLanguage = Locale.getDefault().getLanguage();
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mResolution = mScreenWidth + "*" + mScreenHeight;
        mResChatImage = new int[]{ResourceUtils.getImageId(context, "venvy_iva_sdk_chat_logo"),
                ResourceUtils.getImageId(context, "venvy_iva_sdk_icon_like"),
                ResourceUtils.getImageId(context, "venvy_iva_sdk_vote_logo"),
                ResourceUtils.getImageId(context, "venvy_iva_sdk_icon_h5")};
        mShowTagLayout = new ShowTagLayout(context);
        player.addView(mShowTagLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRenderViewWidth = player.getWidth();
        mRenderViewHigth = player.getHeight();
        mShowTagLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                mRenderViewWidth = r - l;
                mRenderViewHigth = b - t;
            }
        });
        mShowTagLayout.setForwardListener(new ConnectRequestAdapter(this));
        mShowTagLayout.setLinkListener(new LinkListener() {
            @Override
            public void onLink(String url) {
                mHander.sendMessage(Message.obtain(mHander, 400001, url));
            }
        });
        mShowTagLayout.setSearchListener(new SearchListener() {
            @Override
            public void onSearch(String text) {
                onChatSend(text);
            }
        });
        mShowTagLayout.setEventListener(new EventListener() {
            @Override
            public void onEvent() {
                mShowTagLayout.showTagContainer();
            }
        });
        // "触动屏幕，发现精彩": a touch on the video reveals the tags kept in the hide chain; the touch
        // still goes on to the player.
        mShowTagLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mShowTagLayout.onOpenHideChain();
                }
                return false;
            }
        });
    }

    public ShowTagLayout getShowTagLayout() {
        return mShowTagLayout;
    }

    public void setOutsideLinkListener(OutsideLinkListener listener) {
        mOutsideLinkClickClickListener = listener;
    }

    /**
     * Starts the session for this video source; urlType is the player's video type: 2, a live stream,
     * takes its tags live over MQTT, the others over HTTP.
     */
    public void open(String videoUrl, int urlType) {
        mSaveUri = Uri.parse(videoUrl);
        mUrlType = urlType;
        mAgainHttpNum = 0;
        onTellServerJsonHttp(videoUrl);
    }

    /** Ends the session: the poller stops, MQTT disconnects, the overlay leaves the player. */
    public void close() {
        mExit = true;
        mHander.removeCallbacksAndMessages(null);
        try {
            if (mClient != null) {
                if (mClient.isConnected()) {
                    mClient.disconnect();
                } else {
                    mClient.disconnectForcibly(0, 0, false);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (mClient != null) {
                mClient.close();
            }
        } catch (Exception ignored) {
        }
        if (mShowTagLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mShowTagLayout.getParent()).removeView(mShowTagLayout);
        }
    }

    private static String enc(String s) {
        return Uri.encode(s == null ? "" : s);
    }

    private String query() {
        return "appKey=" + enc(mAppKey) + "&package=" + enc(mPackage);
    }

    // ---- S1..S7 ----

    /** S1: tells the service which video plays; the answer gives its ids and how tags come. */
    void onTellServerJsonHttp(String videoUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appKey", mAppKey);
        params.put("package", mPackage);
        params.put("url", videoUrl);
        params.put("clientId", mClientId);
        TimeProvider request = TimeProvider.create(ServerConnector.base() + "/iva/tell", params);
        request.execute(new ConnectResponseHandler(this, request));
    }

    void onThemeConnectServerJsonHttp() {
        TimeProvider.create(ServerConnector.base() + "/iva/theme?" + query(), null).execute(new ThemeResponseHandler(this));
    }

    /** The batch of cards of the video (requestKey = the video id). */
    void onTagConnectServerJsonHttpBatchCdn(String videoId, int page) {
        TimeProvider.create(ServerConnector.base() + "/iva/tags/batch?videoId=" + enc(videoId) + "&page=" + page + "&" + query(), null)
                .execute(new TagListResponseHandler(this, videoId));
    }

    /** The batch for this key is in: the tags start following the player. */
    void onTagConnectServerJsonHttpBatch(String requestKey, int page) {
        new CloudChainStarter(this).onTick();
    }

    /** mode 0: the tags of this video id; mode 1: the tag file at this (CDN) url. */
    void onTagConnectServerJsonHttp(String idOrUrl, int mode) {
        if (mode == 1) {
            TimeProvider.create(idOrUrl, null).execute(new CountedTagListHandler(this));
        } else {
            TimeProvider.create(ServerConnector.base() + "/iva/tags?videoId=" + enc(idOrUrl) + "&" + query(), null)
                    .execute(new TagListHandler(this));
        }
    }

    /** S6: the chat of the video so far, shown as bubbles. */
    void onChatConnectServerJsonHttp(String videoId) {
        TimeProvider.create(ServerConnector.base() + "/iva/chat?videoId=" + enc(videoId) + "&" + query(), null)
                .execute(new AbstractResponseCallback() {
                    @Override
                    public void onResponse(String body) {
                        // The video has a chat: its bubbles and the chat logo show over the video.
                        mShowTagLayout.showTagContainer();
                        for (ChatMessage message : parseChat(body)) {
                            mHander.sendMessage(Message.obtain(mHander, 10007, message));
                        }
                    }
                });
    }

    static List<ChatMessage> parseChat(String body) {
        try {
            JSONArray data = new JSONObject(body).optJSONArray("data");
            List<ChatMessage> list = new Gson().fromJson(data.toString(), new TypeToken<List<ChatMessage>>() {
            }.getType());
            return list != null ? list : new ArrayList<ChatMessage>();
        } catch (Exception e) {
            return new ArrayList<ChatMessage>();
        }
    }

    /** A chat line typed in the overlay goes to the service, which keeps it (and pushes it live). */
    void onChatSend(String text) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appKey", mAppKey);
        params.put("videoId", mVideoId);
        params.put("clientId", mClientId);
        params.put("content", text);
        TimeProvider.create(ServerConnector.base() + "/iva/chat", params).execute(null);
    }

    /** S7: the service learns this MQTT client, so it can push to it. */
    void onTellServeMqttClient() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appKey", mAppKey);
        params.put("videoId", mVideoId);
        params.put("mqttClientId", mMqttClientId);
        TimeProvider.create(ServerConnector.base() + "/iva/mqtt-client", params).execute(null);
    }

    void onOpenWindmill() {
        mShowTagLayout.onOpenWindmill();
    }

    // ---- tags in time ----

    /** Starts the tag poller over the tags loaded so far (once; it runs until close). */
    synchronized void start() {
        if (mPollThread != null && mPollThread.isAlive()) {
            return;
        }
        mExit = false;
        mPollThread = new Thread(new TagPollTask(this, mTagMsgs), "iva-tag-poll");
        mPollThread.setDaemon(true);
        mPollThread.start();
    }

    /**
     * Places a tag at (x, y) of the picture. Tags in the right half open their title to the left,
     * the others to the right; collect cards fan out the same way, red packets count down, images play
     * their entrance; then the tag's own animation starts.
     */
    void updateTagLocation(IvaView view, int showType, int showMode, int x, int y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        boolean left = mRenderViewWidth > 0 && x > mRenderViewWidth / 2;
        BaseTagView tip = view.getTipView();
        if (tip != null) {
            if (left) {
                tip.layoutLeft();
            } else {
                tip.layoutRight();
            }
        }
        if (view.getPictureView() != null) {
            if (left) {
                view.getPictureView().playCollapseAnimation();
            } else {
                view.getPictureView().playExpandAnimation();
            }
        }
        if (view.getRedPacketView() != null) {
            view.getRedPacketView().scheduleCountdown();
        }
        view.applyViewKind();
        view.startAnimation();
    }

    // ---- taps ----

    /**
     * A tap on a tag: image tags (3) with a url open that link; the others open their card at the
     * right of the video.
     */
    @Override
    public void onTagClick(IvaView view, IvaSettings tag, String tagId, String cardId, String url, String link,
                           int ivaType, int index) {
        mTagId = tagId;
        mDgId = cardId;
        mLinkId = link;
        if (cardId != null) {
            mClickTagIds.put(cardId, cardId);
        }
        if (ivaType == 3 && !TextUtils.isEmpty(url)) {
            mHander.sendMessage(Message.obtain(mHander, 400001, url));
            return;
        }
        int voteType = tag.getVoteInfo() != null ? 1 : 0;
        mShowTagLayout.showCloudWindow(Gravity.RIGHT, 0, ivaType, voteType, 0);
        mShowTagLayout.setCloudLabel(ivaType, tagId);
        mShowTagLayout.showTagContent(tag, ivaType, index);
        mShowTagLayout.setCloudText(url, ivaType);
    }

    /**
     * The service's answer to card data the card forwarded ({status, message}): its words show in the open
     * card (a grabbed red packet, or why it was not).
     */
    void onForwardAnswer(String body) {
        try {
            String words = new JSONObject(body).optString("message");
            if (!TextUtils.isEmpty(words)) {
                mShowTagLayout.setCloudAnswer(words);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- live push ----

    /** The MQTT broker: the setting binli.mqtt, else the content service's host on 1883. */
    static String brokerUrl() {
        String broker = System.getProperty("binli.mqtt");
        if (!TextUtils.isEmpty(broker)) {
            return broker;
        }
        return "tcp://" + Uri.parse(ServerConnector.base()).getHost() + ":1883";
    }

    /**
     * Builds the MQTT client; the handler connects and subscribes it (30002). A live stream's chat
     * comes this way (it fetches no chat history), so its bubbles and the chat logo show now.
     */
    void initMqtt() throws Exception {
        mShowTagLayout.showTagContainer();
        if (mClient == null) {
            mClient = new MqttClient(brokerUrl(), "iva_" + mMqttClientId, new MemoryPersistence());
            mConnectOption = new MqttConnectOptions();
            mConnectOption.setCleanSession(true);
            mConnectOption.setConnectionTimeout(10);
            mConnectOption.setKeepAliveInterval(20);
            mClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    if (!mExit) {
                        mHander.sendEmptyMessageDelayed(30001, 3000);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    onPush(new String(message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
        }
        mHander.sendEmptyMessage(30002);
    }

    void startReconnect() {
        mHander.sendEmptyMessage(30002);
    }

    /**
     * A push: {"type":"tag", data:card} is a live tag, {"type":"chat", data:message} a chat line,
     * {"type":"vote", data:{tagId, toolId, options}} new vote counts.
     */
    void onPush(String payload) {
        try {
            JSONObject push = new JSONObject(payload);
            String type = push.optString("type");
            String data = String.valueOf(push.opt("data"));
            if ("tag".equals(type)) {
                mHander.sendMessage(Message.obtain(mHander, 30000, data));
            } else if ("chat".equals(type)) {
                mHander.sendMessage(Message.obtain(mHander, 10007, new Gson().fromJson(data, ChatMessage.class)));
            } else if ("vote".equals(type)) {
                final VoteUpdate update = new Gson().fromJson(data, VoteUpdate.class);
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        mShowTagLayout.setCloudData(update);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A live tag: shown now (10010) and taken down after its location's delay. */
    void loveLogic(String json) {
        CardInfo card = new Gson().fromJson(json, CardInfo.class);
        if (card != null && card.getId() != null) {
            mLivePushIds.add(card.getId());
            mHander.sendMessage(Message.obtain(mHander, 10010, card));
        }
    }
}
