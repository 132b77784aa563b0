package cn.com.zalrivik.venvy.view;

import android.content.Context;

/** The card of an info tag (type 1): picture, title, description, "查看详情". */
public final class NoticeCardView extends SimpleCardView {
    public NoticeCardView(Context context) {
        super(context);
    }

    @Override
    String buttonText() {
        return "查看详情";
    }
}
