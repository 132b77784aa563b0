/*
 * Draws a tag as a 40 dp icon beside a 26 dp-high rounded title pill that tucks under the icon,
 * and wobbles the icon on a repeating schedule. BaseTagView's constructor calls initView, which
 * builds the children; setTitle, setColorValue and setIconUrl then fill them, and layoutLeft or
 * layoutRight puts the pill on one side and colors it, so the color has to be set before either
 * layout call. setIconUrl also builds the animator and starts a 3000 ms timer whose IndexTickTask
 * posts to handler, and AnimationStartHandler starts the animator. Detaching cancels the timer;
 * attaching again restarts it once an animator exists.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Iva标签
 *
 */
public final class IvaTagView extends BaseTagView{
    /**
     * Set in initView, which runs inside the superclass constructor; it has no initializer, so
     * that value survives the field initializers that run afterwards.
     */
    private Context mContext;
    private FrameLayout titleContainer;//标签内容的view
    private IvaImageView iconView;
    private TextView titleView;
    /**
     * Picks the fallback icon in setIconUrl; the initializer runs after initView and the
     * constructor then overwrites it.
     */
    private int mIvaType = 1;
    /**
     * Hex text made by setColorValue; while it is null the layouts use defaultColor.
     */
    private String colorValue = null;
    /**
     * Null before the first setIconUrl and after each detach, which is what lets
     * onAttachedToWindow restart it.
     */
    private Timer timer;
    /**
     * Written by IndexTickTask on the timer thread and sent as msg.what.
     */
    int index = 0;
    /**
     * While false, IndexTickTask posts nothing, so the animator is not restarted.
     */
    boolean animating = true;
    /**
     * Rebuilt by every setIconUrl call and started only through handler.
     */
    AnimatorSet animator;

    @Override
    public void initView(Context context) {
        super.initView(context);
        mContext = context;
        //标签内容的父容器
        titleContainer = new FrameLayout(mContext);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dpToPx(mContext, 26));
        containerParams.topMargin = DimenUtil.dpToPx(mContext, 7);
        containerParams.gravity = Gravity.LEFT | Gravity.TOP;
        containerParams.leftMargin = DimenUtil.dpToPx(mContext, 20);
        titleContainer.setLayoutParams(containerParams);
        //标题view
        titleView = new TextView(mContext);
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DimenUtil.dpToPx(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        titleView.setPadding(DimenUtil.dpToPx(mContext, 25), DimenUtil.dpToPx(mContext, 3), DimenUtil.dpToPx(mContext, 10), DimenUtil.dpToPx(mContext, 3));
        LayoutParams titleParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(titleParams);
        titleContainer.addView(titleView);
        //标签图标
        iconView = new IvaImageView(mContext);
        // No gravity is set, so FrameLayout places the icon top-left, matching the left layout.
        LayoutParams iconParams = new LayoutParams(DimenUtil.dpToPx(context, 40), DimenUtil.dpToPx(mContext, 40));
        iconView.setLayoutParams(iconParams);
        //添加内容和图标的view
        addView(titleContainer);
        addView(iconView);
    }
    @Override
    public void setIconUrl(String iconUrl) {
        super.setIconUrl(iconUrl);
        try {
            if(!TextUtils.isEmpty(iconUrl)&&!iconUrl.equals("null")&&iconView!=null){
                Glide.with(mContext)
                        .load(iconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_loading"))
                        .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                        .into(iconView);
            }else{
                if(mIvaType==1&&iconView!=null){
                    iconView.setImageResource(ResourceUtils.getImageId(mContext,"venvy_iva_sdk_icon_baike"));
                }else if(mIvaType==8&&iconView!=null){
                    iconView.setImageResource(ResourceUtils.getImageId(mContext,"venvy_iva_sdk_icon_ad"));
                }else if(mIvaType==2&&iconView!=null){
                    iconView.setImageResource(ResourceUtils.getImageId(mContext,"venvy_iva_sdk_icon_baike"));
                }else if(mIvaType==101&&iconView!=null){
                    iconView.setImageResource(ResourceUtils.getImageId(mContext,"venvy_iva_sdk_icon_figure"));
                }else if(mIvaType==102&&iconView!=null){
                    iconView.setImageResource(ResourceUtils.getImageId(mContext,"venvy_iva_sdk_icon_site"));
                }else if(mIvaType==103&&iconView!=null){
                    iconView.setImageResource(ResourceUtils.getImageId(mContext,"venvy_iva_sdk_icon_googs"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // rotateOut swings 45 to -45 degrees over 0 to 1000 ms and rotateBack swings -45 to 45
        // over 500 to 1500 ms, so one run lasts 1500 ms, half the 3000 ms tick period.
        animator = new AnimatorSet();
        ObjectAnimator rotateOut = ObjectAnimator.ofFloat(iconView, "rotation", new float[]{45f, -45f});
        rotateOut.setDuration(1000);
        AnimatorSet.Builder builder = animator.play(rotateOut);
        ObjectAnimator rotateBack = ObjectAnimator.ofFloat(iconView, "rotation", new float[]{-45f, 45f});
        rotateBack.setStartDelay(500);
        rotateBack.setDuration(1000);
        builder.with(rotateBack);

        // Must follow building animator: the first tick fires at once and its message starts
        // animator. This is a daemon timer, and each call replaces the one scheduled before.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        IndexTickTask tickTask = new IndexTickTask(this);
        // The task runs on the timer's own thread, so it only posts a message; the animator is
        // started on the thread handler belongs to.
        timer.schedule(tickTask, 0, 3000);
    }
    /**
     * Built by a field initializer after the superclass constructor, so it binds to the Looper of
     * the thread that constructs the view.
     */
    public Handler handler = new AnimationStartHandler(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && timer == null) {
            timer = new Timer(true);
            timer.schedule(new IndexTickTask(this), 0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void setColorValue(String colorValue) {
        super.setColorValue(colorValue);
        if(!TextUtils.isEmpty(colorValue)) {
            this.colorValue = CommonUtils.rgbaToHex(colorValue);
        }
    }



    /**
     * 设置标题
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // Titles over 15 characters are cut with a trailing ellipsis.
            if(title.length() > 15) {
                titleView.setMaxEms(15);
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            }
            titleView.setText(title);
        }
        titleWidth = DimenUtil.dpToPx(mContext, 20) + DimenUtil.getViewWidth(titleView);
    }


    /**
     * 标签显示时样式在左边
     */
    @Override
    public void layoutLeft() {
        super.layoutLeft();
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  DimenUtil.dpToPx(mContext, 26));
        containerParams.topMargin = DimenUtil.dpToPx(mContext, 7);
        containerParams.gravity = Gravity.LEFT | Gravity.TOP;
        containerParams.leftMargin = DimenUtil.dpToPx(mContext, 20);
        titleContainer.setLayoutParams(containerParams);

        LayoutParams iconParams = new LayoutParams(DimenUtil.dpToPx(mContext, 40), DimenUtil.dpToPx(mContext, 40));
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconView.setLayoutParams(iconParams);
        int textColor;
        if (!TextUtils.isEmpty(colorValue)) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, and nothing
            // here catches it.
            textColor = Color.parseColor(colorValue);
        } else {
            textColor = Color.parseColor(defaultColor);
        }
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(textColor);
        float radius = DimenUtil.dpToPx(mContext, 13);
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left; the left
        // corners, which sit under the icon, get a zero radius and the right corners are rounded
        // by 13 dp, half the 26 dp height.
        bgDrawable.setCornerRadii(new float[]{0, 0f, radius, radius, radius, radius, radius, 0f});
        bgDrawable.setStroke(1, textColor);
        titleView.setBackgroundDrawable(bgDrawable);
        titleView.setPadding(DimenUtil.dpToPx(mContext, 25), DimenUtil.dpToPx(mContext, 3), DimenUtil.dpToPx(mContext, 10), DimenUtil.dpToPx(mContext, 3));

        titleView.startAnimation(AnimUtils.leftAnimation());
    }

    /**
     * 标签显示时样式在右边
     */
    @Override
    public void layoutRight() {
        super.layoutRight();
        LayoutParams iconParams = new LayoutParams(DimenUtil.dpToPx(mContext, 40), DimenUtil.dpToPx(mContext, 40));
        iconParams.gravity = Gravity.RIGHT | Gravity.TOP;
        iconView.setLayoutParams(iconParams);

        LayoutParams containerParams = new LayoutParams(DimenUtil.getViewWidth(titleView), DimenUtil.dpToPx(mContext, 26));
        containerParams.topMargin = DimenUtil.dpToPx(mContext, 7);
        containerParams.gravity = Gravity.RIGHT | Gravity.TOP;
        containerParams.rightMargin = DimenUtil.dpToPx(mContext, 20);
        titleContainer.setLayoutParams(containerParams);
        int textColor;
        if (!TextUtils.isEmpty(colorValue)) {
            textColor = Color.parseColor(colorValue);
        } else {
            textColor = Color.parseColor(defaultColor);
        }
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(textColor);
        float radius = DimenUtil.dpToPx(mContext, 13);
        // A zero x radius squares the top-right and bottom-right corners under the icon, while the
        // left corners are rounded.
        bgDrawable.setCornerRadii(new float[]{radius, radius, 0f, radius, 0f, radius, radius, radius});
        bgDrawable.setStroke(1, textColor);
        titleView.setBackgroundDrawable(bgDrawable);
        titleView.setPadding(DimenUtil.dpToPx(mContext, 10), DimenUtil.dpToPx(mContext, 3), DimenUtil.dpToPx(mContext, 25), DimenUtil.dpToPx(mContext, 3));

        titleView.startAnimation(AnimUtils.rightAnimation());
    }

    @Override
    public void onLayoutFinished() {
        super.onLayoutFinished();
    }

    @Override
    public int getTitleWidth() {
        super.getTitleWidth();
        return titleWidth;
    }

    @Override
    public int getContentWidth() {
        super.getContentWidth();
        return DimenUtil.getViewWidth(titleView);
    }

    /**
     * initView has already run inside super, so ivaType only affects later setIconUrl calls.
     */
    public IvaTagView(Context context,int ivaType) {
        super(context);
        mIvaType=ivaType;
    }

}
