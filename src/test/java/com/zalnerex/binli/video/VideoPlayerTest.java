/*
 * Drives the video player on two screens through the app's own taps, with Robolectric's shadow
 * MediaPlayer standing in for playback after a media file's length is registered for the URL.
 * `messageVideo` reaches the landscape player from a message in the boss's list. It returns that
 * screen so the first and third tests can start from it. Each test gets a new `AppDriver` from
 * `start`, which `stop` shuts down. The controller's own views are found by resource name with
 * `control`, because the test has no generated ids for them.
 */
package com.zalnerex.binli.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import binli.server.AppDriver;
import cn.com.oblenex.venvy.param.JjVideoView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.news.activity.ApplyShopNewsActivity;
import com.zalnerex.binli.ui.activity.newwork.WorkVideoActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player's two screens and its controller; Robolectric's MediaPlayer does the device's part. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Replaced before each test and stopped after it, so no screen or server data carries over
     * between tests.
     */
    private AppDriver d;

    @Before
    public void start() throws Exception {
        d = new AppDriver();
    }

    @After
    public void stop() {
        d.stop();
    }

    /**
     * Looks up the id by its name at run time; an unknown name gives id 0, and the lookup then
     * returns null.
     */
    private View control(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /** Opens 每日监管 (it carries a video) from the boss's message list and taps its play icon: the player's screen. */
    private Activity messageVideo() {
        String video = d.server.base() + "/media/service.mp4";
        // Registers a 60000 ms file with no preparation delay for the exact URL, so the shadow
        // player can open it before the player screen asks for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        d.logIn("13800000001", "123456");
        Activity list = d.launch(ApplyShopNewsActivity.class, new Intent().putExtra("type", 1));
        // The row is found by its visible title and then climbed to the RecyclerView's direct
        // child, the item view that takes the click.
        View row = find(list.getWindow().getDecorView(), "每日监管");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        d.settle();
        Activity message = d.follow();
        View play = message.findViewById(R.id.item_list_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Activity a = d.follow();
        // Checks that the URL reaching the player is the one registered above; a different URL
        // would have no media info.
        assertEquals(video, a.getIntent().getStringExtra("url"));
        return a;
    }

    // V-J1 a message's video plays in landscape, from its play icon on the message screen
    @Test
    public void messageVideoPlaysInLandscape() {
        Activity a = messageVideo();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertTrue(((JjVideoView) a.findViewById(R.id.activity_video_play_video_view)).isPlaying());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none matches; `contentEquals` also compares styled text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    // V-J2 a training video plays in portrait with its title, from its row's video button in the tutorials
    @Test
    public void trainingVideoPlaysWithTitle() {
        d.logIn("13800000001", "123456");
        Activity videos = d.launch(WorkVideoActivity.class, new Intent());
        videos.findViewById(R.id.work_video_content_ll_video).performClick();
        Intent next = d.nextStarted();
        // The URL is read from the started intent before the screen is created, because the media
        // info has to exist when the player opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(next.getStringExtra("url"))),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity a = d.follow(next);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertTrue(((JjVideoView) a.findViewById(R.id.video_view)).isPlaying());
        assertTrue(AppDriver.texts(a).contains(next.getStringExtra("title")));
    }

    // V-J3 the controller pauses and resumes, seeks, and switches the picture's scale
    @Test
    public void controllerPausesSeeksAndScales() {
        Activity a = messageVideo();
        JjVideoView v = a.findViewById(R.id.activity_video_play_video_view);
        // Two clicks on the same button toggle it: the first pauses, the second resumes.
        control(a, "sdk_media_controller_play_pause").performClick();
        assertFalse(v.isPlaying());
        control(a, "sdk_media_controller_play_pause").performClick();
        assertTrue(v.isPlaying());
        v.seekTo(30000);
        d.settle();
        // With a 60000 ms file, a seek to 30000 settles at or past that mark.
        assertTrue(v.getCurrentPosition() >= 30000);
        // paused at 1 s, a short swipe to the left goes back to the start
        control(a, "sdk_media_controller_play_pause").performClick();
        v.seekTo(1000);
        d.settle();
        // Climbs from the button to the enclosing controller view so that the touch events reach
        // the controller's own gesture handling.
        View c = control(a, "sdk_media_controller_play_pause");
        while (!(c instanceof cn.com.oblenex.venvy.param.VideoJjMediaContoller)) c = (View) c.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // One gesture shares the down time `t`, moves 100 px left from x=300 to x=200 at the same
        // height, and lifts at t+100.
        c.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        c.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 200, 100, 0));
        c.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 200, 100, 0));
        d.settle();
        assertEquals(0, v.getCurrentPosition());
        // Resumes play before the scale control is opened.
        control(a, "sdk_media_controller_play_pause").performClick();
        TextView scale = (TextView) control(a, "sdk_media_controller_scale");
        scale.performClick();
        // Taken right after the click, since the scale control shows its choices in a popup
        // window.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        d.settle();
        d.checkPopup();
        ((android.widget.ListView) popup.getContentView()).performItemClick(null, 1, 1);
        // Choosing list position 1 sets the label to 16:9.
        assertEquals("16:9", scale.getText().toString());
    }
}
