/*
 * Builds a tag bubble with two parts: a round icon with a pulsing halo image behind it, and a
 * colored single-line title pill placed to its left or right. initView creates the child views
 * that the setters and layout methods use. It must run before the layout methods, and before
 * setTitle or setIconUrl if they are to show anything. setIconUrl loads the icon, builds the
 * breathing AnimatorSet and starts a daemon Timer that runs a BlinkTask every 4000 ms, and
 * AnimHandler starts that set when it gets a message. The timer is cancelled on detach and
 * recreated on attach, and setColorValue must come before layoutLeft or layoutRight for its color
 * to be used.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.zalrivik.venvy.image.transform.CircleTransform;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.CommonUtils;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.IvaImageView;

import java.util.Timer;

public final class IvaBubbleView extends BaseTagView {
    private Context mContext;
    private FrameLayout titleContainer;
    private FrameLayout iconContainer;
    private IvaImageView breathImage;
    private IvaImageView iconImage;
    private TextView titleText;

    /**
     * Type code that picks the fallback icon in setIconUrl; any value other than 1, 2, 8, 101, 102
     * or 103 leaves the icon unchanged.
     */
    private int mIvaType = 1;

    /**
     * Hex color set by setColorValue; while it is null or empty, the layout methods use the
     * inherited defaultColor instead.
     */
    private String themeColor = null;

    /**
     * A cancelled Timer cannot be rescheduled, so each restart creates a new one.
     */
    private Timer timer;
    int index = 0;
    boolean visible = true;
    /**
     * Null until setIconUrl first runs; onAttachedToWindow checks this to decide whether to start
     * the timer.
     */
    AnimatorSet animatorSet;

    /**
     * Created with the view, so it is bound to the looper of the thread that constructs the view.
     */
    public Handler handler = new AnimHandler(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restart the 4000 ms schedule only when setIconUrl has already built the animation and no
        // timer is running, so reattaching resumes the cycle without doubling it.
        if (animatorSet != null && timer == null) {
            timer = new Timer(true);
            timer.schedule(new BlinkTask(this), 0, 4000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the field lets onAttachedToWindow create a fresh timer later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public IvaBubbleView(Context context, int type) {
        super(context);
        mIvaType = type;
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && titleText != null) {
            // Longer titles are capped at 15 ems and cut at the end with an ellipsis.
            if (title.length() > 15) {
                titleText.setMaxEms(15);
                titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            titleText.setText(title);
        }
        // Value returned by getTitleWidth: the title text's width plus 20 dp, recomputed on every
        // call even when the text was left unchanged.
        titleWidth = DimenUtil.dp(mContext, 20) + DimenUtil.getViewWidth(titleText);
    }

    @Override
    public final void setIconUrl(String icon) {
        super.setIconUrl(icon);
        try {
            // The literal string "null" counts as a missing URL; otherwise Glide shows the loading
            // placeholder, caches the source image on disk and applies CircleTransform.
            if (!TextUtils.isEmpty(icon) && !icon.equals("null") && (iconImage != null)) {
                Glide.with(mContext)
                        .load(icon)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_loading"))
                        .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                        .into(iconImage);
            } else {
                // Types 1 and 2 share the same fallback resource.
                if (mIvaType == 1 && iconImage != null) {
                    iconImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_baike"));
                } else if (mIvaType == 8 && iconImage != null) {
                    iconImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_ad"));
                } else if (mIvaType == 2 && iconImage != null) {
                    iconImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_baike"));
                } else if (mIvaType == 101 && iconImage != null) {
                    iconImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_figure"));
                } else if (mIvaType == 102 && iconImage != null) {
                    iconImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_site"));
                } else if (mIvaType == 103 && iconImage != null) {
                    iconImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_googs"));
                }
            }
        } catch (Exception e) {
        }
        // Reached even when the icon step threw, since the exception is dropped; each call
        // replaces the animation set that AnimHandler starts.
        visible = true;
        // breathing effect: fade the breath image out, then back in
        animatorSet = new AnimatorSet();
        // One cycle is a 1500 ms fade to 10% alpha, a 500 ms pause, then 1500 ms back to full,
        // 3500 ms in all, leaving a 500 ms gap before the next 4000 ms tick.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(breathImage, "alpha", new float[]{1f, 0.1f});
        fadeOut.setDuration(1500);
        AnimatorSet.Builder animBuilder = animatorSet.play(fadeOut);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(breathImage, "alpha", new float[]{0.1f, 1f});
        fadeIn.setStartDelay(500);
        fadeIn.setDuration(1500);
        // before() makes fadeIn wait until fadeOut ends, so its 500 ms start delay counts from
        // that point.
        animBuilder.before(fadeIn);
        // Cancel any earlier timer so that repeated calls leave one periodic task, whose first run
        // comes with no delay.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        BlinkTask blinkTask = new BlinkTask(this);
        timer.schedule(blinkTask, 0, 4000);
    }

    @Override
    public final void setColorValue(String mColorValue) {
        super.setColorValue(mColorValue);
        // An empty value keeps the previous theme color; the layout methods later read the result
        // with Color.parseColor, which throws on a string it cannot parse.
        if (!TextUtils.isEmpty(mColorValue)) {
            themeColor = CommonUtils.rgbaToHex(mColorValue);
        }
    }


    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        // The 26 dp pill starts 35 dp in, halfway under the 70 dp icon container, and 22 dp down,
        // so its middle lines up with the icon's middle (22 + 13 = 35).
        FrameLayout.LayoutParams titleContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtil.dp(mContext, 26));
        titleContainerParams.topMargin = DimenUtil.dp(mContext, 22);
        titleContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        titleContainerParams.leftMargin = DimenUtil.dp(mContext, 35);
        titleContainer.setLayoutParams(titleContainerParams);

        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(
                DimenUtil.dp(mContext, 70), DimenUtil.dp(mContext, 70));
        imageContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconContainer.setLayoutParams(imageContainerParams);

        // This local shadows the inherited string field, which is why that field is read through
        // this.
        int defaultColor = Color.parseColor(!TextUtils.isEmpty(themeColor) ? themeColor : this.defaultColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(defaultColor);
        float radius = DimenUtil.dp(mContext, 13);
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left; the left
        // corners stay square because bottom-left has a zero y radius, while 13 dp, half the 26 dp
        // height, makes the far end a full semicircle.
        float[] radiusArray = new float[]{0, 0, radius, radius, radius, radius, radius, 0};
        gradientDrawable.setCornerRadii(radiusArray);
        gradientDrawable.setStroke(1, defaultColor);
        titleText.setBackgroundDrawable(gradientDrawable);
        // The 25 dp left padding keeps the text clear of the part of the pill under the icon.
        titleText.setPadding(DimenUtil.dp(mContext, 25), DimenUtil.dp(mContext, 3),
                DimenUtil.dp(mContext, 10), DimenUtil.dp(mContext, 3));

        titleText.startAnimation(AnimUtils.getAnimLeft());
    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(
                DimenUtil.dp(mContext, 70), DimenUtil.dp(mContext, 70));
        imageContainerParams.gravity = Gravity.RIGHT | Gravity.TOP;
        iconContainer.setLayoutParams(imageContainerParams);

        // Unlike layoutLeft, the width is fixed to the title text's current width instead of
        // wrapping its content.
        FrameLayout.LayoutParams titleContainerParams = new FrameLayout.LayoutParams(
                DimenUtil.getViewWidth(titleText), DimenUtil.dp(mContext, 26));
        titleContainerParams.topMargin = DimenUtil.dp(mContext, 22);
        titleContainerParams.gravity = Gravity.RIGHT | Gravity.TOP;
        titleContainerParams.rightMargin = DimenUtil.dp(mContext, 35);
        titleContainer.setLayoutParams(titleContainerParams);

        int defaultColor = Color.parseColor(!TextUtils.isEmpty(themeColor) ? themeColor : this.defaultColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(defaultColor);
        float radius = DimenUtil.dp(mContext, 13);
        // Mirrors layoutLeft: the left corners round with 13 dp, and the right corners have a zero
        // x radius, so they stay square under the icon.
        float[] radiusArray = new float[]{radius, radius, 0f, radius, 0f, radius, radius, radius};
        gradientDrawable.setCornerRadii(radiusArray);
        gradientDrawable.setStroke(1, defaultColor);
        titleText.setBackgroundDrawable(gradientDrawable);
        titleText.setPadding(DimenUtil.dp(mContext, 10), DimenUtil.dp(mContext, 3),
                DimenUtil.dp(mContext, 25), DimenUtil.dp(mContext, 3));

        titleText.startAnimation(AnimUtils.getAnimRight());
    }

    @Override
    public final void onLayoutFinished() {
        super.onLayoutFinished();
    }

    @Override
    public final int getTitleWidth() {
        // The superclass result is discarded in favor of the width cached by the last setTitle
        // call.
        super.getTitleWidth();
        return titleWidth;
    }

    @Override
    public final int getContentWidth() {
        super.getContentWidth();
        // Unlike getTitleWidth, this leaves out the extra 20 dp.
        return DimenUtil.getViewWidth(titleText);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        mContext = context;

        titleContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams titleContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtil.dp(mContext, 26));
        // These 7 dp and 20 dp margins hold only until layoutLeft or layoutRight replaces them.
        titleContainerParams.topMargin = DimenUtil.dp(mContext, 7);
        titleContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        titleContainerParams.leftMargin = DimenUtil.dp(mContext, 20);
        titleContainer.setLayoutParams(titleContainerParams);
        titleText = new TextView(mContext);
        // White 14 sp text on a single line, between 40 dp and 15 ems wide.
        titleText.setMaxEms(15);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER);
        titleText.setMinWidth(DimenUtil.dp(mContext, 40));
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(14);
        titleText.setPadding(DimenUtil.dp(mContext, 25), DimenUtil.dp(mContext, 3),
                DimenUtil.dp(mContext, 10), DimenUtil.dp(mContext, 3));
        FrameLayout.LayoutParams titleTextParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleText.setLayoutParams(titleTextParams);

        titleContainer.addView(titleText);

        iconImage = new IvaImageView(mContext);
        FrameLayout.LayoutParams contentImageParams = new FrameLayout.LayoutParams(
                DimenUtil.dp(mContext, 40), DimenUtil.dp(mContext, 40));
        // A 40 dp icon centered in the 70 dp container leaves 15 dp of halo on each side.
        contentImageParams.gravity = Gravity.CENTER;
        iconImage.setLayoutParams(contentImageParams);

        breathImage = new IvaImageView(mContext);
        FrameLayout.LayoutParams breathImageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        breathImage.setLayoutParams(breathImageParams);
        breathImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The breath resource must be a bitmap, or this cast throws ClassCastException.
        BitmapDrawable breathDrawable = (BitmapDrawable) mContext.getResources().getDrawable(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_animation_breath"));
        breathImage.setBackgroundDrawable(breathDrawable);

        iconContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams iconContainerParams = new FrameLayout.LayoutParams(
                DimenUtil.dp(mContext, 70), DimenUtil.dp(mContext, 70));
        iconContainer.setLayoutParams(iconContainerParams);

        // The halo is added first so the icon draws above it.
        iconContainer.addView(breathImage);
        iconContainer.addView(iconImage);

        // The icon container is added last so it draws over the end of the title pill.
        addView(titleContainer);
        addView(iconContainer);
    }
}
