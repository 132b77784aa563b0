/*
 * Builds a tag made of a 40dp round icon over one end of a coloured pill-shaped title bar, which
 * can be mirrored to sit on the left or the right. initView creates the bar's container, the title
 * and the icon. setIconUrl, setTitle and setColorValue fill them in. layoutLeft and layoutRight
 * then reposition, recolour and animate them. Those two layout methods and getContentWidth use
 * container, iconView and titleView without null checks, so initView must run first. setTitle
 * caches titleWidth, which getTitleWidth reads back. The title gets a fixed two-line height, and
 * several IVA types have built-in fallback icons.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cn.com.zalrivik.venvy.image.transform.CircleTransform;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.CommonUtils;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.IvaImageView;

public final class ExtendedIconTitleIva extends BaseTagView {

    /**
     * Saved by initView; every later Glide load and dip conversion uses it, so it is null until
     * initView has run.
     */
    private Context mContext;
    /**
     * Hex form of the last non-empty colour given to setColorValue; while it is null or empty,
     * both layout methods fall back to defaultColor.
     */
    private String colorHex = null;
    /**
     * Picks the fallback icon in setIconUrl when there is no usable url; a type with no branch
     * there leaves the icon unchanged.
     */
    private int mIvaType = 1;

    public ExtendedIconTitleIva(Context context, int ivaType) {
        super(context);
        this.mIvaType = ivaType;
    }

    /**
     * Added after container in initView, so it is drawn on top of the end of the title bar.
     */
    private IvaImageView iconView;

    private TextView titleView;

    /**
     * Wraps titleView; its layout params set the bar's 26dp height, its offset from the top and
     * the 20dp side margin that slides it under the icon.
     */
    private FrameLayout container;

    @Override
    public void initView(Context context) {
        super.initView(context);
        mContext = context;
        container = new FrameLayout(mContext);
        // Starts in the left-hand arrangement: 26dp high and 7dp from the top, so it is centred on
        // the 40dp icon ((40 - 26) / 2 = 7), and 20dp in, so the bar begins under the icon's
        // middle.
        FrameLayout.LayoutParams fragmentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dipToPx(mContext, 26.0f));
        fragmentParams.topMargin = DimenUtil.dipToPx(mContext, 7f);
        fragmentParams.gravity = Gravity.LEFT | Gravity.TOP;
        fragmentParams.leftMargin = DimenUtil.dipToPx(mContext, 20f);
        container.setLayoutParams(fragmentParams);

        titleView = new TextView(mContext);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DimenUtil.dipToPx(mContext, 40f));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14f);
        // Fixes the line count at exactly two, overriding the one-line maximum set by
        // setSingleLine above.
        titleView.setLines(2);
        // The 25dp left inset keeps the text clear of the icon half that covers the bar;
        // layoutRight swaps this inset to the right side.
        titleView.setPadding(DimenUtil.dipToPx(mContext, 25f), DimenUtil.dipToPx(mContext, 3f)
                , DimenUtil.dipToPx(mContext, 10f), DimenUtil.dipToPx(mContext, 3f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(layoutParams);
        container.addView(titleView);

        iconView = new IvaImageView(mContext);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                DimenUtil.dipToPx(context, 40), DimenUtil.dipToPx(mContext, 40));
        iconView.setLayoutParams(p);
        addView(container);
        addView(iconView);
    }

    @Override
    public void setIconUrl(String url) {
        super.setIconUrl(url);
        // Any exception from the image load or the resource lookup is swallowed, leaving the icon
        // as it was.
        try {
            // The literal string "null" counts as a missing url, so a serialized null value still
            // gets the fallback icon.
            if (!TextUtils.isEmpty(url) && !url.equals("null") && null != iconView) {
                // Loads the remote image cropped to a circle by CircleTransform, shows the loading
                // drawable until it arrives, and caches the source data on disk.
                Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_loading"))
                        .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                        .into(iconView);
            } else {
                // no usable url: fall back to the built-in icon of the IVA type
                if (mIvaType == 1 && null != iconView) {
                    // Types 1 and 2 share the same icon; a type not listed here keeps whatever
                    // image the view already shows.
                    iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_baike"));
                } else if (mIvaType == 8 && null != iconView) {
                    iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_ad"));
                } else if (mIvaType == 2 && null != iconView) {
                    iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_baike"));
                } else if (mIvaType == 101 && null != iconView) {
                    iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_figure"));
                } else if (mIvaType == 102 && null != iconView) {
                    iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_site"));
                } else if (mIvaType == 103 && null != iconView) {
                    iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_googs"));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && null != titleView) {
            // A title over 15 characters is capped at 15 ems and cut with an ending ellipsis; a
            // shorter one is set with no width cap.
            if (title.length() > 15) {
                titleView.setMaxEms(15);
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            titleView.setText(title);
        }
        // Recomputed even when the title is empty. It is the measured title width plus the 20dp
        // hidden under the icon: a 100px title at density 2 gives 40 + 100 = 140px.
        titleWidth = DimenUtil.dipToPx(mContext, 20.0f) + DimenUtil.measureWidth(titleView);
    }

    @Override
    public void setColorValue(String color) {
        super.setColorValue(color);
        if (!TextUtils.isEmpty(color)) {
            // Stored in hex so that Color.parseColor in the layout methods can read it; an empty
            // colour keeps the previous value.
            colorHex = CommonUtils.rgbaToHex(color);
        }
    }

    @Override
    public void layoutLeft() {
        super.layoutLeft();
        // Resets the container to the same parameters as initView, replacing the fixed width and
        // right margin that layoutRight may have set.
        FrameLayout.LayoutParams fragmentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dipToPx(mContext, 26.0f));
        fragmentParams.topMargin = DimenUtil.dipToPx(mContext, 7f);
        fragmentParams.gravity = Gravity.LEFT | Gravity.TOP;
        fragmentParams.leftMargin = DimenUtil.dipToPx(mContext, 20f);
        container.setLayoutParams(fragmentParams);

        int width = DimenUtil.dipToPx(mContext, 40);
        int height = DimenUtil.dipToPx(mContext, 40);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Pins the icon to the top-left corner, over the square end of the bar.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconView.setLayoutParams(layoutParams);

        int color = 0;
        // Color.parseColor throws on a string it cannot parse, so both colorHex and defaultColor
        // must be valid colour strings.
        if (!TextUtils.isEmpty(colorHex)) {
            color = Color.parseColor(colorHex);
        } else {
            color = Color.parseColor(defaultColor);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        float radi = DimenUtil.dipToPx(mContext, 13.0f);
        // Radii come as x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Here the left corners are square where the icon covers them, and the right
        // corners are rounded by 13dp, half the 26dp height, which gives a fully rounded end.
        gradientDrawable.setCornerRadii(new float[]{0, 0, radi, radi, radi,
                radi, radi, 0});
        // The 1px stroke uses the fill colour, so the edge matches the bar.
        gradientDrawable.setStroke(1, color);
        titleView.setBackgroundDrawable(gradientDrawable);
        titleView.setPadding(DimenUtil.dipToPx(mContext, 25f), DimenUtil.dipToPx(mContext, 3f)
                , DimenUtil.dipToPx(mContext, 10f), DimenUtil.dipToPx(mContext, 3f));
        titleView.startAnimation(AnimUtils.leftLayoutAnimation());
    }

    @Override
    public void layoutRight() {
        super.layoutRight();

        int width = DimenUtil.dipToPx(mContext, 40);
        int height = DimenUtil.dipToPx(mContext, 40);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // The icon moves to the top-right corner, mirroring layoutLeft.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        iconView.setLayoutParams(layoutParams);

        // Unlike layoutLeft, the container gets an explicit width equal to the measured title,
        // with a 20dp right margin so the bar ends under the icon's middle.
        FrameLayout.LayoutParams fragmentParams = new FrameLayout.LayoutParams(
                DimenUtil.measureWidth(titleView), DimenUtil.dipToPx(mContext, 26.0f));
        fragmentParams.topMargin = DimenUtil.dipToPx(mContext, 7f);
        fragmentParams.gravity = Gravity.RIGHT | Gravity.TOP;
        fragmentParams.rightMargin = DimenUtil.dipToPx(mContext, 20f);
        container.setLayoutParams(fragmentParams);

        int color = 0;
        if (!TextUtils.isEmpty(colorHex)) {
            color = Color.parseColor(colorHex);
        } else {
            color = Color.parseColor(defaultColor);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        float radi = DimenUtil.dipToPx(mContext, 13.0f);
        // Mirror of layoutLeft: the top-left and bottom-left corners are rounded by 13dp, while
        // the top-right and bottom-right corners have a zero x radius and so stay square under the
        // icon.
        gradientDrawable.setCornerRadii(new float[]{radi, radi, 0, radi, 0,
                radi, radi, radi});
        gradientDrawable.setStroke(1, color);
        titleView.setBackgroundDrawable(gradientDrawable);
        // The wide 25dp inset moves to the right, where the icon now covers the bar.
        titleView.setPadding(DimenUtil.dipToPx(mContext, 10f), DimenUtil.dipToPx(mContext, 3f)
                , DimenUtil.dipToPx(mContext, 25f), DimenUtil.dipToPx(mContext, 3f));
        titleView.startAnimation(AnimUtils.rightLayoutAnimation());
    }

    @Override
    public int getTitleWidth() {
        // The base result is ignored; the width cached by the last setTitle call is returned.
        super.getTitleWidth();
        return titleWidth;
    }

    @Override
    public int getContentWidth() {
        super.getContentWidth();
        // The measured title width less the 20dp icon overlap: a 140px title at density 2 gives
        // 140 - 40 = 100px.
        return DimenUtil.measureWidth(titleView) - DimenUtil.dipToPx(mContext, 20f);
    }
}
