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
import cn.com.zalrivik.venvy.overlay.ShowTagLayout;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/** The interactive overlay over the player (cn.com.zalrivik.venvy) against the content service's stand-in (OverlayApi). */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private AppDriver d;
    private String url;
    private OverlayApi api;
    private final java.util.List<Activity> opened = new java.util.ArrayList<>();

    /**
     * Opens the video screen. From then on the clock moves only when the test moves it: Robolectric otherwise steps
     * its clock a frame (15 ms) for every frame an animation asks for while the looper idles, so the video and the
     * overlay's timers ran on by as much as the host's speed gave the test's waits (tags were missed, lines cleared).
     */
    private Activity open() {
        ShadowChoreographer.setPaused(false);
        Activity a = d.launch(VideoPlayActivity.class, new Intent().putExtra("url", url));
        opened.add(a);
        ShadowChoreographer.setPaused(true);
        settle();
        return a;
    }

    /** Lets the app's calls and messages run, then ten frames that lay out and draw what they changed. */
    private void settle() {
        d.settle();
        frames(Duration.ofMillis(160));
    }

    /**
     * Lets this much time pass frame by frame: with the clock in the test's hands a frame (a layout, a step of an
     * animation) comes only when the clock passes it, and one step of idleFor brings at most one.
     */
    private static void frames(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The overlay over the video, as ScreenCheck sees it. */
    private void checkOverlay(Activity a, String what) {
        d.check(find(a.getWindow().getDecorView(), ShowTagLayout.class), what);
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
        ShadowChoreographer.setPaused(false);
        d.stop();
        System.clearProperty("binli.venvy.appKey");
    }

    /**
     * Plays on to this position and pauses there (the clock moves in one step, so the tag poller, on its own thread,
     * sees no position between), then waits until the poller and the main looper have brought the overlay there.
     */
    private void playTo(Activity a, long ms, BooleanSupplier until) throws InterruptedException {
        JjVideoView v = a.findViewById(R.id.activity_video_play_video_view);
        v.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms - v.getCurrentPosition()));
        v.pause();
        await(until);
    }

    /**
     * Waits until the condition holds: the tag poller, MQTT and the pings run on their own threads. The bound only
     * stops a run that hangs; what the test sees does not depend on how fast it comes.
     */
    private void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 200 && !until.getAsBoolean(); i++) {
            Thread.sleep(50);
            d.settle();
            frames(Duration.ofMillis(16));
        }
        settle();
    }

    /** A person's next tap comes more than half a second later (the overlay's taps guard reads the wall clock). */
    private static void later() throws InterruptedException {
        Thread.sleep(600);
    }

    /** A request to the content service from someone else: its editors, or another viewer's app. */
    private String post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(d.server.base() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * The app's screens play on-demand videos (type 3); a live stream (type 2) takes its tags, chat and vote counts
     * over MQTT: the player is given one, and the overlay's MQTT client has subscribed when this returns.
     */
    private Activity openLive() throws InterruptedException {
        System.clearProperty("binli.venvy.appKey");
        Activity a = open();
        JjVideoView v = a.findViewById(R.id.activity_video_play_video_view);
        System.setProperty("binli.venvy.appKey", "binli-test-key");
        v.setVideoJjAppKey("YOUR_JJ_APP_KEY");
        v.setVideoJjType(2);
        v.setResourceVideo(url);
        settle();
        await(() -> !api.mqttClients.isEmpty());
        return a;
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

    /** Every picture a person can tap has come (pictures load on their own threads). */
    private static boolean picturesCame(View v) {
        if (v.getVisibility() != View.VISIBLE) return true;
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()
                && ((android.widget.ImageView) v).getDrawable() == null) return false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (!picturesCame(((ViewGroup) v).getChildAt(i))) return false;
        }
        return true;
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
        checkOverlay(a, "overlay with the chat");
    }

    // V-J5 tags show and hide in time with playback (one by its point, one by its track points only)
    @Test
    public void tagsShowAndHideInTime() throws Exception {
        Activity a = open();
        playTo(a, 3000, () -> shows(a, "玻尿酸补水"));
        assertTrue(shows(a, "玻尿酸补水"));
        assertFalse(shows(a, "面膜"));
        assertEquals("t1", api.shows.get(0).get("tagId"));
        checkOverlay(a, "overlay with a tag");
        playTo(a, 7000, () -> shows(a, "面膜") && !shows(a, "玻尿酸补水"));
        assertTrue(shows(a, "面膜"));
        assertFalse(shows(a, "玻尿酸补水"));
        assertFalse(shows(a, "不显示"));
    }

    // V-J5 by the batch list (tagsCdnStatus 0), whose cards show by their status: a tag whose status hides it stays
    // hidden (the vote tag shows after it in the same poll)
    @Test
    public void batchTagsShowByStatus() throws Exception {
        api.tagsCdnStatus = 0;
        Activity a = open();
        playTo(a, 13000, () -> find(a.getWindow().getDecorView(), SwipeView.class) != null);
        assertTrue(find(a.getWindow().getDecorView(), SwipeView.class).isShown());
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
        settle();
        assertTrue(shows(a, "隐藏惊喜"));
        checkOverlay(a, "overlay with the hidden chain open");
    }

    // V-J6 tapping a tag opens its card beside the video
    @Test
    public void tagTapOpensCard() throws Exception {
        Activity a = open();
        playTo(a, 3000, () -> shows(a, "玻尿酸补水"));
        tap(a, "玻尿酸补水");
        settle();
        assertTrue(shows(a, "深层补水，一次见效"));
        assertTrue(shows(a, "查看详情"));
        checkOverlay(a, "info card");
    }

    // V-J14 a card's link opens in the overlay's web page and the click is reported
    @Test
    public void cardLinkOpensWebPage() throws Exception {
        Activity a = open();
        playTo(a, 3000, () -> shows(a, "玻尿酸补水"));
        tap(a, "玻尿酸补水");
        settle();
        later();
        tap(a, "查看详情");
        settle();
        android.app.Dialog page = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        android.webkit.WebView web = (android.webkit.WebView) find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://example.com/care/hyaluronic", shadowOf(web).getLastLoadedUrl());
        assertEquals("c1", api.clicks.get(0).get("dgId"));
        assertEquals("s1", api.clicks.get(0).get("tagId"));
        d.checkDialog();
    }

    // V-J12 chat: the logo opens the input, an empty line is not sent, a line is sent and kept by the service
    @Test
    public void sendChatLine() throws Exception {
        Activity a = open();
        View chat = find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.ChatInputLayout.class);
        tap(a, "云泡"); // the chat logo
        settle();
        checkOverlay(a, "chat input");
        tap(a, "发送");
        settle();
        OverlayApi.Video v = api.videos.values().iterator().next();
        assertEquals(1, v.chat.size());
        ((android.widget.EditText) find(chat, android.widget.EditText.class)).setText("手法真好");
        tap(a, "发送");
        settle();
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
        settle();
        assertTrue(shows(a, "你最爱哪种护理？"));
        checkOverlay(a, "vote card");
        tap(a, "投票");
        settle();
        OverlayApi.Video v = api.videos.values().iterator().next();
        assertEquals("11", ((java.util.List<java.util.Map<String, Object>>) api.voteCounts(v.id, "s4").get("options")).get(0).get("count"));
        assertTrue(shows(a, "11票"));
        checkOverlay(a, "vote card's results");
    }

    // V-J8 like an ad: the count goes up, the heart is spent, and the like goes to the service
    @Test
    public void likeAnAd() throws Exception {
        Activity a = open();
        playTo(a, 23000, () -> shows(a, "面霜广告"));
        tap(a, "面霜广告");
        settle();
        assertTrue(shows(a, "保湿面霜"));
        await(() -> picturesCame(a.getWindow().getDecorView())); // the ad's picture comes from the service
        checkOverlay(a, "like card");
        find(a.getWindow().getDecorView(), CardDefaultImageView.class).performClick(); // the heart
        settle();
        assertTrue(shows(a, "8"));
        assertEquals("like", new org.json.JSONObject(api.forwards.get(0).get("data")).getString("type"));
        assertFalse(find(a.getWindow().getDecorView(), CardDefaultImageView.class).isEnabled());
    }

    // V-J13 live push over MQTT: a live stream's overlay subscribes, and a tag the service pushes shows at once
    @Test
    public void livePushOverMqtt() throws Exception {
        Activity a = openLive();
        String videoId = api.mqttClients.get(0).get("videoId");
        post("/iva/push", "videoId", videoId, "data", "{id:'live1', title:'直播福利', tipFlag:1, showMode:'0',"
                + "tagIcon:{iconUrl:''}, location:{x:0.5, y:0.5, delay:'60000'}, display:{showType:1, tagId:'live1'},"
                + "settings:{id:'s9', type:1, title:'直播福利'}}");
        await(() -> shows(a, "直播福利"));
        assertTrue(shows(a, "直播福利"));
        checkOverlay(a, "overlay with a live tag");
    }

    // V-J7 and V-J13 a vote card pushed on a live stream takes the viewer's vote; another viewer's vote then redraws
    // the card's counts as the service pushes them
    @Test
    public void liveVoteRedrawsCounts() throws Exception {
        Activity a = openLive();
        String videoId = api.mqttClients.get(0).get("videoId");
        post("/iva/push", "videoId", videoId, "data", "{id:'live2', title:'今天做哪种护理', tipFlag:1, showMode:'0',"
                + "tagIcon:{iconUrl:''}, location:{x:0.3, y:0.4, delay:'60000'}, display:{showType:5, tagId:'live2'},"
                + "sizeInfo:{widthRatio:0.2, heightRatio:0.2}, settings:{id:'s20', type:5, title:'今天做哪种护理？', options:[],"
                + "iconList:[{url:'" + d.server.base() + "/media/vote-tag.png'}],"
                + "swipeInfo:{state:'false'}, voteInfo:{options:[{id:'o1', title:'补水', count:'3', imageUrl:''},"
                + "{id:'o2', title:'美白', count:'2', imageUrl:''}], voteTime:{endTime:'2099-12-31T23:59:59.000Z'}}}}");
        await(() -> find(a.getWindow().getDecorView(), SwipeView.class) != null);
        find(a.getWindow().getDecorView(), SwipeView.class).performClick();
        settle();
        tap(a, "投票"); // the first option, 补水
        await(() -> shows(a, "4票"));
        post("/iva/forward", "videoId", videoId, "tagId", "s20", "dgId", "live2", "clientId", "another-viewer",
                "data", "{\"type\":\"vote\",\"tagId\":\"s20\",\"toolId\":\"s20\",\"optionId\":\"o2\"}");
        await(() -> shows(a, "3票"));
        assertTrue(shows(a, "3票"));
        assertTrue(shows(a, "4票"));
        checkOverlay(a, "live vote card's results");
    }

    // V-J13 live chat: on a live stream the chat shows (no history is fetched); another viewer's line shows at once,
    // and the logo opens the input
    @Test
    public void liveChatLineShows() throws Exception {
        Activity a = openLive();
        String videoId = api.mqttClients.get(0).get("videoId");
        post("/iva/chat", "videoId", videoId, "clientId", "another-viewer", "content", "直播间好热闹");
        await(() -> shows(a, "直播间好热闹"));
        assertTrue(shows(a, "直播间好热闹"));
        tap(a, "云泡"); // the chat logo
        settle();
        assertTrue(shows(a, "发送"));
        checkOverlay(a, "live chat input");
    }

    // V-J9 a web ad tag opens its card, which loads the ad page chosen by weight
    @Test
    public void webAdLoadsPage() throws Exception {
        Activity a = open();
        playTo(a, 33000, () -> shows(a, "美容院广告"));
        tap(a, "美容院广告");
        settle();
        android.webkit.WebView web = (android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://example.com/ad/salon", shadowOf(web).getLastLoadedUrl());
        checkOverlay(a, "web ad card");
    }

    // V-J10 and V-J16 grab a red packet: its card opens, grabbing forwards the card's data (with its tag id) to the
    // service, and the service's answer shows in the card: the packet, and at a second grab that it was taken already
    @Test
    public void grabRedPacket() throws Exception {
        Activity a = open();
        playTo(a, 43000, () -> find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.RedPacketView.class) != null);
        find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.RedPacketView.class).performClick();
        settle();
        assertTrue(shows(a, "满200减50"));
        checkOverlay(a, "red packet card");
        tap(a, "立即抢红包");
        await(() -> shows(a, "抢到了：满200减50"));
        assertTrue(shows(a, "抢到了：满200减50"));
        org.json.JSONObject sent = new org.json.JSONObject(api.forwards.get(0).get("data"));
        assertEquals("s7", sent.getString("id"));
        assertEquals("s7", sent.getString("tagId"));
        assertEquals(api.videos.values().iterator().next().id, api.forwards.get(0).get("videoId"));
        tap(a, "立即抢红包");
        await(() -> shows(a, "你已经抢过这个红包了"));
        assertTrue(shows(a, "你已经抢过这个红包了"));
        assertEquals(1, api.videos.values().iterator().next().grabs.get("s7").size());
        checkOverlay(a, "red packet card's answer");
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
        settle();
        assertTrue(shows(a, "30ml 补水精华"));
        checkOverlay(a, "product card");
        tap(a, "立即购买");
        settle();
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof cn.com.zalrivik.venvy.dialog.ProductPanel);
        View root = panel.getWindow().getDecorView();
        assertTrue(withText(root, "玻尿酸精华") != null);
        assertEquals(2, ((ViewGroup) ((ViewGroup) find(root, cn.com.zalrivik.venvy.view.GalleryView.class)).getChildAt(0)).getChildCount());
        d.checkDialog();
        android.webkit.WebView web = (android.webkit.WebView) find(root, android.webkit.WebView.class);
        assertFalse(web.isShown());
        withText(root, "立即购买").performClick();
        settle();
        assertTrue(web.isShown());
        assertEquals("https://example.com/shop/serum", shadowOf(web).getLastLoadedUrl());
        d.checkDialog();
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
        settle();
        d.checkDialog();
        View root = panel.getWindow().getDecorView();
        withText(root, "补水").performClick();
        TextView first = (TextView) withText(root, "4");
        TextView second = (TextView) withText(root, "1");
        assertFalse(withText(root, "美白").isEnabled());
        frames(Duration.ofSeconds(3));
        assertEquals(4f, first.getLayoutParams().width / (float) second.getLayoutParams().width, 0.1f);
        d.checkDialog();
    }

    // V-J11 image and collect-card tags: the image shows with its title and opens its link; the collect card opens its
    // card, whose button opens the card dialog (V-J15), whose button opens the card's page
    @Test
    public void imageAndCollectCardTags() throws Exception {
        Activity a = open();
        playTo(a, 37000, () -> shows(a, "护理前后对比") && shows(a, "收集卡牌\n获得奖励"));
        assertTrue(shows(a, "收集卡牌\n获得奖励"));
        checkOverlay(a, "overlay with image and collect-card tags");
        ViewGroup collect = (ViewGroup) find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.CollectCardView.class);
        // the card's picture draws over the default one
        assertFalse(collect.getChildAt(collect.getChildCount() - 1) instanceof cn.com.zalrivik.venvy.view.CardDefaultImageView);
        collect.performClick();
        settle();
        assertTrue(shows(a, "集齐三张换护理一次"));
        checkOverlay(a, "collect card");
        later();
        find(a.getWindow().getDecorView(), cn.com.zalrivik.venvy.iva.PlainIvaView.class).performClick();
        settle();
        android.webkit.WebView web = (android.webkit.WebView) find(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("https://example.com/before-after", shadowOf(web).getLastLoadedUrl());
        d.checkDialog();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        settle();
        tap(a, "领取卡牌");
        settle();
        android.app.Dialog card = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(card instanceof cn.com.zalrivik.venvy.dialog.CardWebDialog);
        View root = card.getWindow().getDecorView();
        assertTrue(withText(root, "美丽卡") != null);
        d.checkDialog();
        withText(root, "查看详情").performClick();
        settle();
        android.webkit.WebView page = (android.webkit.WebView) find(root, android.webkit.WebView.class);
        assertTrue(page.isShown());
        assertEquals("https://example.com/cards", shadowOf(page).getLastLoadedUrl());
        d.checkDialog();
    }
}
