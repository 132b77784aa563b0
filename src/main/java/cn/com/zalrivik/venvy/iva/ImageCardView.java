/*
 * Shows an image tag as a BaseTagView and runs a two-stage entrance. playEntranceAnimation slides
 * the whole card in from one card-width to the right over 400 ms. When that ends,
 * TickStarterListener spawns a thread that waits 600 ms and messages tickHandler, which starts
 * slideAnimation on the image. tickCount is shared with the handler and limits the second stage to
 * the first tick. initView must run before setSize or onLayoutFinished, since both use imageView.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.zalrivik.venvy.util.DimenUtil;

/**
 * @category iva广告模块
 */
public final class ImageCardView extends BaseTagView {

    /*显示的图片*/
    ImageView imageView;

    int tickCount = 0;
    /**
     * Created in the field initializer, so the handler binds to the looper of the thread
     * constructing the card, and handleMessage's view work runs there rather than on the worker
     * thread.
     */
    final Handler tickHandler = new AnimationTickHandler(this);

    /*动画*/
    TranslateAnimation slideAnimation;

    public ImageCardView(Context context) {
        super(context);
    }

    @Override
    public final void setIconUrl(String iconUrl) {
        super.setIconUrl(iconUrl);
        try {
            // An empty URL, or a missing imageView or context, skips the load; any exception is
            // swallowed, leaving the current image.
            if (!TextUtils.isEmpty(iconUrl) && imageView != null && context != null) {
                Glide.with(context)
                        .load(iconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void onLayoutFinished() {
        super.onLayoutFinished();
        clearAnimation();
        imageView.clearAnimation();
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    @Override
    public final void setSize(int iconWidth, int iconHeight) {
        super.setSize(iconWidth, iconHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        // Example: iconHeight 100 gives dip 60, so the image sits 13 dp plus 60 px below the top.
        int dip = (int) (iconHeight * 0.6);
        layoutParams.topMargin = DimenUtil.dip2px(context, 13) + dip;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
    }

    //启动动画
    public final void playEntranceAnimation() {

        /*第一次动画*/
        final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1.0F,
                Animation.RELATIVE_TO_SELF,
                0.0F,
                Animation.RELATIVE_TO_SELF,
                0.0F,
                Animation.RELATIVE_TO_SELF,
                0.0F);
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator());
        startAnimation(anim);

        /*第二次动画*/
        slideAnimation = new TranslateAnimation(DimenUtil.dip2px(context, 4), 0, 0, 0);
        slideAnimation.setInterpolator(new OvershootInterpolator());
        slideAnimation.setDuration(200);
        // One repeat makes the 4 dp nudge play twice, 400 ms in all.
        slideAnimation.setRepeatCount(1);

        anim.setAnimationListener(new TickStarterListener(this));
        slideAnimation.setAnimationListener(new EmptyAnimationListener(this));
    }

    //隐藏ICON
    public final void hideImage() {

        if (imageView != null) {
            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.setVisibility(GONE);
            }
        }
    }
}
