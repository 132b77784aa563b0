package cn.com.zalrivik.venvy.view;

import android.content.Context;

/** The card of a red packet (type 104): the packet picture and text; its button grabs it. */
public final class TagCardView extends SimpleCardView {
    public TagCardView(Context context) {
        super(context);
    }

    @Override
    String buttonText() {
        return "立即抢红包";
    }
}
