/*
 * Base for the tip-style tags, built on the base tag frame. setTitle measures the text into
 * titleWidth and contentWidth for the base class. setColorValue repaints the pill at any time, and
 * setIconUrl loads a circular icon or a fixed default. The layout hooks animate the title from the
 * left or right, and onLayoutFinished hands off to the subclass's animateIcon.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.com.zalrivik.venvy.image.transform.CircleTransform;
import cn.com.zalrivik.venvy.util.CommonUtils;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.IvaImageView;

/**
 * A tag of the "iva-tip-*" styles: a round 40 dp icon over the start of a 26 dp title pill in the tag's
 * colour; the subclasses animate the icon their own way once the layout is finished.
 */
abstract class TipTagView extends BaseTagView {
    IvaImageView iconView;
    TextView titleView;
    int ivaType;

    TipTagView(Context context, int ivaType) {
        super(context);
        this.ivaType = ivaType;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // The pill starts 20 dp in and the 40 dp icon ends at 40 dp, covering the pill's first 20
        // dp; 25 dp of left padding keeps the text 5 dp past it.
        titleView.setPadding(DimenUtil.dp(context, 25), DimenUtil.dp(context, 3), DimenUtil.dp(context, 10), DimenUtil.dp(context, 3));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtil.dp(context, 26));
        // A 7 dp top margin centres the 26 dp pill on the 40 dp icon: (40 - 26) / 2 = 7.
        titleParams.topMargin = DimenUtil.dp(context, 7);
        titleParams.leftMargin = DimenUtil.dp(context, 20);
        addView(titleView, titleParams);
        iconView = new IvaImageView(context);
        // Added after the title so it draws on top of the pill's start.
        addView(iconView, new LayoutParams(DimenUtil.dp(context, 40), DimenUtil.dp(context, 40)));
        // Paints the default background so the pill has a colour before the service sends one.
        setColorValue(null);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
        titleWidth = DimenUtil.measureWidth(titleView);
        // contentWidth is the 20 dp offset plus the measured title, the tag's width from the
        // icon's left edge to the pill's end.
        contentWidth = DimenUtil.dp(context, 20) + titleWidth;
    }

    /** "rgba(r,g,b,a)" from the service; the default colour when empty. */
    @Override
    public void setColorValue(String color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DimenUtil.dp(context, 13));
        // The rgbaToHex result is parsed; if parseColor throws on it, the catch paints the default
        // colour instead.
        String hex = TextUtils.isEmpty(color) ? defaultColor : CommonUtils.rgbaToHex(color);
        try {
            bg.setColor(Color.parseColor(hex));
        } catch (Exception e) {
            bg.setColor(Color.parseColor(defaultColor));
        }
        titleView.setBackground(bg);
    }

    @Override
    public void setIconUrl(String iconUrl) {
        // The literal text "null" counts as missing too, so it falls back to the built-in icon
        // instead of a failed load.
        if (!TextUtils.isEmpty(iconUrl) && !"null".equals(iconUrl)) {
            Glide.with(context).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(ResourceUtils.getImageId(context, "venvy_iva_sdk_icon_loading"))
                    .transform(new BitmapTransformation[]{new CircleTransform(context)}).into(iconView);
        } else {
            iconView.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_icon_baike"));
        }
    }

    @Override
    public void layoutLeft() {
        titleView.startAnimation(cn.com.zalrivik.venvy.util.AnimUtils.leftAnimation());
    }

    @Override
    public void layoutRight() {
        titleView.startAnimation(cn.com.zalrivik.venvy.util.AnimUtils.rightAnimation());
    }

    @Override
    public void onLayoutFinished() {
        animateIcon();
    }

    abstract void animateIcon();
}
