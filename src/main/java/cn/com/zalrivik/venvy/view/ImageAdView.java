package cn.com.zalrivik.venvy.view;

import android.content.Context;

/** The card of a collect-card tag (type 4): the card picture and its text; its button takes the card. */
public final class ImageAdView extends SimpleCardView {
    public ImageAdView(Context context) {
        super(context);
    }

    @Override
    String buttonText() {
        return "领取卡牌";
    }

    @Override
    int detailDialog() {
        return 4;
    }
}
