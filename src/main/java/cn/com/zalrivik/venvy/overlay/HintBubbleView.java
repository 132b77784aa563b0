/*
 * A rotating icon with a rounded text bubble to its right that slides in and fades in on expand,
 * and slides back and fades out on collapse. showHint and showHintIfIdle expand it, pick the
 * bubble colour and rotation angle, and queue closeTask five seconds later; close, an icon tap or
 * that task collapse it. The expanded flag is shared with HintAutoCloseTask and HintClickListener,
 * and lastShownTime and lastClosedTime limit how soon each transition may repeat.
 */
package cn.com.zalrivik.venvy.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.bumptech.glide.Glide;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

/**
 * <p>
 * 聚气珠View
 */
public final class HintBubbleView extends RelativeLayout {

    private Context mContext;
    private ImageView icon;
    private TextView textView;
    private int count = 0;
    /**
     * The end angle in degrees of the icon rotation, recomputed by computeDuration before each
     * expand.
     */
    private int animHeight = 1080;
    /**
     * True from an expand until the next close; HintClickListener toggles on it and
     * HintAutoCloseTask checks it.
     */
    boolean expanded = false;
    private long lastShownTime = 0;
    /**
     * Zero means the bubble has never closed, which lets showHintIfIdle expand at once.
     */
    private long lastClosedTime = 0;

    /**
     * Created on the constructing thread, so closeTask runs on that thread's Looper.
     */
    Handler handler = new Handler();
    Runnable closeTask = new HintAutoCloseTask(this);

    public HintBubbleView(Context context) {
        super(context);
        RelativeLayout main = new RelativeLayout(context);
        mContext = context;
        icon = new ImageView(context);
        // The text layout is placed RIGHT_OF this fixed id.
        icon.setId(1);
        icon.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_rotation"));
        main.addView(this.icon, new LayoutParams(DimenUtil.dpToPx(context, 40.0F),
                DimenUtil.dpToPx(context, 40.0F)));
        RelativeLayout textLayout = new RelativeLayout(context);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(CENTER_VERTICAL, TRUE);
        textLayoutParams.addRule(RIGHT_OF, 1);
        textLayoutParams.leftMargin = 8;
        textView = new TextView(context);
        textView.setId(2);

        textView.setPadding(15, 8, 15, 8);
        textView.setText("触动屏幕，发现精彩");
        textView.setTextSize(12.0F);
        textView.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundDrawable(HintBubbleView.createBackground(Color.parseColor("#80000000")));
        textLayout.addView(this.textView, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        main.addView(textLayout, textLayoutParams);
        // Moves the text left by its width plus 24 px at startup, so the first expand slides it in
        // from there to 0.
        ObjectAnimator.ofFloat(textView, "translationX", new float[]{0.0F, -this.measureTextWidth()}).start();
        this.icon.setOnClickListener(new HintClickListener(this));
        this.addView(main);
    }

    private static GradientDrawable createBackground(int backgroundColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(45.0F);
        bg.setStroke(0, backgroundColor);
        return bg;
    }

    /**
     * Sets the angle to 30 degrees times 36 plus three per code, and the code 4 adds nothing: code
     * 2 gives 42 × 30 = 1260 and code 4 gives 1080.
     */
    private void computeDuration(int color) {
        count = 36;
        if (color != 4) {
            count += color * 3;
        }
        animHeight = count * 30;
    }

    /**
     * Picks its branch from expanded before callers update it. Collapse runs rotation with icon
     * alpha, then the 600 ms text slide, then a fade-out. Expand runs icon alpha, then the 800 ms
     * rotation with the slide, then a fade-in.
     */
    private void animateHint(int fromRotation, int toRotation, float fromAlpha, float toAlpha, float fromX, float toX) {
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(icon, "rotation", fromRotation, toRotation);
        rotationAnim.setDuration(800L);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(icon, "alpha", fromAlpha, toAlpha);
        AnimatorSet animSet = new AnimatorSet();

        if (this.expanded) {
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(textView, "translationX", fromX, toX);
            translationAnim.setDuration(600L);
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(textView, "alpha", new float[]{1.0F, 0.0F});
            fadeOutAnim.setDuration(600L);
            animSet.play(rotationAnim).with(alphaAnim);
            animSet.play(alphaAnim).before(translationAnim);
            animSet.play(translationAnim).before(fadeOutAnim);
        } else {
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(textView, "translationX", fromX, toX);
            translationAnim.setDuration(600L);
            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(textView, "alpha", new float[]{0.0F, 1.0F});
            fadeInAnim.setDuration(600L);
            animSet.play(rotationAnim).after(alphaAnim);
            animSet.play(rotationAnim).with(translationAnim);
            animSet.play(translationAnim).before(fadeInAnim);
        }
        animSet.start();
    }

    /**
     * Measures with unspecified specs to get the natural size even before layout, then adds 24 px;
     * a 200 px text gives 224.
     */
    private int measureTextWidth() {
        int unspecifiedWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int unspecifiedHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(unspecifiedWidth, unspecifiedHeight);
        return 24 + textView.getMeasuredWidth();
    }

    /**
     * Expands at most once per 10 s from the last expand of either kind; inside that window it
     * only makes the text visible.
     */
    public final void showHint(int color) {
        textView.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShownTime > 10000L) {
            setBackgroundColor(color);
            computeDuration(color);
            animateHint(0, animHeight, 1.0F, 1.0F, -measureTextWidth(), 0.0F);
            lastShownTime = currentTime;
            expanded = true;
            // Only one auto-close is queued at a time.
            handler.removeCallbacks(closeTask);
            handler.postDelayed(closeTask, 5000L);
        }
    }

    public final void loadHintImage(String imageUrl) {
        Glide.with(mContext).load(imageUrl).placeholder(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_rotation"))
                .into(icon);
    }

    /**
     * Ignored within 1260 ms of the last expand, so an early tap leaves the bubble open; otherwise
     * it animates while expanded is still true, then clears it.
     */
    public final void close() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShownTime > 1260L) {
            lastClosedTime = currentTime;
            animateHint(animHeight, 0, 0.5F, 0.5F, 0.0F, -measureTextWidth());
            expanded = false;
            handler.removeCallbacks(closeTask);
        }
    }

    /**
     * Expands with code 4 if the bubble never closed or closed over 1080 ms ago, ignoring the 10 s
     * limit, but it resets lastShownTime for showHint.
     */
    public final void showHintIfIdle() {
        textView.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        if (lastClosedTime == 0 || currentTime - lastClosedTime > 1080L) {
            lastShownTime = currentTime;
            setBackgroundColor(4);
            computeDuration(4);
            animateHint(0, animHeight, 1.0F, 1.0F, -measureTextWidth(), 0.0F);
            expanded = true;
            handler.removeCallbacks(closeTask);
            handler.postDelayed(closeTask, 5000L);
        }
    }

    /**
     * Recolours only the text bubble: codes 0 to 4 pick fixed colours and other codes leave it
     * unchanged.
     */
    @Override
    public final void setBackgroundColor(int color) {
        switch (color) {
            case 0:
                textView.setBackgroundDrawable(HintBubbleView.createBackground(Color.parseColor("#E63C00")));
                break;
            case 1:
                textView.setBackgroundDrawable(HintBubbleView.createBackground(Color.parseColor("#F4BF00")));
                break;
            case 2:
                textView.setBackgroundDrawable(HintBubbleView.createBackground(Color.parseColor("#7FBC00")));
                break;
            case 3:
                textView.setBackgroundDrawable(HintBubbleView.createBackground(Color.parseColor("#3AA2EA")));
                break;
            case 4:
                textView.setBackgroundDrawable(HintBubbleView.createBackground(Color.parseColor("#80000000")));
            default:
                break;
        }
    }

    public final void setText(String text) {
        textView.setText(text);
    }
}
