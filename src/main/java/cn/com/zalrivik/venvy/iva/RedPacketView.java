/*
 * Shows a red-packet tag made of an icon, a title pill that slides out beside it and a small round
 * countdown badge. initView adds the children in the draw order title, icon, badge, so the icon
 * covers the pill's inner end and the badge sits over both. setSize sizes them from the icon and
 * picks the badge colour; layoutLeft or layoutRight then place the pill and badge using tagWidth
 * and tagHeight from BaseTagView. setRemainingMillis must come before scheduleCountdown, which
 * reads remainingMillis to start a CountdownTimer on countdownView either at once or for only the
 * last 60 000 ms.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.CountdownTimer;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.IvaImageView;

/**
 * @category 红包广告模块
 */
public final class RedPacketView extends BaseTagView {

    /*图标*/
    private IvaImageView iconView;

    /*容器*/
    private FrameLayout.LayoutParams containerParams;

    /*标题和容器*/
    private TextView titleView;
    private FrameLayout titleContainer;
    /**
     * 0 gives red, 1 gives #f0006a, and any other value a transparent badge; the one-argument
     * constructor leaves it at 0.
     */
    private int colorStyle;
    /**
     * Set only by layoutLeft; setSize and layoutRight use locals of their own.
     */
    private int titleHeight;

    /*剩余时间*/
    private int remainingSeconds;
    /**
     * Read by scheduleCountdown; if it is still 0, scheduleCountdown starts a 0 ms countdown at
     * once.
     */
    private long remainingMillis;

    /*倒计时*/
    TextView countdownView;
    private CountdownTimer countdownTimer;

    public RedPacketView(Context context) {
        super(context);
    }

    public RedPacketView(Context context, int colorStyle) {
        super(context);
        this.colorStyle = colorStyle;
    }

    @Override
    public final void setIconUrl(String iconUrl) {
        super.setIconUrl(iconUrl);
        try {
            // Empty URLs are skipped; the loading image serves as placeholder while Glide fetches,
            // and exceptions thrown here are only printed.
            if (!TextUtils.isEmpty(iconUrl) && iconView != null) {
                Glide.with(context)
                        .load(iconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ResourceUtils.getImageId(context, "venvy_iva_sdk_small_loading"))
                        .into(iconView);
            }
        } catch (Exception pte) {
            pte.printStackTrace();
        }
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        iconView = new IvaImageView(this.context);
        iconView.setImageResource(ResourceUtils.getImageId(this.context,"venvy_iva_sdk_small_loading"));

        titleContainer = new FrameLayout(this.context);
        titleView = new TextView(this.context);
        titleView.setText("红包出现\n点击速抢");
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER);
        titleContainer.addView(titleView);

        countdownView = new TextView(this.context);
        countdownView.setVisibility(GONE);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER);

        addView(titleContainer);
        addView(iconView);
        addView(countdownView);
    }

    @Override
    public final void setSize(int iconWidth, int iconHeight) {
        super.setSize(iconWidth, iconHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        iconView.setLayoutParams(layoutParams);

        // A local that shadows the field. Example: iconHeight 100 with 6 dp = 12 px gives 30 + 12
        // = 42 px, a 21 px badge and a corner radius of 10.
        int titleHeight = (int) (iconHeight * 0.3) + DimenUtil.dip2px(context, 6);
        FrameLayout.LayoutParams mFrameLayout2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, titleHeight);

        titleContainer.setLayoutParams(mFrameLayout2);

        int badgeSize = titleHeight / 2;
        FrameLayout.LayoutParams mFrameLayout3 = new FrameLayout.LayoutParams(badgeSize, badgeSize);
        int radius = titleHeight / 2 / 2;

        int color = Color.RED;
        int strokecolor = Color.RED;

        if (colorStyle == 1) {
            color = Color.parseColor("#f0006a");
            strokecolor = Color.parseColor("#f0006a");
        } else if (colorStyle == 0) {
            color = Color.RED;
            strokecolor = Color.RED;
        } else {
            color = Color.TRANSPARENT;
            strokecolor = Color.TRANSPARENT;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(1, strokecolor);
        countdownView.setBackgroundDrawable(gradientDrawable);
        // Badge text is 12% of iconHeight in pixels, e.g. 12 px for a 100 px icon.
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (iconHeight * 0.12));
        countdownView.setLayoutParams(mFrameLayout3);

        containerParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(containerParams);
    }

    @Override
    public final void layoutLeft() {
        FrameLayout.LayoutParams bitmapParams = new FrameLayout.LayoutParams(tagWidth, tagHeight);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setLayoutParams(bitmapParams);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tagHeight * 0.15));
        titleHeight = DimenUtil.getTextHeight(titleView) + DimenUtil.dip2px(context, 3);
        // Pill width covers half the icon, half a pill height for the rounded end, and the text.
        // E.g. tagWidth 100, titleHeight 20 and text width 60 give 50 + 10 + 60 = 120, plus 10 dp.
        int dip = (int) (tagWidth * 0.5 + (titleHeight / 2 + DimenUtil.getTextWidth(titleView)));
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(dip + DimenUtil.dip2px(context, 10), titleHeight);
        // Starting the pill at the icon's centre puts its inner end behind the icon, which is
        // drawn on top.
        textLayoutParams.leftMargin = tagWidth / 2;
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleContainer.setLayoutParams(textLayoutParams);
        titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Right padding keeps the right-aligned text clear of the rounded end and the badge.
        titleView.setPadding(0, 0, titleHeight / 2 + DimenUtil.dip2px(context, 3), 0);
        int color = Color.parseColor("#C8000000");
        int stroketColor = Color.parseColor("#C8000000");
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(color);
        float radius = titleHeight / 2;
        // Pairs are top-left, top-right, bottom-right and bottom-left, so only the right-hand end
        // is rounded; the square left end is hidden under the icon.
        bgDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, radius,
                0});
        bgDrawable.setStroke(1, stroketColor);
        titleView.setBackgroundDrawable(bgDrawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(titleHeight / 2, titleHeight / 2);
        // The badge is half the pill height, and shifting it up by half the pill height from the
        // vertical centre puts its centre on the pill's top edge at the right end.
        layoutParams.topMargin = -titleHeight / 2;
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        countdownView.setLayoutParams(layoutParams);
        titleView.startAnimation(AnimUtils.getLeftAnimation());
    }

    @Override
    public final void layoutRight() {
        FrameLayout.LayoutParams bitmapParams = new FrameLayout.LayoutParams(tagWidth, tagHeight);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tagHeight * 0.15));

        int height = DimenUtil.getTextHeight(titleView) + DimenUtil.dip2px(context, 3);
        int width =(int)(tagWidth * 0.5 + (height / 2 +
                DimenUtil.getTextWidth(titleView))) + DimenUtil.dip2px(context, 5);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(width, height);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textLayoutParams.leftMargin = height / 6;
        // The icon starts 20 dp before the pill ends, covering the pill's square right end.
        bitmapParams.leftMargin = width - DimenUtil.dip2px(context, 20);
        iconView.setLayoutParams(bitmapParams);
        titleContainer.setLayoutParams(textLayoutParams);

        int color = Color.parseColor("#C8000000");
        int stroketColor = Color.parseColor("#C8000000");
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(color);
        int radius = height / 2;
        // Only the left end is rounded; the right corners have zero x radius and sit under the
        // icon.
        bgDrawable.setCornerRadii(new float[]{radius, radius, 0, radius, 0,
                radius, radius, radius});
        bgDrawable.setStroke(1, stroketColor);
        titleView.setBackgroundDrawable(bgDrawable);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setPadding(height / 2, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(height / 2, height / 2);
        // Same upward shift as in layoutLeft, but with default left gravity the badge sits over
        // the pill's rounded left end.
        layoutParams.topMargin = -height / 2;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownView.setLayoutParams(layoutParams);
        titleView.startAnimation(AnimUtils.getRightAnimation());
    }

    @Override
    public final void onLayoutFinished() {
        super.onLayoutFinished();
        titleView.clearAnimation();
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
        remainingSeconds = DimenUtil.getTextWidth(titleView);
    }

    //开始倒计时
    public final void scheduleCountdown() {
        // Example: 90 000 ms waits 30 000 ms through DelayedCountdownRunnable, then counts the
        // last 60 000 ms; 45 000 ms counts down at once.
        if (remainingMillis <= 60000L) {
            startCountdown(remainingMillis);
        } else {
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // looper thread such as the main thread.
            new Handler().postDelayed(new DelayedCountdownRunnable(this), remainingMillis - 60000L);
        }
    }

    public final int getRemainingSeconds() {
        return remainingSeconds;
    }

    public final int getOffset() {
        // 60% of tagHeight plus 10 dp, e.g. 60 + 20 = 80 px for tagHeight 100 when 10 dp is 20 px.
        int diff = (int) (tagHeight * 0.6) + DimenUtil.dip2px(context, 10);
        return diff;
    }

    //开始倒计时
    public final void startCountdown(long millis) {
        Handler mHandler = new Handler();
        // The badge becomes visible 500 ms after the timer starts, even if setRemainingMillis had
        // hidden it.
        mHandler.postDelayed(new ShowCountdownRunnable(this), 500);
        countdownTimer = new CountdownTimer(millis);
        countdownTimer.setTextView(countdownView);
        countdownTimer.start();
    }

    public final void setRemainingMillis(long millis) {
        remainingMillis = millis;
        if (remainingMillis <= 6000L) {
            countdownView.setVisibility(View.GONE);
        }
    }

}
