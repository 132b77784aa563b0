package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

/** Opening a link in the device's browser; the vote list's scroll set-up. */
final class ViewUtils {
    private ViewUtils() {
    }

    static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no browser
        }
    }

    /** No overscroll glow, no fading edges: the arrows show where the list is. */
    static void setupScrollView(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVerticalFadingEdgeEnabled(false);
    }
}
