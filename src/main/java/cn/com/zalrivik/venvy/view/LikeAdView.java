/*
 * Builds an ad card with a picture, a round icon, a title, a description, a "查看更多" button and a
 * like button. Positions come from a 215-wide design grid scaled by height / 375. The constructor
 * stacks a loading layer (a spinner) under a content layer in one container. resize sizes every
 * child and shows the loading layer. loadAd fills the texts and images, sets the click listeners,
 * restores the like state kept by PrefsUtil and then shows the content layer. loadAd does nothing
 * until resize has set a non-zero height, so resize must run first.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.data.model.LinkInfo;
import cn.com.zalrivik.venvy.model.tag.ResourceItem;
import cn.com.zalrivik.venvy.data.social.ThirdPartyInfo;
import cn.com.zalrivik.venvy.global.ThemeColor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.zalrivik.venvy.image.transform.AdImageTransform;
import cn.com.zalrivik.venvy.image.transform.CircleTransform;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.PrefsUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class LikeAdView extends BaseCardView {
    IvaImageView adIcon;//广告图标
    private IvaImageView adBackground;//广告背景
    
    private TextView titleText;//标题 关键词
    private TextView descText;//描述 给力啊
    private TextView moreButton; //查看更多按钮

    private IvaImageView likeBackground;//喜欢按钮背景
    CardDefaultImageView likeButton;//喜欢按钮
    TextView likeOneText;//喜欢加一
    TextView likeCountText;//显示点赞数目
    private FrameLayout loadingLayer;//加载层
    private IvaImageView loadingSpinner;//加载按钮
    private FrameLayout contentLayer;
    //点击事件
    String linkUrl = null;
    IvaImageView adImage;//广告图片

    /**
     * Pixels per design unit, set by resize to height / 375; every size and margin in resize is a
     * design value times this.
     */
    private float scale = 1;
    /**
     * Last height given to resize; while it is still 0, loadAd skips all of its work.
     */
    private float height = 0;
    /**
     * Holds the loading layer and the content layer; the content layer is added second, so it
     * draws over the loading layer.
     */
    private FrameLayout container;
    private RelativeLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams adBackgroundParams;
    private FrameLayout.LayoutParams adImageParams;
    private FrameLayout.LayoutParams loadingParams;
    private FrameLayout.LayoutParams spinnerParams;
    private FrameLayout.LayoutParams adIconParams;
    private FrameLayout.LayoutParams titleParams;
    private FrameLayout.LayoutParams descParams;
    private FrameLayout.LayoutParams moreParams;
    private FrameLayout.LayoutParams likeBackgroundParams;
    private FrameLayout.LayoutParams likeButtonParams;
    private FrameLayout.LayoutParams likeCountParams;
    private FrameLayout.LayoutParams likeOneParams;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Page id of the first third-party entry read by loadAd; it is sent in the like message.
     */
    String pageId = null;//第三方ID
    /**
     * Parsed from the first third-party entry in loadAd and raised by one in like(); a count that
     * fails to parse leaves the earlier value in place.
     */
    int likeCount = 0;
    /**
     * Set by setTagId; together with mTagId it is the key of the stored liked flag.
     */
    String tagId = null;
    /**
     * The ad's own tag id, taken from the settings in loadAd.
     */
    String mTagId = null;
    Context context;

    public LikeAdView(Context context) {
        super(context);
        this.context = context;
        container = new FrameLayout(this.context);
        containerParams = new RelativeLayout.LayoutParams( WRAP_CONTENT, MATCH_PARENT);

        contentLayer = new FrameLayout(this.context);
        contentParams = new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);

        // The loading layer is a dark fill with a centred spinner that starts rotating at once; it
        // covers the card until loadAd swaps the layers.
        loadingLayer = new FrameLayout(this.context);
        loadingLayer.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);

        loadingSpinner = new IvaImageView(this.context);
        loadingSpinner.setImageResource(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        spinnerParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        spinnerParams.gravity = Gravity.CENTER;
        loadingLayer.addView(loadingSpinner, spinnerParams);
        loadingSpinner.startAnimation(AnimUtils.rotateAnimation());//开始动画

        // Children go into the content layer in drawing order (background, picture, icon, texts,
        // like controls), so later views draw over earlier ones. All are pinned top-left and are
        // placed only by the margins that resize sets.
        adBackground = new IvaImageView(this.context);
        adBackground.setBackgroundColor(Color.parseColor("#333333"));
        adBackgroundParams = new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        adBackgroundParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(adBackground, adBackgroundParams);

        adImage = new IvaImageView(this.context);
        // Placeholder image, shown until the Glide load in loadAd replaces it.
        adImage.setImageResource(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_loading"));
        adImageParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        adImageParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(adImage, adImageParams);

        adIcon = new IvaImageView(this.context);
        adIcon.setImageResource(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_icon_ad"));
        adIconParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        adIconParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(adIcon, adIconParams);



        titleText = new TextView(this.context);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setMaxEms(10);
        titleText.setLines(1);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleParams = new FrameLayout.LayoutParams( WRAP_CONTENT, WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP | Gravity.LEFT;

        contentLayer.addView(titleText, titleParams);

        descText = new TextView(this.context);
        descText.setLines(2);
        descText.setTextColor(Color.parseColor("#CCFFFFFF"));
        descText.setMaxEms(12);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        descParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(descText, descParams);

        moreButton = new TextView(this.context);
        moreButton.setClickable(true);
        moreButton.setText("查看更多");
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        moreParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        moreParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(moreButton, moreParams);

        likeBackground = new IvaImageView(this.context);
        likeBackground.setImageResource(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_icon_like_bg"));
        likeBackgroundParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        likeBackgroundParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(likeBackground, likeBackgroundParams);
        // The like button gets no image here; loadAd gives it the plain icon or the tinted icon,
        // depending on the stored like state.
        likeButton = new CardDefaultImageView(this.context);

        likeButtonParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        likeButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(likeButton, likeButtonParams);

        likeCountText = new TextView(this.context);
        likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The count stays hidden until a like is known, either from storage in loadAd or from a
        // new like().
        likeCountText.setVisibility(View.INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        likeCountParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(likeCountText, likeCountParams);

        likeOneText = new TextView(this.context);
        likeOneText.setText("+1");
        likeOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The "+1" hint stays hidden until like() shows it and plays its animation.
        likeOneText.setVisibility(View.INVISIBLE);
        likeOneParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        likeOneParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayer.addView(likeOneText, likeOneParams);

        container.addView(loadingLayer,loadingParams);
        container.addView(contentLayer,contentParams);
        attachContent(container, containerParams);

    }

    /**
     * 设置标签id
     *
     * @param tagId 标签id
     */
    @Override
    public final void setTagId(String tagId) {
        super.setTagId(tagId);
        // A copy is also kept here because the liked flag is read and stored under this id
        // together with mTagId.
        this.tagId = tagId;
    }

    /**
     * Loads the icon URL with Glide, crops it to the centre and turns it into a circle with
     * CircleTransform; the source image is cached on disk.
     */
    @Override
    public final void loadIcon(String iconUrl) {

        adIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(cardContext).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new BitmapTransformation[]{new CircleTransform(cardContext)}).into(adIcon);
    }

    /**
     * Every value is a design unit times height / 375. For example, a height of 750 gives a scale
     * of 2, a card width of 430 px and a picture of 400 × 420 px at left margin 30. The content is
     * also hidden and the loading layer shown, so a resize after loadAd hides the ad until loadAd
     * runs again.
     */
    @Override
    public final void resize(float width, float height) {
        this.height = height;
        scale = this.height / (float) 375;

        contentLayer.setVisibility(View.INVISIBLE);
        loadingLayer.setVisibility(View.VISIBLE);

        // The (int) cast truncates: a height of 100 gives a scale of about 0.2667 and a width of
        // 57 px, not 57.3.
        containerParams.width = (int) (215 * scale);
        container.setLayoutParams(containerParams);
        contentParams.width = (int) (215 * scale);
        contentLayer.setLayoutParams(contentParams);
        loadingParams.width= (int) (215 * scale);
        loadingLayer.setLayoutParams(loadingParams);
        // Theme colours are read on each resize, so a theme change shows on the next resize.
        titleText.setTextColor(Color.parseColor(ThemeColor.getColor()));
        int strokecolor = Color.parseColor(ThemeColor.getColor());
        int color = Color.parseColor(ThemeColor.getColor());
        // The more button gets a theme-coloured fill and a matching 1 px stroke with a 5 px corner
        // radius; neither value is scaled.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(5);
        gd.setStroke(1, strokecolor);
        moreButton.setBackgroundDrawable(gd);
        descText.setTextColor(Color.parseColor("#CCFFFFFF"));
        likeOneText.setTextColor(Color.parseColor(ThemeColor.getColor()));
        adBackgroundParams.width = (int) (200 * scale);
        adBackgroundParams.leftMargin = (int) (15 * scale);
        adBackgroundParams.topMargin = (int) (0 * scale);
        adBackground.setLayoutParams(adBackgroundParams);
        adImageParams.width = (int) (200 * scale);
        adImageParams.height = (int) (210 * scale);
        adImageParams.leftMargin = (int) (15 * scale);
        adImageParams.topMargin = (int) (0 * scale);
        adImage.setLayoutParams(adImageParams);
        adIconParams.width = (int) (30 * scale);
        adIconParams.height = (int) (30 * scale);
        adIconParams.leftMargin = (int) (0 * scale);
        // The icon spans design y 195 to 225 and x 0 to 30. It overlaps the bottom-left corner of
        // the picture, which ends at y 210 and starts at x 15.
        adIconParams.topMargin = (int) (195 * scale);
        adIcon.setLayoutParams(adIconParams);
        titleParams.width = (int) (180 * scale);
        titleParams.height = (int) (28 * scale);
        titleParams.leftMargin = (int) (25 * scale);
        titleParams.topMargin = (int) (220 * scale);
        titleText.setLayoutParams(titleParams);
        descParams.width = (int) (180 * scale);
        descParams.height = (int) (35 * scale);
        descParams.leftMargin = (int) (25 * scale);
        descParams.topMargin = (int) (250 * scale);
        descText.setLayoutParams(descParams);
        moreParams.width = (int) (100 * scale);
        moreParams.height = (int) (35 * scale);
        moreParams.leftMargin = (int) (25 * scale);
        moreParams.topMargin = (int) (320 * scale);
        moreButton.setLayoutParams(moreParams);
        // The like background and the like button share one 35 × 35 box at (135, 320), to the
        // right of the more button (x 25 to 125), so the button draws over its background.
        likeBackgroundParams.width = (int) (35 * scale);
        likeBackgroundParams.height = (int) (35 * scale);
        likeBackgroundParams.leftMargin = (int) (135 * scale);
        likeBackgroundParams.topMargin = (int) (320 * scale);
        likeBackground.setLayoutParams(likeBackgroundParams);
        likeButtonParams.width = (int) (35 * scale);
        likeButtonParams.height = (int) (35 * scale);
        likeButtonParams.leftMargin = (int) (135 * scale);
        likeButtonParams.topMargin = (int) (320 * scale);
        likeButton.setLayoutParams(likeButtonParams);
        likeCountParams.width = (int) (40 * scale);
        likeCountParams.height = (int) (35 * scale);
        likeCountParams.leftMargin = (int) (170 * scale);
        likeCountParams.topMargin = (int) (330 * scale);
        likeCountText.setLayoutParams(likeCountParams);
        likeOneParams.width = (int) (40 * scale);
        likeOneParams.height = (int) (35 * scale);
        // The "+1" starts just above and inside the like button; playLikeAnimation then lifts it
        // 40 px.
        likeOneParams.leftMargin = (int) (145 * scale);
        likeOneParams.topMargin = (int) (315 * scale);
        likeOneText.setLayoutParams(likeOneParams);
        super.applyLayout();
    }

    /**
     * 加载广告
     *
     *@param settings 广告数据
     */
    @Override
    public final void loadAd(IvaSettings settings) {
        try {
            // An ad passed in before the first resize is dropped, not queued. Any exception below
            // is caught and logged, and the loading layer can then stay visible because the swap
            // at the end never runs.
            if (height != 0) {
                mTagId = settings.getTagId();
                // An empty title or description keeps the text already shown.
                if (!TextUtils.isEmpty(settings.getTitle())) {
                    titleText.setText(settings.getTitle());
                }
                if (!TextUtils.isEmpty(settings.getDescription())) {
                    descText.setText(settings.getDescription());
                }

                List<ResourceItem> resourceItems = settings.getResourceItems();
                if (resourceItems != null && resourceItems.size() > 0) {
                    String imageUrl = null;
                    // With two or more resource items, the second one supplies the picture and its
                    // trackers. With exactly one, the first item's picture is shown and no tracker
                    // is requested.
                    if (resourceItems.size() >= 2) {
                        imageUrl = resourceItems.get(1).getUrl(); // 获取背景图片
                        // Each non-empty tracker URL is requested by a UrlPinger on its own new
                        // thread, so the request does not run on the calling thread.
                        if (resourceItems.get(1).getTracker() != null && !resourceItems.get(1).getTracker().getUrl().equals("")) {
                            new Thread(new UrlPinger(this,resourceItems.get(1).getTracker().getUrl())).start();
                        }

                        if (resourceItems.get(1).getSecondTracker() != null && !resourceItems.get(1).getSecondTracker().getUrl().equals("")) {
                            new Thread(new UrlPinger(this,resourceItems.get(1).getSecondTracker().getUrl())).start();
                        }
                    } else {
                        imageUrl = resourceItems.get(0).getUrl(); // 获取背景图片
                    }
                    // The picture is centre-cropped, then reshaped by AdImageTransform before it
                    // replaces the placeholder.
                    adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //设置背景图片
                    Glide.with(cardContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new BitmapTransformation[]{new AdImageTransform(cardContext)}).into(adImage);
                }

                LinkInfo scheme = settings.getLinkInfo();
                // The primary URL is used; the fallback URL is used only when the primary is empty
                // or null. Without link info, linkUrl keeps its earlier value.
                if (scheme != null) {
                    linkUrl = scheme.getPrimaryUrl();
                    if (TextUtils.isEmpty(linkUrl)) {
                        linkUrl = scheme.getFallbackUrl();
                    }
                }

                adImage.setOnClickListener(new ClickOpenListener(this));//跳转
                moreButton.setOnClickListener(new MoreClickListener(this));//更多

                List<ThirdPartyInfo> thirdParty = settings.getThirdPartyInfos();
                // Only the first third-party entry is read. A like count that is not a number is
                // ignored.
                if (thirdParty != null && thirdParty.size() > 0) {
                    pageId = thirdParty.get(0).getPageId();
                    try {
                        likeCount = Integer.parseInt(thirdParty.get(0).getLikeCount());
                    } catch (Exception e) { }
                }

                // If the flag is stored, the count is shown and the button is disabled and tinted.
                // Otherwise the button is enabled with the plain icon and gets a new like
                // listener.
                boolean isLike = PrefsUtil.isLiked(cardContext, tagId, mTagId);
                if (isLike) {
                    likeCountText.setText(""+likeCount);
                    likeCountText.setVisibility(View.VISIBLE);
                    likeButton.setEnabled(false);
                    likeButton.setTintedImage(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_icon_like"), ThemeColor.getColor());
                } else {
                    likeButton.setNormalImage(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_icon_like"));
                    likeButton.setEnabled(true);
                    likeButton.setOnClickListener(new LikeClickListener(this));//点赞
                }
                // The layers are swapped only after every step above has finished without an
                // exception.
                contentLayer.setVisibility(View.VISIBLE);
                loadingLayer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Log.e("LikeAdView", "loadAd failed", e);
        }

    }

    @Override
    public final void applyLayout() {
        super.applyLayout();
    }

    /**
     * Lifts the "+1" text 40 px (not scaled) while it fades from full to 30% opacity. Both parts
     * run together for 500 ms in one set that shares a single interpolator.
     */
    public final void playLikeAnimation() {
        //参数依次为x轴起点、x轴终点、y轴起点、y轴终点
        TranslateAnimation translateAnimation =
                new TranslateAnimation(0, 0, 0, -40);

        translateAnimation.setDuration(500);//设置动画时长（ms）




        //第一个参数为初始的透明度，第二个参数为结束的透明度，
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setDuration(500);//设置动画时长（ms）


        //实例化动画集
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillEnabled(true);
        likeOneText.setAnimation(animationSet);

    }

    @Override
    public final void resetLikeHint() {
        super.resetLikeHint();
        // The count is hidden at once; AutoHideTask is posted 500 ms later on a Handler tied to
        // the calling thread's looper.
        likeCountText.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new AutoHideTask(this),500);
    }

    /** Opens the ad's link in the overlay (its link listener), else in the browser. */
    final void openLink() {
        if (linkClickListener != null) {
            linkClickListener.onLinkClick(linkUrl);
        } else {
            ViewUtils.openUrl(context, linkUrl);
        }
    }

    /** Stores the like for this ad, shows the new count and "+1", and sends the like to the server. */
    final void like() {
        // The flag is stored before anything else, so a later loadAd with the same two tag ids
        // shows the liked state.
        PrefsUtil.setLiked(cardContext, tagId, mTagId);
        likeCount++;
        likeCountText.setText("" + likeCount);
        likeCountText.setVisibility(View.VISIBLE);
        // Disabling the button blocks a second like from this view; the raised count exists only
        // in this view until the message below is forwarded.
        likeButton.setEnabled(false);
        likeButton.setTintedImage(ResourceUtils.getImageId(this.context, "venvy_iva_sdk_icon_like"), ThemeColor.getColor());
        likeOneText.setVisibility(View.VISIBLE);
        playLikeAnimation();
        // The 500 ms delay matches the length of the "+1" animation.
        postDelayed(new AutoHideTask(this), 500);
        if (linkForwardListener != null) {
            // The JSON is built by concatenation, so a missing page id is sent as the text null,
            // e.g. {"type":"like","tagId":"t1","pageId":"null"}.
            linkForwardListener.onLinkForward("{\"type\":\"like\",\"tagId\":\"" + mTagId + "\",\"pageId\":\"" + pageId + "\"}");
        }
    }
}
