/*
 * Opens the workbench's tutorial area as stored users and checks what it lists and opens. The
 * first test follows a tutorial's video and PDF links by the intents they start, and then renders
 * the PDF in the reader. The second plays a video in the portrait player and fetches the same URL
 * over HTTP to inspect the file's structure. The third uses a non-boss user, whose category shows
 * the empty view. Each test builds its own `AppDriver` and stops it in `finally`; `row` finds a
 * tile by its title among the grid's laid-out children.
 */
package com.zalnerex.binli.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import binli.server.AppDriver;
import cn.com.oblenex.venvy.param.JjVideoView;
import com.joanzapata.pdfview.PDFView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1;
import com.zalnerex.binli.ui.activity.newwork.WorkVideoPlayActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The work area's tutorial videos and PDFs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")  // a tall screen, so the lists show every row
public class TutorialTest {
    // W-J18 tutorial videos and PDFs for the boss, from the workbench's video tile
    @Test
    public void bossTutorialsOpenVideoAndPdf() throws Exception {
        // Created inside the test rather than in a setup method, so `finally` stops it even when
        // an assertion fails.
        AppDriver d = new AppDriver();
        try {
            Activity main = SignIn.asStoredUser(d, "13800000001");
            main.findViewById(R.id.rl_work_boss_video).performClick();
            Activity videos = d.follow();
            // Waits for the last of the expected titles, since the list fills after the server's
            // answer.
            List<String> shown = SignIn.textsWith(d, videos, "预约表");
            assertTrue(shown.toString(), shown.contains("门店管理") && shown.contains("护理手法"));
            // The grid shows this title split across two texts, while the reader later shows it
            // whole.
            assertTrue(shown.toString(), shown.contains("老板如何看业") && shown.contains("绩汇总") && shown.contains("预约表"));
            View row = videos.findViewById(R.id.work_video_content_ll_video);
            row.performClick();
            // Takes the started intent without opening its screen, so the PDF tile can be tapped
            // on the same list next.
            Intent play = d.nextStarted();
            assertEquals(WorkVideoPlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(d.server.base() + "/media/tutorial/performance.mp4", play.getStringExtra("url"));
            videos.findViewById(R.id.work_video_content_ll_pdf).performClick();
            Intent pdf = d.nextStarted();
            assertEquals(PdfFilePlayActivity1.class.getName(), pdf.getComponent().getClassName());
            // The tutorial reaches the reader as a serialized bean whose `file_url` carries the
            // PDF's address.
            FileTwoHomeBean1 file = (FileTwoHomeBean1) pdf.getSerializableExtra("pdf_data");
            assertEquals(d.server.base() + "/media/tutorial/performance.pdf", file.file_url);
            // the seeded tutorial's PDF is served and shown in the reader, page by page
            Activity reader = d.follow(pdf);
            assertTrue(AppDriver.texts(reader).contains("老板如何看业绩汇总"));
            PDFView pages = (PDFView) reader.findViewById(R.id.pdfview);
            // `jumpTo` counts pages from 1 and `getCurrentPage` from 0, so page 2 reads back as 1
            // + 1.
            assertEquals(2, pages.getPageCount());
            pages.jumpTo(2);
            assertEquals(2, pages.getCurrentPage() + 1);
        } finally {
            d.stop();
        }
    }

    // W-J18b a tutorial video plays in the portrait player with its title; the stand-in serves it as an MP4
    @Test
    public void tutorialVideoPlays() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity main = SignIn.asStoredUser(d, "13800000001");
            String url = d.server.base() + "/media/tutorial/appoint.mp4";
            // the host's media player knows the file (Robolectric plays nothing by itself)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(195000, 0));
            // The media info is registered before this tap, because the player opens the URL as
            // soon as its screen starts.
            main.findViewById(R.id.rl_work_boss_video).performClick();
            Activity videos = d.follow();
            SignIn.textsWith(d, videos, "预约表");
            row(videos, "预约表").findViewById(R.id.work_video_content_ll_video).performClick();
            Activity player = d.follow();
            assertEquals(url, player.getIntent().getStringExtra("url"));
            // Gives the zero-delay preparation 100 ms to finish, after which the loading indicator
            // is gone and playback has started.
            d.advance(Duration.ofMillis(100));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
            assertEquals(View.GONE, player.findViewById(R.id.video_loading_progress).getVisibility());
            assertTrue(((JjVideoView) player.findViewById(R.id.video_view)).isPlaying());
            // what the player asks for: an H.264 video in an MP4 file
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            // Fetches the file the player was given, directly from the server.
            assertEquals(200, c.getResponseCode());
            assertEquals("video/mp4", c.getContentType());
            byte[] mp4;
            try (java.io.InputStream in = c.getInputStream()) { mp4 = in.readAllBytes(); }
            // ISO-8859-1 maps each byte to one character, so string indexes equal byte offsets.
            String boxes = new String(mp4, java.nio.charset.StandardCharsets.ISO_8859_1);
            // An MP4's first box begins with a 4-byte size, so bytes 4 to 8 hold its type.
            assertEquals("ftyp", boxes.substring(4, 8));
            assertTrue(boxes.contains("moov") && boxes.contains("avc1") && boxes.contains("avcC") && boxes.contains("mdat"));
        } finally {
            d.stop();
        }
    }

    /** The tutorial tile of the grid that shows the title (its first line). */
    static View row(Activity videos, String title) {
        // Only views the grid has laid out are searched, which is why the class asks for a tall
        // screen.
        android.support.v7.widget.RecyclerView grid = videos.findViewById(R.id.work_video_rcy_content);
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView name = grid.getChildAt(i).findViewById(R.id.work_video_content_tv_name);
            if (title.equals(name.getText().toString())) return grid.getChildAt(i);
        }
        // Fails the test at once when no tile's name text matches the title.
        throw new AssertionError("no tutorial " + title);
    }

    // A category with nothing for the role shows the "no data" view
    @Test
    public void noTutorialForRoleShowsEmpty() throws Exception {
        AppDriver d = new AppDriver();
        try {
            // A user other than the boss; this category has nothing for that role, so the list
            // stays empty.
            Activity main = SignIn.asStoredUser(d, "13800000003");
            main.findViewById(R.id.rl_other_work_rl_beaut_study_video).performClick();
            Activity videos = d.follow();
            assertEquals(View.VISIBLE, videos.findViewById(R.id.my_appoint_ll_no_show).getVisibility());
            assertTrue(AppDriver.texts(videos).contains("暂无数据"));
        } finally {
            d.stop();
        }
    }
}
