/*
 * Tests the notice-writing screen reached from the test page, and how the app reacts to JPush
 * broadcasts, under Robolectric with AppDriver's server. Each test signs in through SignIn. push()
 * then acts as the push service: it broadcasts a JPush intent to the app's package and drains the
 * main looper and the driver, so whatever the receiver starts can be checked. Payloads are JSON
 * strings in JPush's extra field, and their push_type and push_type_second values choose where the
 * app goes.
 */
package com.zalnerex.binli.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import binli.server.AppDriver;
import cn.jpush.android.api.JPushInterface;
import com.zalnerex.binli.R;
import com.zalnerex.binli.newui.news.activity.ApplyShopNewsActivity;
import com.zalnerex.binli.ui.activity.OutActivity;
import com.zalnerex.binli.ui.activity.notice.WriteNoticeActivity;
import com.zalnerex.binli.ui.activity.web.ReceiveWebActivity;
import com.zalnerex.binli.ui.fragment.CeShiActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import me.iwf.photopicker.PhotoPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Notices and push: the test page, writing a notice with an image, and JPush's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class NoticePushTest {

    /** Does the push service's part: the broadcast JPush sends to the app's receiver for a notification. */
    private static void push(AppDriver d, String action, String extra) {
        Context c = RuntimeEnvironment.getApplication();
        // The category is the package name, as JPush's own broadcasts carry it, so the app's
        // receiver filter matches.
        c.sendBroadcast(new Intent(action).addCategory(c.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // The broadcast is delivered on the main looper, so that looper is idled before settle
        // runs the work it starts.
        shadowOf(Looper.getMainLooper()).idle();
        d.settle();
    }

    // N-J29 test page and N-J6 write a notice with images: the picked photo is uploaded and shown before the add tile
    @Test
    public void writeNoticeWithImage() throws Exception {
        AppDriver d = new AppDriver();
        try {
            String key = SignIn.as(d, "13800000001").key;
            Activity page = d.launch(CeShiActivity.class, new Intent());
            // The test page must load the send URL with the signed-in user's key as its token
            // query parameter.
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/msg/send/1017826?token=" + key));
            page.findViewById(R.id.choose_certification).performClick();
            Activity notice = d.follow();
            GridView grid = (GridView) notice.findViewById(R.id.gv_write_notice);
            assertEquals(1, grid.getAdapter().getCount());  // the add tile alone
            grid.performItemClick(null, 0, 0);
            // Tapping the add tile starts the photo picker for a result, which is identified by
            // PhotoPicker's request code.
            ShadowActivity.IntentForResult picker = shadowOf(notice).getNextStartedActivityForResult();
            assertEquals(PhotoPicker.REQUEST_CODE, picker.requestCode);
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(photo)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(photo.getPath());
            // The picker's answer is built by hand, with the file path under SELECTED_PHOTOS.
            shadowOf(notice).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
            d.settle();
            // After settling, exactly one upload must be stored, and the grid grows from 1 to 2:
            // the photo plus the add tile.
            assertEquals(1, d.server.state.media.size());
            assertEquals(2, grid.getAdapter().getCount());
            d.check(notice);
            notice.findViewById(R.id.tv_select_receive).performClick();  // 选择接收人 (its answer is not read)
            d.follow();
            // The receiver picker's request code must be 9.
            assertEquals(9, shadowOf(notice).getNextStartedActivityForResult().requestCode);
        } finally {
            d.stop();
        }
    }

    // N-J22 push notifications: opening a system-notice push shows that notice; a join push opens the type-22 list
    @Test
    public void openedPushRoutesToItsScreen() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            // push_type_second 1 with message "1" names system notice 1, and the opened screen
            // must show its seeded text.
            push(d, JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":1,\"push_type_second\":1,\"message\":\"1\",\"extra\":\"\"}");
            Activity notice = d.follow();
            assertEquals(ReceiveWebActivity.class, notice.getClass());
            assertTrue(AppDriver.texts(notice).contains("缤丽门店服务规范已更新，请各门店组织学习。"));
            // A join push of type 22 opens the list screen with the int extra "type" set to 22.
            push(d, JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":22,\"push_type_second\":22,\"message\":\"9\",\"extra\":\"1\"}");
            Intent list = d.nextStarted();
            assertEquals(ApplyShopNewsActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(22, list.getExtras().getInt("type"));
        } finally {
            d.stop();
        }
    }

    // A received type-9 push signs the user out (OutActivity); a "write your plan" push does nothing for a boss
    @Test
    public void forcedLogoutAndBossWritePush() throws Exception {
        AppDriver d = new AppDriver();
        try {
            SignIn.as(d, "13800000001");
            // An opened push with push_type_second 15 must start no screen for this user.
            push(d, JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":1,\"push_type_second\":15,\"message\":\"5\",\"extra\":\"\"}");
            assertNull(d.nextStarted());
            // A received push, not an opened one, with push_type 9 must start OutActivity.
            push(d, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"push_type\":9}");
            assertEquals(OutActivity.class.getName(), d.nextStarted().getComponent().getClassName());
        } finally {
            d.stop();
        }
    }
}
