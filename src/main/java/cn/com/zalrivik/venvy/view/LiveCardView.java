package cn.com.zalrivik.venvy.view;

import android.content.Context;

/** The card of a live red packet (type 104, live module 1): grabbing sends the grab to the server. */
public final class LiveCardView extends SimpleCardView {
    public LiveCardView(Context context) {
        super(context);
    }

    @Override
    String buttonText() {
        return "立即抢";
    }
}
