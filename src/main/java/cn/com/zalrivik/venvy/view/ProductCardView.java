package cn.com.zalrivik.venvy.view;

import android.content.Context;

/** The card of a product tag (type 5 without a vote): picture, name, description, "立即购买". */
public final class ProductCardView extends SimpleCardView {
    public ProductCardView(Context context) {
        super(context);
    }

    @Override
    String buttonText() {
        return "立即购买";
    }

    @Override
    int detailDialog() {
        return 1;
    }
}
