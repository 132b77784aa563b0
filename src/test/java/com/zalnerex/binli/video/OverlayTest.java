package com.zalnerex.binli.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.OverlayApi;
import cn.com.oblenex.venvy.param.JjVideoView;
import com.zalnerex.binli.R;
import cn.com.zalrivik.venvy.iva.SwipeView;
import cn.com.zalrivik.venvy.view.CardDefaultImageView;
import com.zalnerex.binli.ui.activity.plan.VideoPlayActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The interactive overlay over the player (cn.com.zalrivik.venvy) against the content service's stand-in (OverlayApi). */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private AppDriver d;
    private String url;
    private OverlayApi api;
    private final java.util.List<Activity> opened = new java.util.ArrayList<>();

    private Activity open() {
        Activity a = d.launch(VideoPlayActivity.class, new Intent().putExtra("url", url));
        opened.add(a);
        return a;
    }

    @Before
    public void start() throws Exception {
        System.setProperty("binli.venvy.appKey", "binli-test-key");
        d = new AppDriver();
        api = d.server.state.overlay;
        url = d.server.base() + "/media/face.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stop() {
        // what the screens' onDestroy does: the player and its overlay (and its poller thread) end
        for (Activity a : opened) ((JjVideoView) a.findViewById(R.id.activity_video_play_video_view)).onDestroy();
        d.stop();
        System.clearProperty("binli.venvy.appKey");
    }

    /** Plays on to this position, then lets the tag poller (its own thread) and the main looper catch up. */
    private void playTo(Activity a, long ms, BooleanSupplier until) throws InterruptedException {
        JjVideoView v = a.findViewById(R.id.activity_video_play_video_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - v.getCurrentPosition()));
        for (int i = 0; i < 60 && !until.getAsBoolean(); i++) {
            Thread.sleep(100);
            d.settle();
        }
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the view that handles it is the text or one of its parents. */
    private static void tap(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text) != null;
    }

    // V-J4 the player starts an overlay for its video when an app key is set: video record, session, tags and chat
    @Test
    public void playerStartsOverlayForVideo() {
        Activity a = open();
        OverlayApi.Video v = api.videos.values().iterator().next();
        assertEquals(url, v.url);
        assertEquals(v.id, api.sessions.get(0).get("videoId"));
        assertEquals("binli-test-key", api.sessions.get(0).get("appKey"));
        assertTrue(shows(a, "这个手法好专业"));
    }

    // V-J5 tags show and hide in time with playback (one by its point, one by its track points only)
    @Test
    public void tagsShowAndHideInTime() throws Exception {
        Activity a = open();
        playTo(a, 3000, () -> shows(a, "玻尿酸补水"));
        assertTrue(shows(a, "玻尿酸补水"));
        assertFalse(shows(a, "面膜"));
        assertEquals("t1", api.shows.get(0).get("tagId"));
        playTo(a, 7000, () -> shows(a, "面膜") && !shows(a, "玻尿酸补水"));
        assertTrue(shows(a, "面膜"));
        assertFalse(shows(a, "玻尿酸补水"));
        assertFalse(shows(a, "不显示"));
    }

    // V-J5 a tag of a card style goes to the hidden chain with the hint; a touch on the video reveals it
    @Test
    public void hiddenTagShowsOnTouch() throws Exception {
        Activity a = open();
        playTo(a, 17000, () -> api.shows.stream().anyMatch(m -> "t12".equals(m.get("tagId"))));
        assertFalse(shows(a, "隐藏惊喜"));
        View video = a.findViewById(R.id.activity_video_play_video_view);
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shows(a, "隐藏惊喜"));
    }

    // V-J6 tapping a tag opens its card beside the video
    @Test
    public void tagTapOpensCard() throws Exception {
        Activity a = open();
        playTo(a, 3000, () -> shows(a, "玻尿酸补水"));
        tap(a, "玻尿酸补水");
        d.settle();
        assertTrue(shows(a, "深层补水，一次见效"));
        assertTrue(shows(a, "查看详情"));
    }

    // V-J14 a card's link opens in the overlay's web page and the click is reported
    @Test
    public void cardLinkOpensWebPage() throws Exception {
        Activity a = open();
        playTo(a, 3000, () -> shows(a, "玻尿酸补水"));
        tap(a, "玻尿酸补水");
        d.settle();
        Thread.sleep(600); // a second tap within 500 ms counts as the same tap
        tap(a, "查看详情");
        d.settle();
        android.app.Dialog page = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        android.webkit.WebView web = (android.webkit.WebView) find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://example.com/care/hyaluronic", shadowOf(web).getLastLoadedUrl());
        assertEquals("c1", api.clicks.get(0).get("dgId"));
        assertEquals("s1", api.clicks.get(0).get("tagId"));
    }

    // V-J12 chat: the logo opens the input, an empty line is not sent, a line is sent and kept by the service
    @Test
    public void sendChatLine() throws Exception {
        Activity a = open();
        View chat = find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.ChatInputLayout.class);
        chat.findViewById(100).performClick(); // the chat logo
        tap(a, "发送");
        d.settle();
        OverlayApi.Video v = api.videos.values().iterator().next();
        assertEquals(1, v.chat.size());
        ((android.widget.EditText) find(chat, android.widget.EditText.class)).setText("手法真好");
        tap(a, "发送");
        d.settle();
        assertEquals("手法真好", v.chat.get(1).get("content"));
        assertFalse(shows(a, "发送"));
    }

    // the overlay starts only for a key: a placeholder key starts nothing, a key the service does not know gets no video
    @Test
    public void overlayNeedsKnownKey() {
        System.clearProperty("binli.venvy.appKey");
        Activity a = open();
        assertTrue(api.videos.isEmpty());
        System.setProperty("binli.venvy.appKey", "not-a-key");
        a = open();
        assertTrue(api.videos.isEmpty());
        assertTrue(api.sessions.isEmpty());
        assertFalse(shows(a, "这个手法好专业"));
    }

    // V-J7 vote on a vote card: the vote is counted by the service and the results show, the chosen option marked
    @Test
    public void voteOnVoteCard() throws Exception {
        Activity a = open();
        playTo(a, 13000, () -> find(a.getWindow().getDecorView(), SwipeView.class) != null);
        find(a.getWindow().getDecorView(), SwipeView.class).performClick(); // the vote tag is a picture
        d.settle();
        assertTrue(shows(a, "你最爱哪种护理？"));
        tap(a, "投票");
        d.settle();
        OverlayApi.Video v = api.videos.values().iterator().next();
        assertEquals("11", ((java.util.List<java.util.Map<String, Object>>) api.voteCounts(v.id, "s4").get("options")).get(0).get("count"));
        assertTrue(shows(a, "11票"));
    }

    // V-J8 like an ad: the count goes up, the heart is spent, and the like goes to the service
    @Test
    public void likeAnAd() throws Exception {
        Activity a = open();
        playTo(a, 23000, () -> shows(a, "面霜广告"));
        tap(a, "面霜广告");
        d.settle();
        assertTrue(shows(a, "保湿面霜"));
        find(a.getWindow().getDecorView(), CardDefaultImageView.class).performClick(); // the heart
        d.settle();
        assertTrue(shows(a, "8"));
        assertEquals("like", new org.json.JSONObject(api.forwards.get(0).get("data")).getString("type"));
        assertFalse(find(a.getWindow().getDecorView(), CardDefaultImageView.class).isEnabled());
    }

    /** Waits (real time: MQTT and the poller run on their own threads) until the condition holds. */
    private void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 60 && !until.getAsBoolean(); i++) {
            Thread.sleep(100);
            d.settle();
        }
    }

    // V-J13 live push over MQTT: a live stream's overlay subscribes, and a tag the service pushes shows at once
    @Test
    public void livePushOverMqtt() throws Exception {
        System.clearProperty("binli.venvy.appKey");
        Activity a = open();
        // the app's screens play on-demand videos (type 3); a live stream (type 2) takes its tags over MQTT
        JjVideoView v = a.findViewById(R.id.activity_video_play_video_view);
        System.setProperty("binli.venvy.appKey", "binli-test-key");
        v.setVideoJjAppKey("YOUR_JJ_APP_KEY");
        v.setVideoJjType(2);
        v.setResourceVideo(url);
        d.settle();
        await(() -> !api.mqttClients.isEmpty());
        String videoId = api.mqttClients.get(0).get("videoId");
        Object tag = new com.google.gson.Gson().fromJson("{id:'live1', title:'直播福利', tipFlag:1, showMode:'0',"
                + "tagIcon:{iconUrl:''}, location:{x:0.5, y:0.5, delay:'60000'}, display:{showType:1, tagId:'live1'},"
                + "settings:{id:'s9', type:1, title:'直播福利'}}", java.util.Map.class);
        api.push(videoId, "tag", tag);
        await(() -> shows(a, "直播福利"));
        assertTrue(shows(a, "直播福利"));
    }

    // V-J9 a web ad tag opens its card, which loads the ad page chosen by weight
    @Test
    public void webAdLoadsPage() throws Exception {
        Activity a = open();
        playTo(a, 33000, () -> shows(a, "美容院广告"));
        tap(a, "美容院广告");
        d.settle();
        android.webkit.WebView web = (android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://example.com/ad/salon", shadowOf(web).getLastLoadedUrl());
    }

    // V-J10 and V-J16 grab a red packet: its card opens, and grabbing forwards the card's data to the service
    @Test
    public void grabRedPacket() throws Exception {
        Activity a = open();
        playTo(a, 43000, () -> find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.RedPacketView.class) != null);
        find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.RedPacketView.class).performClick();
        d.settle();
        assertTrue(shows(a, "满200减50"));
        tap(a, "立即抢红包");
        d.settle();
        org.json.JSONObject sent = new org.json.JSONObject(api.forwards.get(0).get("data"));
        assertEquals("s7", sent.getString("id"));
        assertEquals(api.videos.values().iterator().next().id, api.forwards.get(0).get("videoId"));
    }

    // V-J17 tracking pings: an ad in a card pings its monitor url when the card shows it
    @Test
    public void adMonitorIsPinged() throws Exception {
        Activity a = open();
        playTo(a, 13000, () -> find(a.getWindow().getDecorView(), SwipeView.class) != null);
        find(a.getWindow().getDecorView(), SwipeView.class).performClick();
        await(() -> !api.pings.isEmpty());
        assertEquals("vote-ad-shown", api.pings.get(0));
    }

    // V-J15 a product card's button opens the product panel (pictures, name, description); its bottom title opens the
    // product page in the panel's web container
    @Test
    public void productOpensProductPanel() throws Exception {
        Activity a = open();
        playTo(a, 53000, () -> find(a.getWindow().getDecorView(), SwipeView.class) != null);
        find(a.getWindow().getDecorView(), SwipeView.class).performClick();
        d.settle();
        assertTrue(shows(a, "30ml 补水精华"));
        tap(a, "立即购买");
        d.settle();
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof cn.com.zalrivik.venvy.dialog.ProductPanel);
        View root = panel.getWindow().getDecorView();
        assertTrue(withText(root, "玻尿酸精华") != null);
        assertEquals(2, ((ViewGroup) ((ViewGroup) find(root, cn.com.zalrivik.venvy.view.GalleryView.class)).getChildAt(0)).getChildCount());
        android.webkit.WebView web = (android.webkit.WebView) find(root, android.webkit.WebView.class);
        assertFalse(web.isShown());
        withText(root, "立即购买").performClick();
        assertTrue(web.isShown());
        assertEquals("https://example.com/shop/serum", shadowOf(web).getLastLoadedUrl());
    }

    // V-J15 the vote panel (no card of the app opens it: made as BaseDialog.create makes it): a vote counts one more
    // for its option, closes the options, and the result bars grow in turn to their share of the votes
    @Test
    public void votePanelShowsResults() throws Exception {
        Activity a = open();
        cn.com.zalrivik.venvy.dialog.VotePanel panel = (cn.com.zalrivik.venvy.dialog.VotePanel)
                cn.com.zalrivik.venvy.dialog.BaseDialog.create(a, 5);
        panel.setVote("你最爱哪种护理？", java.util.Arrays.asList("补水", "美白"), java.util.Arrays.asList(3, 1));
        panel.show();
        View root = panel.getWindow().getDecorView();
        withText(root, "补水").performClick();
        TextView first = (TextView) withText(root, "4");
        TextView second = (TextView) withText(root, "1");
        assertFalse(withText(root, "美白").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(4f, first.getLayoutParams().width / (float) second.getLayoutParams().width, 0.1f);
    }

    // V-J11 image and collect-card tags: the image shows with its title and opens its link; the collect card opens its
    // card, whose button opens the card dialog (V-J15), whose button opens the card's page
    @Test
    public void imageAndCollectCardTags() throws Exception {
        Activity a = open();
        playTo(a, 37000, () -> shows(a, "护理前后对比"));
        assertTrue(shows(a, "收集卡牌\n获得奖励"));
        find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.CollectCardView.class).performClick();
        d.settle();
        assertTrue(shows(a, "集齐三张换护理一次"));
        Thread.sleep(600); // a second tap within 500 ms counts as the same tap
        find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.PlainIvaView.class).performClick();
        d.settle();
        android.webkit.WebView web = (android.webkit.WebView) find(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://example.com/before-after", shadowOf(web).getLastLoadedUrl());
        tap(a, "领取卡牌");
        d.settle();
        android.app.Dialog card = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(card instanceof cn.com.zalrivik.venvy.dialog.CardWebDialog);
        View root = card.getWindow().getDecorView();
        assertTrue(withText(root, "美丽卡") != null);
        withText(root, "查看详情").performClick();
        android.webkit.WebView page = (android.webkit.WebView) find(root, android.webkit.WebView.class);
        assertTrue(page.isShown());
        assertEquals("https://example.com/cards", shadowOf(page).getLastLoadedUrl());
    }
}
