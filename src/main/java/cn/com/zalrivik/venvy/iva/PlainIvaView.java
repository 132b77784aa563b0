/*
 * Shows a tag made of an image icon, a small title placed below it (hidden until showTitle) and a
 * close button. setSize makes the icon fill the given size and hides the close button. layoutSizes
 * instead enlarges the icon, puts a 20dp close button over its top-right corner and attaches
 * CloseClickListener, which hides all three views. Both sizing methods record the centre point
 * that playAnimation's circle zoom uses. onLayoutFinished clears any entrance animation.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.CircleZoomAnimation;
import cn.com.zalrivik.venvy.view.IvaImageView;

public final class PlainIvaView extends BaseTagView {

    /**
     * Stored by setExtraText and returned unchanged by getExtraText.
     */
    private String extraText;
    /**
     * The pivot passed to CircleZoomAnimation; it stays 0,0 until setSize or layoutSizes has run.
     */
    private float centerX;
    private float centerY;

    /**
     * These are package-private so that CloseClickListener can hide them directly.
     */
    IvaImageView iconView;
    IvaImageView closeView;
    TextView titleView;

    public PlainIvaView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        iconView = new IvaImageView(this.context);
        closeView = new IvaImageView(this.context);
        titleView = new TextView(this.context);
        titleView.setVisibility(GONE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(9f);
        // Only the close image is set here; its position is set only in layoutSizes.
        closeView.setImageResource(ResourceUtils.getDrawableId(context, "venvy_iva_sdk_icon_cancel"));
        // Children are added in this order, so the close button is drawn above the icon and the
        // title.
        addView(titleView);
        addView(iconView);
        addView(closeView);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // The centre of the given box: for 100x60 it is 50,30.
        centerX = width / 2.0f;
        centerY = height / 2.0f;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        iconView.setLayoutParams(params);
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the icon height places the title just below the icon.
        rlp.topMargin = height;
        closeView.setVisibility(GONE);
        titleView.setLayoutParams(rlp);
    }

    public void layoutSizes(int width, int height) {
        // Size of the close button: 40px at density 2, the value used in the examples below.
        int px = DimenUtil.dipToPx(this.context, 20.0f);
        // The centre includes the extra button space: a 100x60 tag gives (100 + 40) / 2 = 70 and
        // (60 + 40) / 2 = 50.
        centerX = (width + px) / 2.0f;
        centerY = (height + px) / 2.0f;
        // The icon grows by px / 2 in each direction and is pushed down by px / 2. At 100x60 and
        // px 40, it spans x 0..120 and y 20..100, while the close button covers x 100..140 and y
        // 0..40, overlapping the icon's corner.
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(width + px / 2, height + px / 2);
        fp.topMargin = px / 2;
        iconView.setLayoutParams(fp);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(px, px);
        flp.leftMargin = width;
        closeView.setLayoutParams(flp);

        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        rlp.topMargin = height + px;
        titleView.setLayoutParams(rlp);
        // The close click is wired up only here, so it has no effect after setSize alone.
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    public void showTitle() {
        if (null != titleView) {
            titleView.setVisibility(VISIBLE);
        }
    }

    public void playAnimation(int type) {
        Animation inAnimation = null;
        // Type 6 fades in over 2s. Type 7 grows from 60% to full size around the centre over 0.5s
        // and keeps its end state. Type 8 runs the circle zoom for 1.6s after a 1s delay. Any
        // other type does nothing.
        switch (type) {
            case 6:
                inAnimation = new AlphaAnimation(0.0f, 1.0f);
                inAnimation.setDuration(2000);
                break;
            case 7:
                inAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ((ScaleAnimation) inAnimation).setInterpolator(new AccelerateDecelerateInterpolator());
                inAnimation.setDuration(500);
                inAnimation.setFillAfter(true);
                break;
            case 8:
                inAnimation = new CircleZoomAnimation((ContextThemeWrapper) context, centerX, centerY);
                inAnimation.setDuration(1600);
                inAnimation.setFillAfter(true);
                inAnimation.setStartOffset(1000);
                startAnimation(inAnimation);
                // the zoom animation is already started, so fall through and leave
            default:
                return;
        }
        // Reached only for types 6 and 7.
        if (null != inAnimation) {
            startAnimation(inAnimation);
        }
    }

    @Override
    public void setIconUrl(String url) {
        super.setIconUrl(url);
        try {
            // There is no "null" string check and no fallback icon: an empty url leaves the icon
            // unchanged, and a failed load request is only printed.
            if (!TextUtils.isEmpty(url) && null != iconView) {
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ResourceUtils.getImageId(context, "venvy_iva_sdk_small_loading"))
                        .into(iconView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // An empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(title) && null != titleView) {
            titleView.setText(title);
        }
    }

    public void setExtraText(String extraText) {

        this.extraText = extraText;
    }

    @Override
    public void onLayoutFinished() {
        super.onLayoutFinished();
        try {
            // Removes any running or held entrance animation from both the icon and this view,
            // including the fillAfter end state of types 7 and 8.
            iconView.clearAnimation();
            this.clearAnimation();
        } catch (Exception ignored) {
        }
    }

    public String getExtraText() {

        return extraText;
    }
}
