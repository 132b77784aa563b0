/*
 * Builds a tilted stack of card layers with a side label, and lays it out in one of two
 * mirror-image ways while scaling the whole view in from its centre. initView creates the layers
 * once and adds them in drawing order. setSize gives the card layers a plain tag-sized box.
 * playExpandAnimation or playCollapseAnimation then places the card on one side and the label on
 * the other, tilts the upper layers, and starts the scale-in. All layout numbers read tagWidth and
 * tagHeight at call time, so with either at zero the layers get zero size. setIconUrl loads the
 * card picture over the default image, and setColorValue recolours the front and side layers.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.anim.view.AnimatorHelper;
import cn.com.zalrivik.venvy.anim.view.ViewPivotUtils;
import cn.com.zalrivik.venvy.global.ThemeColor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.zalrivik.venvy.image.transform.ImageTransformation;
import cn.com.zalrivik.venvy.image.transform.TransformMode;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.view.CardDefaultImageView;
import cn.com.zalrivik.venvy.view.IvaImageView;

public final class CollectCardView extends BaseTagView {

    /**
     * Holds titleText. Its size and margins come only from the play methods, and it clips the text
     * while the text is shifted a label width out of view.
     */
    private FrameLayout labelContainer;
    TextView titleText;
    /**
     * Card layers, all sized to the tag. frontFrame and shadowFrame stay flat, while the play
     * methods rotate sideFrame, shadowFrameB and both images.
     */
    private View frontFrame;
    private View sideFrame;
    private View shadowFrame;
    private View shadowFrameB;
    private IvaImageView cardImage;
    private CardDefaultImageView cardDefaultImage;

    public CollectCardView(Context context) {
        super(context);
    }

    /**
     * Same value as labelWidth in both play methods: 0.6 of tagHeight plus 10 dp. With tagHeight
     * 200 px this is 120 px plus 10 dp converted to pixels.
     */
    public final int getOffset() {
        return (int) (tagHeight * (0.25 * 2.4)) + DimenUtil.dpToPx(context, 10.0F);
    }

    // 15 degrees in radians, computed with pi taken as 3.14
    public final int getSinOffset() {
        // Equals sizeX in the play methods, the horizontal room the card's top edge needs when it
        // is tilted 15 degrees about a bottom corner. With tagHeight 200 this is 200 × 0.2587 ≈
        // 51.7, truncated to 51.
        return (int) (tagHeight * Math.sin(0.26166666666666666));
    }

    // 12 degrees in radians, computed with pi taken as 3.14
    public final int getTanOffset() {
        // Equals sizeY in the play methods, the extra height added above the bottom-aligned cards.
        // With tagWidth 150 this is 150 × 0.2125 ≈ 31.9, truncated to 31.
        return (int) (tagWidth * Math.tan(0.20933333333333334));
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);

        // Front and side layers share one solid fill, with a 1 px stroke in the same colour. The
        // corner radius of 10 is in raw pixels, not dp.
        int strokeButtonColor = Color.parseColor("#b74615");
        int fillButtonColor = Color.parseColor("#b74615");
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(fillButtonColor);
        buttonBackground.setCornerRadius(10);
        buttonBackground.setStroke(1, strokeButtonColor);
        frontFrame = new View(context);
        frontFrame.setBackgroundDrawable(buttonBackground);

        // Both shadow layers use translucent black fills, with shadowFrame more opaque than
        // shadowFrameB, so the layers beneath show through.
        int strokeshadowColor = Color.parseColor("#4D000000");
        int fillshadowColor = Color.parseColor("#4D000000");
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillshadowColor);
        background.setCornerRadius(10);
        background.setStroke(1, strokeshadowColor);
        shadowFrame = new View(context);
        shadowFrame.setBackgroundDrawable(background);

        int strokesideColor = Color.parseColor("#b74615");
        int fillsideColor = Color.parseColor("#b74615");
        GradientDrawable sidebackground = new GradientDrawable();
        sidebackground.setColor(fillsideColor);
        sidebackground.setCornerRadius(10);
        sidebackground.setStroke(1, strokesideColor);
        sideFrame = new View(this.context);
        sideFrame.setBackgroundDrawable(sidebackground);

        int strokeshadowBColor = Color.parseColor("#33000000");
        int fillshadowBColor = Color.parseColor("#33000000");
        GradientDrawable backgroundB = new GradientDrawable();
        backgroundB.setColor(fillshadowBColor);
        backgroundB.setCornerRadius(10);
        backgroundB.setStroke(1, strokeshadowBColor);
        shadowFrameB = new View(context);
        shadowFrameB.setBackgroundDrawable(backgroundB);

        cardImage = new IvaImageView(this.context);
        cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cardDefaultImage = new CardDefaultImageView(this.context);
        cardDefaultImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder card is tinted with the global theme colour and shows wherever cardImage
        // has drawn nothing.
        cardDefaultImage.setImageWithColor(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_card_default"), ThemeColor.getColor());

        labelContainer = new FrameLayout(this.context);
        titleText = new TextView(this.context);
        titleText.setText("收集卡牌\n获得奖励");
        // At most two lines of up to 8 ems keep the title inside the label. The label's size is
        // set only in the play methods.
        titleText.setMaxEms(8);
        titleText.setMaxLines(2);
        titleText.setTextColor(Color.WHITE);
        titleText.setGravity(Gravity.CENTER);
        labelContainer.addView(titleText);
        // Add order sets the drawing order. The label is at the back, and the loaded card image
        // is added last, so it draws over the default image, which shows until it loads.
        addView(labelContainer);
        addView(frontFrame);
        addView(shadowFrame);
        addView(sideFrame);
        addView(shadowFrameB);
        addView(cardDefaultImage);
        addView(cardImage);
    }

    @Override
    public final void setSize(int sizeX, int sizeY) {
        super.setSize(sizeX, sizeY);
        // One LayoutParams object, tag-sized with no gravity or margin, is shared by the six card
        // layers. labelContainer is not changed here.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizeX, sizeY);
        frontFrame.setLayoutParams(layoutParams);

        shadowFrame.setLayoutParams(layoutParams);

        sideFrame.setLayoutParams(layoutParams);
        shadowFrameB.setLayoutParams(layoutParams);
        cardImage.setLayoutParams(layoutParams);
        cardDefaultImage.setLayoutParams(layoutParams);
    }

    @Override
    public final void playExpandAnimation() {
        FrameLayout.LayoutParams layoutParams;
        int width = 0;
        int height = 0;
        width = tagWidth;
        height = tagHeight;
        layoutParams = new FrameLayout.LayoutParams(width, height);
        // Bottom gravity pins every card layer to the bottom edge, so the extra sizeY height of
        // the outer view lies above the cards.
        layoutParams.gravity = Gravity.BOTTOM;

        // Here the label is 0.27 of tagHeight plus 6 dp tall, slightly taller than the 0.25 used
        // when collapsing. Its width equals getOffset(), and the text size is 0.11 of tagHeight in
        // pixels.
        int labelHeight = (int) (tagHeight * 0.27) + DimenUtil.dpToPx(context, 6.0f);
        int labelWidth = (int) (tagHeight * (0.25 * 2.4)) + DimenUtil.dpToPx(context, 10.0f);
        FrameLayout.LayoutParams labelparam = new FrameLayout.LayoutParams(labelWidth, labelHeight);
        labelparam.gravity = Gravity.BOTTOM;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.tagHeight * 0.11));

        // Pivots sit at the bottom-left corner, so negative, counter-clockwise angles lean the
        // layer tops left into the sizeX margin. The side layer and second shadow turn 7.5 degrees
        // and both card images turn 15, while frontFrame and shadowFrame stay upright, which fans
        // the stack out.
        ViewPivotUtils.setPivotY(sideFrame, tagHeight);
        ViewPivotUtils.setPivotX(sideFrame, 0);
        AnimatorHelper.animate(sideFrame).rotation(-7.5f).prepare().start();
        ViewPivotUtils.setPivotY(shadowFrameB, tagHeight);
        ViewPivotUtils.setPivotX(shadowFrameB, 0);
        AnimatorHelper.animate(shadowFrameB).rotation(-7.5f).prepare().start();
        ViewPivotUtils.setPivotY(cardImage, tagHeight);
        ViewPivotUtils.setPivotX(cardImage, 0);
        AnimatorHelper.animate(cardImage).rotation(-15).prepare().start();
        ViewPivotUtils.setPivotY(cardDefaultImage, tagHeight);
        ViewPivotUtils.setPivotX(cardDefaultImage, 0);
        AnimatorHelper.animate(cardDefaultImage).rotation(-15).prepare().start();

        int strokeButtonColor = Color.parseColor("#C8000000");
        int fillButtonColor = Color.parseColor("#C8000000");
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(fillButtonColor);
        // Radii come in x,y pairs, clockwise from the top-left corner. Only the top-right and
        // bottom-right pairs are both non-zero, so the label is rounded on its right, away from
        // the card. The extra labelHeight/4 of right padding keeps the text clear of that curve.
        buttonBackground.setCornerRadii(new float[]{0, 0, labelHeight / 2, labelHeight / 2, labelHeight / 2,
                labelHeight / 2, labelHeight / 2, 0});
        buttonBackground.setStroke(1, strokeButtonColor);
        titleText.setBackgroundDrawable(buttonBackground);
        titleText.setPadding(DimenUtil.dpToPx(context, 5.0F), 3, labelHeight / 4 + DimenUtil.dpToPx(context, 5.0F), 3);

        // These match getSinOffset() and getTanOffset(). With tagWidth 150 and tagHeight 200,
        // sizeX is 51 and sizeY is 31, so the outer view is 150 + 51 + labelWidth wide and 231
        // tall.
        int sizeX = (int) (tagHeight * Math.sin(0.26166666666666666));
        int sizeY = (int) (tagWidth * Math.tan(0.20933333333333334));

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(tagWidth + sizeX + labelWidth, tagHeight + sizeY);
        // The label sits just right of the card's right edge and is raised a quarter of tagHeight
        // from the bottom.
        labelparam.leftMargin = tagWidth + sizeX;
        labelparam.bottomMargin = (int) (tagHeight * 0.25);
        layoutParams.leftMargin = sizeX;
        frontFrame.setLayoutParams(layoutParams);
        shadowFrame.setLayoutParams(layoutParams);
        sideFrame.setLayoutParams(layoutParams);
        shadowFrameB.setLayoutParams(layoutParams);
        cardImage.setLayoutParams(layoutParams);
        cardDefaultImage.setLayoutParams(layoutParams);
        labelContainer.setLayoutParams(labelparam);
        setLayoutParams(layoutParams1);
        // A zero-length animator moves the text one label width to the left at once, out of its
        // container's bounds. The same labelWidth is handed to the listener below.
        ObjectAnimator.ofFloat(titleText, "translationX", new float[]{0, -labelWidth}).setDuration(0L).start();
        // Both scales run together about the view's centre, one from 0.1 to 1.2 over 400 ms and
        // the other from 0.1 to 1 over 800 ms, and their factors multiply while both are running.
        AnimationSet dropIn = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(800);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setInterpolator(new AccelerateInterpolator());
        dropIn.addAnimation(scaleAnimation);
        dropIn.addAnimation(scaleAnimation2);
        startAnimation(dropIn);
        // The listener is attached after startAnimation, which only schedules the set for the next
        // draw, so its callbacks still arrive.
        dropIn.setAnimationListener(new SlideInFromLeftListener(this, labelWidth));
    }

    @Override
    public final void playCollapseAnimation() {
        FrameLayout.LayoutParams layoutParams;
        int width = 0;
        int height = 0;
        width = tagWidth;
        height = tagHeight;
        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.BOTTOM;

        // Mirror of the expand layout: the label goes to the bottom-left with no left margin, and
        // the card layers shift right by labelWidth. The label height uses 0.25 of tagHeight here.
        int labelHeight = (int) (tagHeight * 0.25) + DimenUtil.dpToPx(context, 6.0f);
        int labelWidth = (int) (tagHeight * (0.25 * 2.4)) + DimenUtil.dpToPx(context, 10.0f);
        FrameLayout.LayoutParams labelparam = new FrameLayout.LayoutParams(labelWidth, labelHeight);
        labelparam.gravity = Gravity.BOTTOM;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.tagHeight * 0.11));
        labelparam.bottomMargin = (int) (tagHeight * 0.25);
        layoutParams.leftMargin = labelWidth;

        // Pivots sit at the bottom-right corner with positive, clockwise angles, so the tops lean
        // right into the sizeX strip at the outer view's right edge. At 1x density with tagHeight
        // 200 and tagWidth 150, labelWidth is 130, the cards span 130 to 280, and the view is 331
        // wide.
        ViewPivotUtils.setPivotY(sideFrame, tagHeight);
        ViewPivotUtils.setPivotX(sideFrame, tagWidth);
        AnimatorHelper.animate(sideFrame).rotation(7.5f).prepare().start();
        ViewPivotUtils.setPivotY(shadowFrameB, tagHeight);
        ViewPivotUtils.setPivotX(shadowFrameB, tagWidth);
        AnimatorHelper.animate(shadowFrameB).rotation(7.5f).prepare().start();
        ViewPivotUtils.setPivotY(cardImage, tagHeight);
        ViewPivotUtils.setPivotX(cardImage, tagWidth);
        AnimatorHelper.animate(cardImage).rotation(15).prepare().start();
        ViewPivotUtils.setPivotY(cardDefaultImage, tagHeight);
        ViewPivotUtils.setPivotX(cardDefaultImage, tagWidth);
        AnimatorHelper.animate(cardDefaultImage).rotation(15).prepare().start();
        frontFrame.setLayoutParams(layoutParams);
        shadowFrame.setLayoutParams(layoutParams);
        sideFrame.setLayoutParams(layoutParams);
        shadowFrameB.setLayoutParams(layoutParams);
        cardImage.setLayoutParams(layoutParams);
        cardDefaultImage.setLayoutParams(layoutParams);
        labelContainer.setLayoutParams(labelparam);

        int strokeButtonColor = Color.parseColor("#C8000000");
        int fillButtonColor = Color.parseColor("#C8000000");
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(fillButtonColor);
        // Here only the top-left and bottom-left pairs are both non-zero, so the label is rounded
        // on its left, away from the card, and the larger left padding clears that curve.
        buttonBackground.setCornerRadii(new float[]{labelHeight / 2, labelHeight / 2, 0, labelHeight / 2,
                0, labelHeight / 2, labelHeight / 2, labelHeight / 2});
        buttonBackground.setStroke(1, strokeButtonColor);
        titleText.setBackgroundDrawable(buttonBackground);
        titleText.setPadding(labelHeight / 4 + DimenUtil.dpToPx(context, 5.0F), 3, DimenUtil.dpToPx(context, 5.0F), 3);

        int sizeX = (int) (tagHeight * Math.sin(0.26166666666666666));
        int sizeY = (int) (tagWidth * Math.tan(0.20933333333333334));
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(sizeX + tagWidth + labelWidth, tagHeight + sizeY);
        setLayoutParams(layoutParams1);
        // The text starts one label width to the right, past its container's edge, and the same
        // offset goes to the listener.
        ObjectAnimator.ofFloat(titleText, "translationX", new float[]{0, labelWidth}).setDuration(0L).start();
        AnimationSet activation = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(800);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setInterpolator(new AccelerateInterpolator());
        activation.addAnimation(scaleAnimation);
        activation.addAnimation(scaleAnimation2);
        startAnimation(activation);
        activation.setAnimationListener(new SlideInFromRightListener(this, labelWidth));
    }

    @Override
    public final void onLayoutFinished() {
        super.onLayoutFinished();
        // Clears the scale set started by a play method on this view, and any animation on
        // titleText, so no held animation transform stays applied after layout.
        titleText.clearAnimation();
        this.clearAnimation();
    }

    @Override
    public final void setIconUrl(String url) {
        super.setIconUrl(url);
        try {
            // A null or empty URL, or a call before initView, skips the load and leaves the tinted
            // default image showing beneath cardImage.
            if (!TextUtils.isEmpty(url) && cardImage != null) {
                // The placeholder shows in cardImage until the picture arrives. The source is
                // cached on disk, and ImageTransformation with TransformMode.ALL is applied before
                // display. Any exception from building the request is printed and swallowed.
                Glide.with(context).load(url).placeholder(ResourceUtils.getImageId(context, "venvy_iva_sdk_small_loading")).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        transform(new BitmapTransformation[]{new ImageTransformation(context, TransformMode.ALL)})
                        .into(cardImage);
            }
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    @Override
    public final void setColorValue(String color) {
        super.setColorValue(color);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and this
        // happens before any layer changes.
        int strokeButtonColor = Color.parseColor(color);
        int fillButtonColor = Color.parseColor(color);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(fillButtonColor);
        buttonBackground.setCornerRadius(10);
        buttonBackground.setStroke(1, strokeButtonColor);
        // One drawable becomes the background of both the side and front layers, and the shadow
        // layers keep their colours. The default image is re-tinted from ThemeColor, not from the
        // argument.
        sideFrame.setBackgroundDrawable(buttonBackground);
        frontFrame.setBackgroundDrawable(buttonBackground);
        cardDefaultImage.setImageWithColor(ResourceUtils.getImageId(context, "venvy_iva_sdk_card_default"), ThemeColor.getColor());
    }
}
