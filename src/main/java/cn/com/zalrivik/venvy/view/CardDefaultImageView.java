package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;

/** An image from the overlay's resources, plain or tinted with a colour ("#rrggbb"). */
public class CardDefaultImageView extends IvaImageView {
    public CardDefaultImageView(Context context) {
        super(context);
    }

    /** The image tinted with the colour; a colour that does not parse leaves it plain. */
    public void setImageWithColor(int resId, String color) {
        setImageResource(resId);
        if (!TextUtils.isEmpty(color)) {
            try {
                setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            } catch (IllegalArgumentException ignored) {
                clearColorFilter();
            }
        } else {
            clearColorFilter();
        }
    }

    public void setTintedImage(int resId, String color) {
        setImageWithColor(resId, color);
    }

    public void setNormalImage(int resId) {
        clearColorFilter();
        setImageResource(resId);
    }
}
