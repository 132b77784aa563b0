/*
 * Builds a one-line tag with a 40dp round icon over one end of a coloured pill-shaped title bar,
 * which can be mirrored to sit on the left or the right. initView creates the container, the title
 * and an icon that starts with the h5 image. setIconUrl, setTitle and setColorValue fill these in.
 * layoutLeft and layoutRight then place, colour and animate them. The layout methods dereference
 * the views without null checks, so initView must run before them. setTitle caches the width that
 * getTitleWidth returns.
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

public final class IconTitleIva extends BaseTagView {

    /**
     * Set only in initView and used by every Glide load and dip conversion afterwards.
     */
    private Context mContext;
    /**
     * Last non-empty colour from setColorValue, in hex; while it is null or empty, the layout
     * methods use defaultColor.
     */
    private String colorHex = null;
    /**
     * Chooses the fallback icon when setIconUrl gets no usable url.
     */
    private int mIvaType = 1;

    public IconTitleIva(Context context, int ivaType) {
        super(context);
        this.mIvaType = ivaType;
    }

    /**
     * Added to the view after container, so it overlaps the end of the bar.
     */
    private IvaImageView iconView;

    private TextView titleView;

    /**
     * Parent of titleView; its margins and 26dp height decide where the bar sits relative to the
     * icon.
     */
    private FrameLayout container;

    @Override
    public void initView(Context context) {
        super.initView(context);
        mContext = context;
        container = new FrameLayout(mContext);
        // Left-hand arrangement by default: a 7dp top offset centres the 26dp bar on the 40dp icon
        // ((40 - 26) / 2 = 7), and the 20dp margin tucks the bar's start under the icon.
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
        // The 25dp leading inset keeps text clear of the part of the bar under the icon.
        titleView.setPadding(DimenUtil.dipToPx(mContext, 25f), DimenUtil.dipToPx(mContext, 3f)
                , DimenUtil.dipToPx(mContext, 10f), DimenUtil.dipToPx(mContext, 3f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(layoutParams);
        container.addView(titleView);

        iconView = new IvaImageView(mContext);
        // The h5 image shows until setIconUrl replaces it, so even a type with no fallback branch
        // shows an icon.
        iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_h5"));

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                DimenUtil.dipToPx(context, 40), DimenUtil.dipToPx(mContext, 40));
        iconView.setLayoutParams(p);
        addView(container);
        addView(iconView);
    }

    @Override
    public void setIconUrl(String url) {
        super.setIconUrl(url);
        // An empty url or the literal string "null" both take the fallback branch; there is no try
        // here, so an exception from Glide reaches the caller.
        if (!TextUtils.isEmpty(url) && !url.equals("null") && null != iconView) {
            // Fetches the image, crops it into a circle, and shows the loading drawable until the
            // image is ready.
            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_loading"))
                    .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                    .into(iconView);
        } else {
            // no usable url: fall back to the built-in icon of the IVA type
            if (mIvaType == 1 && null != iconView) {
                // Types 1 and 2 both use the same fallback icon, and type 9 re-applies the h5
                // image from initView; any other type keeps the current image.
                iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_baike"));
            } else if (mIvaType == 8 && null != iconView) {
                iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_ad"));
            } else if (mIvaType == 9 && null != iconView) {
                iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_h5"));
            } else if (mIvaType == 2 && null != iconView) {
                iconView.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_baike"));
            }
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && null != titleView) {
            // Titles longer than 15 characters are limited to 15 ems and end in an ellipsis.
            if (title.length() > 15) {
                titleView.setMaxEms(15);
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            titleView.setText(title);
        }
        // Recomputed on every call, even for an empty title: the measured title plus 20dp. For
        // example, a 90px title at density 2 gives 90 + 40 = 130px.
        titleWidth = DimenUtil.dipToPx(mContext, 20.0f) + DimenUtil.measureWidth(titleView);
    }

    @Override
    public void setColorValue(String color) {
        super.setColorValue(color);
        if (!TextUtils.isEmpty(color)) {
            // An empty colour leaves the earlier hex value, or null, in place.
            colorHex = CommonUtils.rgbaToHex(color);
        }
    }

    @Override
    public void layoutLeft() {
        super.layoutLeft();
        // Restores the initView placement and clears any explicit width or right margin left by
        // layoutRight.
        FrameLayout.LayoutParams fragmentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dipToPx(mContext, 26.0f));
        fragmentParams.topMargin = DimenUtil.dipToPx(mContext, 7f);
        fragmentParams.gravity = Gravity.LEFT | Gravity.TOP;
        fragmentParams.leftMargin = DimenUtil.dipToPx(mContext, 20f);
        container.setLayoutParams(fragmentParams);

        int width = DimenUtil.dipToPx(mContext, 40);
        int height = DimenUtil.dipToPx(mContext, 40);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The icon is pinned top-left, over the squared end of the bar.
        iconView.setLayoutParams(layoutParams);

        int color = 0;
        // Whichever string is chosen must parse, or Color.parseColor throws.
        if (!TextUtils.isEmpty(colorHex)) {
            color = Color.parseColor(colorHex);
        } else {
            color = Color.parseColor(defaultColor);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        float radi = DimenUtil.dipToPx(mContext, 13.0f);
        // Corner radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. The left side stays square under the icon, and the right side is rounded by
        // 13dp, half the bar height.
        gradientDrawable.setCornerRadii(new float[]{0, 0, radi, radi, radi,
                radi, radi, 0});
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
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        iconView.setLayoutParams(layoutParams);

        // The container width is fixed to the measured title here, instead of WRAP_CONTENT as in
        // layoutLeft, and a 20dp right margin puts the end of the bar under the icon.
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
        // The top-right and bottom-right corners have an x radius of 0 and stay square; the two
        // left corners are rounded, the reverse of layoutLeft.
        gradientDrawable.setCornerRadii(new float[]{radi, radi, 0, radi, 0,
                radi, radi, radi});
        gradientDrawable.setStroke(1, color);
        titleView.setBackgroundDrawable(gradientDrawable);
        // The padding is swapped so the 25dp inset sits on the right, beside the icon.
        titleView.setPadding(DimenUtil.dipToPx(mContext, 10f), DimenUtil.dipToPx(mContext, 3f)
                , DimenUtil.dipToPx(mContext, 25f), DimenUtil.dipToPx(mContext, 3f));
        titleView.startAnimation(AnimUtils.rightLayoutAnimation());
    }

    @Override
    public int getTitleWidth() {
        // Returns the width cached by the last setTitle call, not the base class value.
        super.getTitleWidth();
        return titleWidth;
    }

    @Override
    public int getContentWidth() {
        super.getContentWidth();
        // Unlike the extended variant, this returns the full measured title width without
        // subtracting the icon overlap.
        return DimenUtil.measureWidth(titleView);
    }
}
