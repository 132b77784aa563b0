/*
 * Standalone single-line text tag that paints its own rounded pill background; setColorValue can
 * repaint it at any time.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.CommonUtils;
import cn.com.zalrivik.venvy.util.DimenUtil;

/** A tag shown as its title only (tipFlag not 0): white text on a pill of the tag's colour. */
public final class TitleView extends TextView {
    private final int ivaType;

    public TitleView(Context context, int ivaType) {
        super(context);
        this.ivaType = ivaType;
        setSingleLine();
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(14);
        // 10 dp of horizontal padding on both sides, since no icon overlaps this pill, unlike
        // TipTagView's 25 dp.
        setPadding(DimenUtil.dp(context, 10), DimenUtil.dp(context, 3), DimenUtil.dp(context, 10), DimenUtil.dp(context, 3));
        setColorValue(null);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setColorValue(String color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DimenUtil.dp(getContext(), 13));
        try {
            // Empty input uses semi-transparent black (alpha 0xC8); bad input makes parseColor
            // throw, and the catch applies the same colour.
            bg.setColor(Color.parseColor(TextUtils.isEmpty(color) ? "#C8000000" : CommonUtils.rgbaToHex(color)));
        } catch (Exception e) {
            bg.setColor(0xC8000000);
        }
        setBackground(bg);
    }
}
