/*
 * Builds a tip from a 36 dp icon with a single-line title to its right, hidden until show is
 * called. bindIcon and bindTitle fill in the content and send taps on either view to a
 * TagTapHandler. setPosition maps a point of the rendered picture onto the screen and keeps the
 * tip inside the right edge. show makes the tip visible and starts the subclass's pulse on the
 * icon, and hide stops the pulse again. Bind the title before calling setPosition, because the
 * width used for the edge check is measured then.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.com.zalrivik.venvy.listener.TagTapHandler;
import cn.com.zalrivik.venvy.util.CommonUtils;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

/**
 * A sound or wave tip: a pulsing icon with a title beside it, placed at a point of the picture. Taps on
 * the icon or the title go to their handlers.
 */
abstract class TipView extends FrameLayout {
    final int ivaType;
    final IvaImageView icon;
    final TextView title;

    TipView(Context context, int ivaType) {
        super(context);
        this.ivaType = ivaType;
        icon = new IvaImageView(context);
        addView(icon, new LayoutParams(DimenUtil.dp(context, 36), DimenUtil.dp(context, 36)));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(13);
        title.setSingleLine();
        title.setPadding(DimenUtil.dp(context, 8), DimenUtil.dp(context, 2), DimenUtil.dp(context, 8), DimenUtil.dp(context, 2));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 40 dp is the 36 dp icon plus a 4 dp gap, and the 7 dp top margin lowers the title
        // alongside the icon.
        titleParams.leftMargin = DimenUtil.dp(context, 40);
        titleParams.topMargin = DimenUtil.dp(context, 7);
        addView(title, titleParams);
        setVisibility(INVISIBLE);
        // Gives the title its default rounded background before any colour is bound.
        setColorValue(null);
    }

    public void setColorValue(String color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DimenUtil.dp(getContext(), 11));
        try {
            // A null or empty colour uses the default. Any colour that rgbaToHex or parseColor
            // rejects also falls back to the same value.
            bg.setColor(Color.parseColor(TextUtils.isEmpty(color) ? "#C8000000" : CommonUtils.rgbaToHex(color)));
        } catch (Exception e) {
            bg.setColor(0xC8000000);
        }
        title.setBackground(bg);
    }

    public void bindIcon(String url, final TagTapHandler handler) {
        // The literal string "null" counts as no URL, so the bundled default icon is used.
        if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
            Glide.with(getContext()).load(url).into(icon);
        } else {
            icon.setImageResource(ResourceUtils.getImageId(getContext(), "venvy_iva_sdk_icon_baike"));
        }
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onTap();
            }
        });
    }

    public void bindTitle(String text, final TagTapHandler handler) {
        title.setText(text);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onTap();
            }
        });
    }

    /**
     * Puts the tip at (x, y) of the picture; the picture (render size) is centred on the screen, so its
     * offset is added. Tips that would leave the screen are pulled back in.
     */
    public void setPosition(int x, int y, int screenWidth, int screenHeight, int renderWidth, int renderHeight) {
        // The offset is half the space left around the picture, and never negative. With a
        // 1080x1920 screen, a 1080x608 render and the point (100, 200), left = 100 and top = 200 +
        // 656 = 856.
        int left = x + Math.max(0, (screenWidth - renderWidth) / 2);
        int top = y + Math.max(0, (screenHeight - renderHeight) / 2);
        int width = DimenUtil.measureWidth(this);
        // Only the right edge is checked. With a 300 px wide tip at left 900 on a 1080 px screen,
        // left becomes 780, and a tip wider than the screen goes to 0. A screen width of 0 skips
        // the check.
        if (screenWidth > 0 && left + width > screenWidth) {
            left = Math.max(0, screenWidth - width);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
        // The pulse starts only after the tip is visible, and each subclass chooses which pulse to
        // use.
        startPulse();
    }

    public void hide() {
        // The pulse repeats forever, so it has to be cleared explicitly or it keeps running while
        // the tip is hidden.
        icon.clearAnimation();
        setVisibility(INVISIBLE);
    }

    abstract void startPulse();
}
