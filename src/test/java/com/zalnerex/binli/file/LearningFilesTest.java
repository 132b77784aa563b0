package com.zalnerex.binli.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import binli.server.AppDriver;
import binli.server.State;
import com.joanzapata.pdfview.PDFView;
import com.zalnerex.binli.R;
import com.zalnerex.binli.bean.file.FileTwoHomeBean1;
import com.zalnerex.binli.news.SignIn;
import com.zalnerex.binli.ui.activity.MainActivity;
import com.zalnerex.binli.ui.activity.file.MusicFileActivity2;
import com.zalnerex.binli.ui.activity.file.MusicFilePlayActivity1;
import com.zalnerex.binli.ui.activity.file.PdfFileActivity;
import com.zalnerex.binli.ui.activity.file.PdfFilePlayActivity1;
import com.zalnerex.binli.ui.activity.file.VideoFileActivity1;
import com.zalnerex.binli.ui.activity.file.VideoFileActivity2;
import com.zalnerex.binli.ui.activity.file.VideoFilePlayActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Learning files: the learning home, the libraries, the old lists, the PDF reader and the audio player. */
/* A tall screen, so that every section of a screen is laid out at once. */
@Config(qualifiers = "w400dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class LearningFilesTest {

    /** Taps the row (list or grid item) that shows the text, as a person would. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof RecyclerView) { c.performClick(); return; }
            if (p instanceof AdapterView) {
                AdapterView<?> g = (AdapterView<?>) p;
                int i = g.getPositionForView(c);
                g.performItemClick(c, i, g.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row for " + text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static State.Item item(AppDriver d, int id) {
        for (State.Item i : d.server.state.files) if (i.id == id) return i;
        throw new AssertionError(id);
    }

    static FileTwoHomeBean1 bean(AppDriver d, int id) {
        State.Item i = item(d, id);
        FileTwoHomeBean1 b = new FileTwoHomeBean1();
        b.id = "" + i.id;
        b.title = i.title;
        b.type = i.type;
        b.file_url = d.server.base() + i.file_url;
        return b;
    }

    private static Activity main(AppDriver d) {
        SignIn.as(d, "13800000001");
        d.advance(Duration.ofMillis(2100));
        Activity main = d.follow();
        main.findViewById(R.id.mRelativeLayout).performClick();  // the 文件 tab
        d.advance(Duration.ofMillis(500));
        d.check(main);
        return main;
    }

    /** Taps a section's "more" link on the learning home and opens the list it starts. */
    private static Activity more(AppDriver d, Activity main, String link) {
        View v = find(main.getWindow().getDecorView(), link);
        if (v == null || !v.isShown()) throw new AssertionError("not shown: " + link);
        v.performClick();
        return d.follow();
    }

    // N-J7 learning home: today's items and the video, audio and file sections from the stand-in
    @Test
    public void learningHome() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity m = main(d);
            RecyclerView r = (RecyclerView) m.findViewById(R.id.file_rcy);
            List<String> texts = AppDriver.texts(m);
            assertTrue(texts.toString(), texts.contains("面部护理手法") && texts.contains("顾客沟通技巧") && texts.contains("门店服务规范"));
        } finally {
            d.stop();
        }
    }

    // rule: the learning home asks for its next page when scrolled to the end, while the stand-in counts more
    @Test
    public void learningHomeLoadsTheNextPage() throws Exception {
        AppDriver d = new AppDriver();
        try {
            for (int i = 1; i <= 11; i++) {
                State.Item v = new State.Item();
                v.id = 100 + i;
                v.type = "vidio";
                v.title = "新课" + i;
                d.server.state.files.add(v);
            }
            Activity m = main(d);
            assertTrue(!AppDriver.texts(m).contains("新课11"));
            RecyclerView r = (RecyclerView) m.findViewById(R.id.file_rcy);
            r.scrollToPosition(r.getAdapter().getItemCount() - 1);  // dragged to its end
            d.advance(Duration.ofMillis(100));
            r.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            d.settle();
            assertTrue(AppDriver.texts(m).contains("新课11"));
        } finally {
            d.stop();
        }
    }

    // N-J8 open a learning item: a file counts a view at the stand-in and opens the PDF reader with the item
    @Test
    public void openLearningItem() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity main = main(d);
            int before = item(d, 6).views_count;
            tap(main.getWindow().getDecorView(), "顾客档案填写说明");
            d.settle();
            assertEquals(before + 1, item(d, 6).views_count);
            Intent next = d.nextStarted();
            assertEquals(PdfFilePlayActivity1.class.getName(), next.getComponent().getClassName());
            assertEquals("顾客档案填写说明", ((FileTwoHomeBean1) next.getSerializableExtra("pdf_data")).title);
        } finally {
            d.stop();
        }
    }

    // N-J9 browse the video library by category: a category tab, its label popup, the label's videos; a row plays
    @Test
    public void videoLibrary() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity a = more(d, main(d), "更多课程");
            assertTrue(a instanceof VideoFileActivity2);
            assertTrue(AppDriver.texts(a).containsAll(List.of("面部护理手法", "销售话术入门")));
            tap(a.findViewById(R.id.video_file2_one_title_rcy), "手法");
            d.settle();
            PopupWindow pop = popup(a);
            assertTrue(pop.isShowing());
            d.checkPopup();
            RecyclerView labels = (RecyclerView) pop.getContentView().findViewById(R.id.video_file2_two_title_rcy);
            labels.measure(0, 0);
            labels.layout(0, 0, 1080, 400);
            assertEquals(3, labels.getAdapter().getItemCount());  // 全部, 面部, 身体
            tap(labels, "面部");
            d.settle();
            d.check(a);
            List<String> texts = AppDriver.texts(a);
            assertTrue(texts.contains("面部护理手法") && !texts.contains("销售话术入门"));
            tap(a.getWindow().getDecorView(), "面部护理手法");
            assertEquals(VideoFilePlayActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // N-J10 browse the audio library by category: a category with no label of its own; a row counts a listen and plays
    @Test
    public void audioLibrary() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity a = more(d, main(d), "更多音频");
            assertTrue(a instanceof MusicFileActivity2);
            assertTrue(AppDriver.texts(a).containsAll(List.of("顾客沟通技巧", "晨会心态调整")));
            tap(a.findViewById(R.id.video_file2_one_title_rcy), "心态");
            d.settle();
            d.check(a);
            List<String> texts = AppDriver.texts(a);
            assertTrue(texts.contains("晨会心态调整") && !texts.contains("顾客沟通技巧"));
            tap(a.getWindow().getDecorView(), "晨会心态调整");
            d.settle();
            assertEquals(2, item(d, 5).views_count);
            assertEquals(MusicFilePlayActivity1.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // N-J11 PDF list (old; the home's "更多文件"): today's files and the list; a file counts a view and opens
    @Test
    public void pdfList() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity a = more(d, main(d), "更多文件");
            assertTrue(a instanceof PdfFileActivity);
            List<String> texts = AppDriver.texts(a);
            assertTrue(texts.toString(), texts.contains("今日文件") && texts.contains("顾客档案填写说明"));
            int before = item(d, 6).views_count;
            tap(a.findViewById(R.id.pdf_file_rcy), "顾客档案填写说明");
            d.settle();
            assertEquals(before + 1, item(d, 6).views_count);
            assertEquals(PdfFilePlayActivity1.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // N-J12 video list (old screen, nothing starts it): today's videos and the list; a video plays
    @Test
    public void videoListOld() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            Activity a = d.launch(VideoFileActivity1.class, new Intent());
            List<String> texts = AppDriver.texts(a);
            assertTrue(texts.toString(), texts.contains("今日课程") && texts.contains("销售话术入门"));
            tap(a.findViewById(R.id.video_file_rcy), "销售话术入门");
            assertEquals(VideoFilePlayActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }

    // N-J13 read a PDF: the stand-in's two-page file is downloaded and shown; page changes reach the screen
    @Test
    public void readPdf() throws Exception {
        AppDriver d = new AppDriver();
        try {
            Activity main = main(d);
            tap(main.getWindow().getDecorView(), "门店服务规范");
            d.settle();
            Activity a = d.follow();
            assertTrue(a instanceof PdfFilePlayActivity1);
            assertTrue(AppDriver.texts(a).contains("门店服务规范"));
            PDFView pdf = (PDFView) a.findViewById(R.id.pdfview);
            assertEquals(2, pdf.getPageCount());
            pdf.jumpTo(2);
            assertEquals(2, field(a, "pageNumber"));
        } finally {
            d.stop();
        }
    }

    // A PDF that the stand-in doesn't have: the reader says the download failed
    @Test
    public void missingPdf() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            FileTwoHomeBean1 b = bean(d, 3);
            b.file_url = d.server.base() + "/media/none.doc";
            d.launch(PdfFilePlayActivity1.class, new Intent().putExtra("pdf_data", b));
            assertEquals("下载失败，请重新载入！", ShadowToast.getTextOfLatestToast());
        } finally {
            d.stop();
        }
    }

    // N-J14 play audio: the first tap prepares the stand-in's file and plays; the next tap pauses
    @Test
    public void playAudio() throws Exception {
        AppDriver d = new AppDriver();
        try {
            FileTwoHomeBean1 b = bean(d, 2);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.file_url), new ShadowMediaPlayer.MediaInfo(600000, 0));
            Activity main = main(d);
            tap(main.getWindow().getDecorView(), "顾客沟通技巧");
            d.settle();
            Activity a = d.follow();
            assertTrue(a instanceof MusicFilePlayActivity1);
            assertTrue(AppDriver.texts(a).contains("—— 顾客沟通技巧 ——"));
            a.findViewById(R.id.pause).performClick();
            d.settle();
            d.check(a);
            MediaPlayer player = (MediaPlayer) fieldObject(a, "mPlayer");
            assertTrue(player.isPlaying());
            a.findViewById(R.id.pause).performClick();
            assertTrue(!player.isPlaying());
        } finally {
            d.stop();
        }
    }

    private static PopupWindow popup(Activity a) throws Exception {
        Object window = fieldObject(a, "window");
        return (PopupWindow) window.getClass().getSuperclass().getMethod("getPopupWindow").invoke(window);
    }

    private static Object fieldObject(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static int field(Object o, String name) throws Exception { return (Integer) fieldObject(o, name); }
}
