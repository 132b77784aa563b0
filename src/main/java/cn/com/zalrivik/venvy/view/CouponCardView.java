package cn.com.zalrivik.venvy.view;

import android.content.Context;

/** The card of a coupon (type 10004): the coupon picture and its text (updateCoupon), "领取". */
public final class CouponCardView extends SimpleCardView {
    public CouponCardView(Context context) {
        super(context);
    }

    @Override
    String buttonText() {
        return "领取";
    }

    @Override
    public void updateCoupon(String text, String imageUrl) {
        descText.setText(text);
        loadIcon(imageUrl);
    }
}
