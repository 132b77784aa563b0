/*
 * Builds one overlay container for a single card shown over a video, adding at most one content
 * child view chosen from the card's settings type code. The constructor merges tip and extra info
 * into the settings, then switches on the type: tag-like types build a sound, wave, animated tag
 * or title view from the style name and tip flag, while image, swipe, card and red-packet types
 * build one sized view whose pixel size is the video size times the card's width and height
 * ratios. Each child gets a click listener built from this container, the event handler, the
 * settings and the card data. The flags chosen in the constructor (mIvaType, mTipFlag, mStateFlag,
 * mViewKind) are read again by startAnimation, applyViewKind and the getters, so those must be
 * called after construction to reach the view that was actually built.
 */
package cn.com.zalrivik.venvy.iva;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.tag.ResourceItem;
import cn.com.zalrivik.venvy.model.iva.ResourceList;
import cn.com.zalrivik.venvy.model.card.CardInfo;
import cn.com.zalrivik.venvy.model.card.ExtraInfo;
import cn.com.zalrivik.venvy.model.card.SizeInfo;
import cn.com.zalrivik.venvy.model.card.TipInfo;
import cn.com.zalrivik.venvy.listener.ActionHandler;
import cn.com.zalrivik.venvy.view.SoundTipView;
import cn.com.zalrivik.venvy.view.WaveTipView;

import java.util.List;

/**
 * 所有数据的整合类
 */
public final class IvaView extends FrameLayout {

    //图片
    private PlainIvaView mFadeImageView;
    //红包
    private RedPacketView mRedPacketView;
    //swipe
    private SwipeView mSwipeView;
    /**
     * Created only for type 5 when the swipe state is "true" (mStateFlag 1); otherwise it stays
     * null and mSwipeView is used instead.
     */
    private ImageCardView mAltView;
    /**
     * Created only for type 4; it shows the icon-group item chosen by the card's module index.
     */
    private CollectCardView mPictureView;
    /**
     * Type code copied from the settings. It stays 0 when the settings are null, and 0 matches no
     * constructor case, so no child view is added. It is package-private, so classes in this
     * package can read it without the getter.
     */
    int mIvaType;
    //浮标1
    private BaseTagView mTipView;
    //文字1
    private TitleView mTitleView;
    //音频浮标
    private SoundTipView mSoundTipView;
    /**
     * Set only when a tip-type card uses the "iva-tip-wave" style; mViewKind is then 2.
     */
    private WaveTipView mWaveTipView;
    /**
     * Tip flag from the card. A value of 0 selects an animated tag view in mTipView, and any other
     * value selects a plain TitleView in mTitleView. The sound and wave styles are checked first
     * and do not look at it.
     */
    private int mTipFlag;
    /**
     * Card passed to the constructor. It is dereferenced at once there, so the card must not be
     * null.
     */
    private CardInfo mIvaData;
    /**
     * Animation kind chosen from the style name: 1 for sound, 2 for wave, and 6, 7 or 8 for the
     * three type-3 image styles; 0 otherwise. getSoundOrWaveView and applyViewKind read it.
     */
    private int mViewKind;
    /**
     * Set to 1 when the type-5 swipe state is the string "true", otherwise 0. It chooses between
     * SwipeView and ImageCardView, and startAnimation reads the same value to reach the view that
     * was built.
     */
    private int mStateFlag = 0;
    /**
     * Scaled size of the type-104 red-packet view. Both stay 0 for other types or when the size
     * info is missing.
     */
    private int mScaledWidth,mScaledHeight;
    /**
     * Scaled size of the type-3 image, kept for the getters. Both stay 0 for other types or when
     * the size info is missing.
     */
    private int mPixelWidth,mPixelHeight;
    /**
     * Set to 1 when the type-104 code type is "qrcode", otherwise 0. It is passed both to the
     * settings and to the RedPacketView constructor.
     */
    private int mQrFlag = 0;

    /**
     * videoWidth and videoHeight are the pixel sizes that the card's width and height ratios are
     * multiplied by. Every child view is added and given its listener before the constructor
     * returns.
     */
    public IvaView(Context context, final CardInfo ivaInfoData, final ActionHandler eventManager, final int videoWidth, final int videoHeight) {
        super(context);
        mIvaData = ivaInfoData;
        IvaSettings results = mIvaData.getSettings();
        TipInfo tipInfo = mIvaData.getTipInfo();
        // 浮标信息不为空时写入 results
        if (results != null && (tipInfo != null && tipInfo.getIcon() != null || tipInfo != null && tipInfo.getLabel() != null)) {
            results.setTipInfo(tipInfo);
        }
        ExtraInfo extraInfo = mIvaData.getExtraInfo();
        // Extra info follows the same rule: it is copied only when settings exist and it has an
        // icon or a label.
        if (results != null && (extraInfo != null && extraInfo.getIcon() != null || extraInfo != null && extraInfo.getLabel() != null)) {
            results.setExtraInfo(extraInfo);
        }
        // Without settings, mIvaType keeps its default 0, so the switch below builds nothing.
        if (results != null){
            mIvaType = results.getType();
        }
        mTipFlag = mIvaData.getTipFlag();
        // Read once and applied to every tip, sound, wave and title view built below.
        final String colorValue = mIvaData.getColorValue();

        // Each listed case adds exactly one child view and attaches its click listener. Unlisted
        // type codes add nothing.
        switch (mIvaType) {
            case 10004:

                // Type 10004 builds a red-packet view sized from the video and the card ratios,
                // with a countdown taken from the card duration.
                mRedPacketView = new RedPacketView(context);

                final IvaSettings redPacketResults = results;
                String redPacketUrl = null;
                if (redPacketResults != null){

                    List<ResourceItem> iconList = redPacketResults.getIconList();
                    // Only the first icon's URL is used. String.valueOf turns a null URL into the
                    // text "null" instead of leaving the variable null.
                    if (iconList != null && iconList.size() > 0) {
                        redPacketUrl = String.valueOf(iconList.get(0).getUrl());
                    }
                }
                int redPacketWidth = 0;
                int redPacketHeight = 0;
                try {
                     // Example: a 1280x720 video with ratios 0.25 and 0.5 gives 320x360, and the
                     // int cast drops any fraction. If the size info is null, the exception is
                     // caught and both sizes stay 0.
                     redPacketWidth = (int) (videoWidth * mIvaData.getSizeInfo().getWidthRatio());
                     redPacketHeight = (int) (videoHeight * mIvaData.getSizeInfo().getHeightRatio());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                mRedPacketView.setSize(redPacketWidth, redPacketHeight);
                mRedPacketView.setIconUrl(redPacketUrl);
                if (mIvaData.getSizeInfo() != null) {
                    // The duration is rounded to the nearest whole number. Nothing is set when
                    // there is no size info.
                    mRedPacketView.setRemainingMillis(Math.round(mIvaData.getSizeInfo().getDuration()));
                }
                addView(mRedPacketView);
                mRedPacketView.setOnClickListener(new GuardedNullTagClickListenerB(this, eventManager, redPacketResults, mIvaData));
                break;
            // Type 1 is a tag with a title and an icon. The style name first picks a sound or wave
            // view; otherwise mTipFlag picks an animated tag view or a title-only view.
            case 1:
                String tagTitle = mIvaData.getTitle();
                // getTagIcon() must return non-null for this type. Its URL feeds both the icon and
                // every listener below.
                String tagIvaUrl = mIvaData.getTagIcon().getIconUrl();
                final IvaSettings resultsOne = results;
                String styleName = mIvaData.getStyleName();
                // The isEmpty check also covers a null style name before equals is called. equals
                // is case-sensitive, so only the exact lower-case names match.
                if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-sound")) {
                    mViewKind = 1;
                    mSoundTipView = new SoundTipView(context, mIvaType);
                    mSoundTipView.setColorValue(colorValue);
                    // The icon and the title each get their own callback, built from the same
                    // settings, handler, card and URL.
                    mSoundTipView.bindIcon(tagIvaUrl, new TagInfoCallback(this, resultsOne, eventManager, ivaInfoData, tagIvaUrl));
                    mSoundTipView.bindTitle(tagTitle, new TagUrlCallbackThird(this, resultsOne, eventManager, ivaInfoData, tagIvaUrl));
                    addView(mSoundTipView);
                } else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-wave")) {
                    mViewKind = 2;
                    mWaveTipView = new WaveTipView(context, mIvaType);
                    mWaveTipView.setColorValue(colorValue);
                    mWaveTipView.bindIcon(tagIvaUrl, new TagInfoCallback(this, resultsOne, eventManager, ivaInfoData, tagIvaUrl));
                    mWaveTipView.bindTitle(tagTitle, new TagTapListener(this, resultsOne, eventManager, ivaInfoData, tagIvaUrl));
                    addView(mWaveTipView);
                } else if (mTipFlag == 0) {
                    if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-rollover")) {
                        mTipView = new RolloverTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-swing")) {
                        mTipView = new SwingTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-blade")) {
                        mTipView = new BladeTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName) && styleName.equals("iva-tip-breathe")) {
                        mTipView = new IvaBubbleView(context, mIvaType);
                    }else {
                        mTipView = new IvaTagView(context, mIvaType);
                    }
                    // Title, icon URL and colour are set before the view is added, and the click
                    // listener is attached last.
                    mTipView.setTitle(tagTitle);
                    mTipView.setIconUrl(tagIvaUrl);
                    mTipView.setColorValue(colorValue);
                    addView(mTipView);
                    mTipView.setOnClickListener(new GuardedTagClickListener(this, resultsOne, eventManager, ivaInfoData, tagIvaUrl));
                } else {
                    // A non-zero tip flag shows only the title. The icon URL is not set on this
                    // view, but it is still passed to the listener.
                    mTitleView = new TitleView(context, mIvaType);
                    mTitleView.setTitle(tagTitle);
                    mTitleView.setColorValue(colorValue);
                    addView(mTitleView);
                    mTitleView.setOnClickListener(new GuardedTagClickListener(this, resultsOne, eventManager, ivaInfoData, tagIvaUrl));
                }
                break;
            // Type 2 builds the same views as type 1, with the same IvaTagView fallback; only the
            // listener classes attached differ.
            case 2:
                String tagTitle2 = mIvaData.getTitle();
                String tagIvaUrl2 = mIvaData.getTagIcon().getIconUrl();
                final IvaSettings resultsTwo = results;
                String styleName2 = mIvaData.getStyleName();
                if (!TextUtils.isEmpty(styleName2) && styleName2.equals("iva-tip-sound")) {
                    mViewKind = 1;
                    mSoundTipView = new SoundTipView(context, mIvaType);
                    mSoundTipView.setColorValue(colorValue);
                    mSoundTipView.bindIcon(tagIvaUrl2, new TagInfoCallback(this, resultsTwo, eventManager, ivaInfoData, tagIvaUrl2));
                    mSoundTipView.bindTitle(tagTitle2, new TagInfoCallback(this, resultsTwo, eventManager, ivaInfoData, tagIvaUrl2));
                    addView(mSoundTipView);
                } else if (!TextUtils.isEmpty(styleName2) && styleName2.equals("iva-tip-wave")) {
                    mViewKind = 2;
                    mWaveTipView = new WaveTipView(context, mIvaType);
                    mWaveTipView.setColorValue(colorValue);
                    mWaveTipView.bindIcon(tagIvaUrl2, new TagInfoCallback(this, resultsTwo, eventManager, ivaInfoData, tagIvaUrl2));
                    mWaveTipView.bindTitle(tagTitle2, new TagUrlCallback(this, resultsTwo, eventManager, ivaInfoData, tagIvaUrl2));
                    addView(mWaveTipView);
                } else if (mTipFlag == 0) {
                    if (!TextUtils.isEmpty(styleName2) && styleName2.equals("iva-tip-rollover")) {
                        mTipView = new RolloverTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName2) && styleName2.equals("iva-tip-swing")) {
                        mTipView = new SwingTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName2) && styleName2.equals("iva-tip-blade")) {
                        mTipView = new BladeTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName2) && styleName2.equals("iva-tip-breathe")) {
                        mTipView = new IvaBubbleView(context, mIvaType);
                    }else {
                        mTipView = new IvaTagView(context, mIvaType);
                    }
                    mTipView.setTitle(tagTitle2);
                    mTipView.setIconUrl(tagIvaUrl2);
                    mTipView.setColorValue(colorValue);
                    addView(mTipView);
                    mTipView.setOnClickListener(new TagInfoClickListener(this, resultsTwo, eventManager, ivaInfoData, tagIvaUrl2));
                } else {
                    mTitleView = new TitleView(context, mIvaType);
                    mTitleView.setTitle(tagTitle2);
                    mTitleView.setColorValue(colorValue);
                    addView(mTitleView);
                    mTitleView.setOnClickListener(new TagInfoClickListenerAlt(this, resultsTwo, eventManager, ivaInfoData, tagIvaUrl2));
                }
                break;
            // Type 5 is a swipe card. The swipe state decides between SwipeView and ImageCardView,
            // and the decision is stored both in mStateFlag and in the settings.
            case 5:
                final IvaSettings swipeResults = results;
                String swipeUrl = null;
                if (swipeResults != null){

                    List<ResourceItem> iconList = swipeResults.getIconList();
                    if (iconList != null && iconList.size() > 0) {
                        swipeUrl = String.valueOf(iconList.get(0).getUrl());
                    }
                }
                int leftSwipeWidth = 0;
                int leftSwipeHeight = 0;
                try {
                    // An empty or null state leaves mStateFlag at 0. The string "true" gives 1,
                    // and any other text gives 0.
                    if (!TextUtils.isEmpty(mIvaData.getSettings().getSwipeInfo().getState()) && mIvaData.getSettings().getSwipeInfo().getState() != null){
                        if ("true".equals(mIvaData.getSettings().getSwipeInfo().getState())) {
                            mStateFlag = 1;
                        } else {
                            mStateFlag = 0;
                        }
                    }
                    // The flag, width and height share one try block. A null settings, swipe info
                    // or size info throws before the later steps run, so the sizes stay 0. If the
                    // throw comes early, the settings never receive the flag.
                    swipeResults.setStateFlag(mStateFlag);
                    leftSwipeWidth = (int) (videoWidth * mIvaData.getSizeInfo().getWidthRatio());
                    leftSwipeHeight = (int) (videoHeight * mIvaData.getSizeInfo().getHeightRatio());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // A failure before the state is read leaves the flag at 0, which selects
                // SwipeView.
                if (mStateFlag == 0){
                    mSwipeView = new SwipeView(context);
                    mSwipeView.setSize(leftSwipeWidth, leftSwipeHeight);
                    mSwipeView.setIconUrl(swipeUrl);
                    addView(mSwipeView);
                    mSwipeView.setOnClickListener(new PlainTagClickListener(this, eventManager, swipeResults, mIvaData, null));
                }else {
                    mAltView = new ImageCardView(context);
                    mAltView.setSize(leftSwipeWidth,leftSwipeHeight);
                    mAltView.setIconUrl(swipeUrl);
                    addView(mAltView);
                    mAltView.setOnClickListener(new TagClickListenerAlt(this, eventManager, swipeResults , mIvaData));
                }

                break;
            // Type 9 is like type 1, but its default tag view is IconTitleIva. Its listeners
            // receive the mIvaData field rather than the constructor argument, which is the same
            // object.
            case 9:
                String styleName9 = mIvaData.getStyleName();
                String tagTitle9 = mIvaData.getTitle();
                String tagIvaUrl9 = mIvaData.getTagIcon().getIconUrl();
                final IvaSettings resultsNine = results;
                if (!TextUtils.isEmpty(styleName9) && styleName9.equals("iva-tip-sound")) {
                    mViewKind = 1;
                    mSoundTipView = new SoundTipView(context, mIvaType);
                    mSoundTipView.setColorValue(colorValue);
                    mSoundTipView.bindIcon(tagIvaUrl9, new TagInfoCallback(this, resultsNine, eventManager, mIvaData, tagIvaUrl9));
                    mSoundTipView.bindTitle(tagTitle9, new TagInfoCallback(this, resultsNine, eventManager, mIvaData, tagIvaUrl9));
                    addView(mSoundTipView);
                } else if (!TextUtils.isEmpty(styleName9) && styleName9.equals("iva-tip-wave")) {
                    mViewKind = 2;
                    mWaveTipView = new WaveTipView(context, mIvaType);
                    mWaveTipView.setColorValue(colorValue);
                    mWaveTipView.bindIcon(tagIvaUrl9, new TagInfoCallback(this, resultsNine, eventManager, mIvaData, tagIvaUrl9));
                    mWaveTipView.bindTitle(tagTitle9, new TagInfoCallback(this, resultsNine, eventManager, mIvaData, tagIvaUrl9));
                    addView(mWaveTipView);
                } else if (mTipFlag == 0) {
                    if (!TextUtils.isEmpty(styleName9) && styleName9.equals("iva-tip-rollover")) {
                        mTipView = new RolloverTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName9) && styleName9.equals("iva-tip-swing")) {
                        mTipView = new SwingTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName9) && styleName9.equals("iva-tip-blade")) {
                        mTipView = new BladeTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName9) && styleName9.equals("iva-tip-breathe")) {
                        mTipView = new IvaBubbleView(context, mIvaType);
                    }else {
                        mTipView = new IconTitleIva(context,mIvaType);
                    }
                    mTipView.setTitle(tagTitle9);
                    mTipView.setIconUrl(tagIvaUrl9);
                    mTipView.setColorValue(colorValue);
                    addView(mTipView);
                    mTipView.setOnClickListener(new TagClickListener2(this, eventManager, resultsNine, mIvaData, tagIvaUrl9));
                } else {
                    mTitleView = new TitleView(context, mIvaType);
                    mTitleView.setTitle(tagTitle9);
                    mTitleView.setColorValue(colorValue);
                    addView(mTitleView);
                    mTitleView.setOnClickListener(new TagClickListener2(this, eventManager, resultsNine, mIvaData, tagIvaUrl9));
                }
                break;
            // Type 101 builds the type-1 layout with ExtendedIconTitleIva as the default tag view.
            // TagInfoCallback serves both the icon and the title.
            case 101:
                String tagTitle19 = mIvaData.getTitle();
                String tagIvaUrl19 = mIvaData.getTagIcon().getIconUrl();
                final IvaSettings resultsNineteen = results;
                String styleName19 = mIvaData.getStyleName();
                if (!TextUtils.isEmpty(styleName19) && styleName19.equals("iva-tip-sound")) {
                    mViewKind = 1;
                    mSoundTipView = new SoundTipView(context, mIvaType);
                    mSoundTipView.setColorValue(colorValue);
                    mSoundTipView.bindIcon(tagIvaUrl19, new TagInfoCallback(this, resultsNineteen, eventManager, ivaInfoData, tagIvaUrl19));
                    mSoundTipView.bindTitle(tagTitle19, new TagInfoCallback(this, resultsNineteen, eventManager, ivaInfoData, tagIvaUrl19));
                    addView(mSoundTipView);
                } else if (!TextUtils.isEmpty(styleName19) && styleName19.equals("iva-tip-wave")) {
                    mViewKind = 2;
                    mWaveTipView = new WaveTipView(context, mIvaType);
                    mWaveTipView.setColorValue(colorValue);
                    mWaveTipView.bindIcon(tagIvaUrl19, new TagInfoCallback(this, resultsNineteen, eventManager, ivaInfoData, tagIvaUrl19));
                    mWaveTipView.bindTitle(tagTitle19, new TagInfoCallback(this, resultsNineteen, eventManager, ivaInfoData, tagIvaUrl19));
                    addView(mWaveTipView);
                } else if (mTipFlag == 0) {
                    if (!TextUtils.isEmpty(styleName19) && styleName19.equals("iva-tip-rollover")) {
                        mTipView = new RolloverTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName19) && styleName19.equals("iva-tip-swing")) {
                        mTipView = new SwingTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName19) && styleName19.equals("iva-tip-blade")) {
                        mTipView = new BladeTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName19) && styleName19.equals("iva-tip-breathe")) {
                        mTipView = new IvaBubbleView(context, mIvaType);
                    }else {
                        mTipView = new ExtendedIconTitleIva(context, mIvaType);
                    }
                    mTipView.setTitle(tagTitle19);
                    mTipView.setIconUrl(tagIvaUrl19);
                    mTipView.setColorValue(colorValue);
                    addView(mTipView);
                    mTipView.setOnClickListener(new TagClickListener2(this, eventManager, resultsNineteen, mIvaData, tagIvaUrl19));
                } else {
                    mTitleView = new TitleView(context, mIvaType);
                    mTitleView.setTitle(tagTitle19);
                    mTitleView.setColorValue(colorValue);
                    addView(mTitleView);
                    mTitleView.setOnClickListener(new TagClickListener2(this, eventManager, resultsNineteen, mIvaData, tagIvaUrl19));
                }
                break;
            // Type 102 builds the same views and attaches the same listener classes as type 101.
            case 102:
                String tagTitle20 = mIvaData.getTitle();
                String tagIvaUrl20 = mIvaData.getTagIcon().getIconUrl();
                final IvaSettings resultsTwenty = results;
                String styleName20 = mIvaData.getStyleName();
                if (!TextUtils.isEmpty(styleName20) && styleName20.equals("iva-tip-sound")) {
                    mViewKind = 1;
                    mSoundTipView = new SoundTipView(context, mIvaType);
                    mSoundTipView.setColorValue(colorValue);
                    mSoundTipView.bindIcon(tagIvaUrl20, new TagInfoCallback(this, resultsTwenty, eventManager, ivaInfoData, tagIvaUrl20));
                    mSoundTipView.bindTitle(tagTitle20, new TagInfoCallback(this, resultsTwenty, eventManager, ivaInfoData, tagIvaUrl20));
                    addView(mSoundTipView);
                } else if (!TextUtils.isEmpty(styleName20) && styleName20.equals("iva-tip-wave")) {
                    mViewKind = 2;
                    mWaveTipView = new WaveTipView(context, mIvaType);
                    mWaveTipView.setColorValue(colorValue);
                    mWaveTipView.bindIcon(tagIvaUrl20, new TagInfoCallback(this, resultsTwenty, eventManager, ivaInfoData, tagIvaUrl20));
                    mWaveTipView.bindTitle(tagTitle20, new TagInfoCallback(this, resultsTwenty, eventManager, ivaInfoData, tagIvaUrl20));
                    addView(mWaveTipView);
                } else if (mTipFlag == 0) {
                    if (!TextUtils.isEmpty(styleName20) && styleName20.equals("iva-tip-rollover")) {
                        mTipView = new RolloverTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName20) && styleName20.equals("iva-tip-swing")) {
                        mTipView = new SwingTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName20) && styleName20.equals("iva-tip-blade")) {
                        mTipView = new BladeTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName20) && styleName20.equals("iva-tip-breathe")) {
                        mTipView = new IvaBubbleView(context, mIvaType);
                    }else {
                        mTipView = new ExtendedIconTitleIva(context,mIvaType);
                    }
                    mTipView.setTitle(tagTitle20);
                    mTipView.setIconUrl(tagIvaUrl20);
                    mTipView.setColorValue(colorValue);
                    addView(mTipView);
                    mTipView.setOnClickListener(new TagClickListener2(this, eventManager, resultsTwenty, mIvaData, tagIvaUrl20));
                } else {
                    mTitleView = new TitleView(context, mIvaType);
                    mTitleView.setTitle(tagTitle20);
                    mTitleView.setColorValue(colorValue);
                    addView(mTitleView);
                    mTitleView.setOnClickListener(new TagClickListener2(this, eventManager, resultsTwenty, mIvaData, tagIvaUrl20));
                }
                break;
            // Type 103 builds the same views as type 101, but the icon, title, tag and title-only
            // views each get a separate listener class.
            case 103:
                String tagTitle21 = mIvaData.getTitle();
                String tagIvaUrl21 = mIvaData.getTagIcon().getIconUrl();
                final IvaSettings resultsTwentyOne = results;
                String styleName21 = mIvaData.getStyleName();
                if (!TextUtils.isEmpty(styleName21) && styleName21.equals("iva-tip-sound")) {
                    mViewKind = 1;
                    mSoundTipView = new SoundTipView(context, mIvaType);
                    mSoundTipView.setColorValue(colorValue);
                    mSoundTipView.bindIcon(tagIvaUrl21, new GuardedTagTapListener(this, resultsTwentyOne, eventManager, ivaInfoData, tagIvaUrl21));
                    mSoundTipView.bindTitle(tagTitle21, new GuardedTagTapListenerB(this, resultsTwentyOne, eventManager, ivaInfoData, tagIvaUrl21));
                    addView(mSoundTipView);
                } else if (!TextUtils.isEmpty(styleName21) && styleName21.equals("iva-tip-wave")) {
                    mViewKind = 2;
                    mWaveTipView = new WaveTipView(context, mIvaType);
                    mWaveTipView.setColorValue(colorValue);
                    mWaveTipView.bindIcon(tagIvaUrl21, new GuardedTagTapListenerC(this, resultsTwentyOne, eventManager, ivaInfoData, tagIvaUrl21));
                    mWaveTipView.bindTitle(tagTitle21, new GuardedTagTapListenerD(this, resultsTwentyOne, eventManager, ivaInfoData, tagIvaUrl21));
                    addView(mWaveTipView);
                } else if (mTipFlag == 0) {
                    if (!TextUtils.isEmpty(styleName21) && styleName21.equals("iva-tip-rollover")) {
                        mTipView = new RolloverTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName21) && styleName21.equals("iva-tip-swing")) {
                        mTipView = new SwingTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName21) && styleName21.equals("iva-tip-blade")) {
                        mTipView = new BladeTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName21) && styleName21.equals("iva-tip-breathe")) {
                        mTipView = new IvaBubbleView(context, mIvaType);
                    }else {
                        mTipView = new ExtendedIconTitleIva(context,mIvaType);
                    }
                    mTipView.setTitle(tagTitle21);
                    mTipView.setIconUrl(tagIvaUrl21);
                    mTipView.setColorValue(colorValue);
                    addView(mTipView);
                    mTipView.setOnClickListener(new PlainTagClickListenerB(this, eventManager, resultsTwentyOne, mIvaData, tagIvaUrl21));
                } else {
                    mTitleView = new TitleView(context, mIvaType);
                    mTitleView.setTitle(tagTitle21);
                    mTitleView.setColorValue(colorValue);
                    addView(mTitleView);
                    mTitleView.setOnClickListener(new PlainTagClickListenerC(this, eventManager, resultsTwentyOne, mIvaData, tagIvaUrl21));
                }
                break;
            // Type 3 is an image whose size, optional title and animation kind come from the card.
            // It is the only type that sets mPixelWidth and mPixelHeight.
            case 3:
                String imageUrl3 = null;
                if (results != null){
                    List<ResourceItem> iconEntityList = results.getIconList();
                    if (iconEntityList != null && iconEntityList.size() > 0) {
                        imageUrl3 = String.valueOf(iconEntityList.get(0).getUrl());
                    }
                }
                int imageWidth = 0;
                int imageHeight = 0;
                try {
                    imageWidth = (int) (videoWidth * mIvaData.getSizeInfo().getWidthRatio());
                    imageHeight = (int) (videoHeight * mIvaData.getSizeInfo().getHeightRatio());
                    // These are stored only after both products succeed, so missing size info
                    // leaves the pixel fields at 0.
                    mPixelWidth = imageWidth;
                    mPixelHeight = imageHeight;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                mFadeImageView = new PlainIvaView(context);
                // Type 3 requires non-null settings, because their extra text is read directly
                // here.
                mFadeImageView.setExtraText(results.getExtraText());
                // Only the exact text "true" sizes the image through layoutSizes. Any other value,
                // including null, uses setSize.
                if ("true".equals(results.getExtraText())) {
                    mFadeImageView.layoutSizes(imageWidth, imageHeight);
                } else {
                    mFadeImageView.setSize(imageWidth, imageHeight);
                }
                mFadeImageView.setIconUrl(imageUrl3);
                SizeInfo sizeInfo = mIvaData.getSizeInfo();
                if (sizeInfo != null && !TextUtils.isEmpty(sizeInfo.getTitleType())){
                    // The title type must be decimal text, or Integer.valueOf throws
                    // NumberFormatException. Only the value 1 shows the card title on the image.
                    int type = Integer.valueOf(sizeInfo.getTitleType());
                    if (type == 1){
                        String imgTitleUrl = mIvaData.getTitle();
                        mFadeImageView.setTitle(imgTitleUrl);
                        mFadeImageView.showTitle();
                    }
                }
                addView(mFadeImageView);
                String styleName3 = mIvaData.getStyleName();
                // An unknown or empty image style leaves mViewKind at 0, and applyViewKind still
                // passes that 0 to playAnimation.
                if (!TextUtils.isEmpty(styleName3) ){
                    if (styleName3.equals("iva-img-fadeInOut")){
                        mViewKind = 6;
                    }  else if (styleName3.equals("iva-img-zoomIn")){
                        mViewKind = 7;
                    } else if (styleName3.equals("iva-img-rollover")){
                        mViewKind = 8;
                    }
                }
                mFadeImageView.setOnClickListener(new TagListClickListener(this, results, eventManager, mIvaData));
                break;
            // Type 4 is a card whose image is picked by index from the settings' icon group.
            case 4:
                // The module index must be decimal text within the group's item count; otherwise
                // Integer.valueOf or get() throws. The same index is handed to the click listener
                // below.
                final int moduleIndex = Integer.valueOf(mIvaData.getModuleIndex());
                String imageUrl4 = null;
                if (results != null){
                    ResourceList iconEntityLists = results.getIconGroup();
                    if (iconEntityLists != null) {
                        // Unlike the icon lists of the other types, this reads the item at
                        // moduleIndex and uses its URL as is, without String.valueOf.
                        ResourceItem iconEntity = iconEntityLists.getItems().get(moduleIndex);
                        imageUrl4 = iconEntity.getUrl();
                    }
                }
                int cardWidth = 0;
                int cardHeight = 0;
                try {
                    cardWidth = (int) (videoWidth * mIvaData.getSizeInfo().getWidthRatio());
                    cardHeight = (int) (videoHeight * mIvaData.getSizeInfo().getHeightRatio());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                mPictureView = new CollectCardView(context);
                mPictureView.setSize(cardWidth, cardHeight);
                mPictureView.setIconUrl(imageUrl4);
                addView(mPictureView);
                mPictureView.setOnClickListener(new IndexedTagClickListener(this, eventManager, results,  mIvaData, moduleIndex));
                break;
            // Type 8 builds the type-1 layout with IvaTagView as the default, but its sound and
            // wave icons get their own callback classes.
            case 8:
                String tagTitle8 = mIvaData.getTitle();
                String tagIvaUrl8 = mIvaData.getTagIcon().getIconUrl();
                final IvaSettings resultsEight = results;
                String styleName8 = mIvaData.getStyleName();
                if (!TextUtils.isEmpty(styleName8) && styleName8.equals("iva-tip-sound")) {
                    mViewKind = 1;
                    mSoundTipView = new SoundTipView(context, mIvaType);
                    mSoundTipView.setColorValue(colorValue);
                    mSoundTipView.bindIcon(tagIvaUrl8, new TagUrlCallbackAlt(this, resultsEight, eventManager, ivaInfoData, tagIvaUrl8));
                    mSoundTipView.bindTitle(tagTitle8, new TagInfoCallback(this, resultsEight, eventManager, ivaInfoData, tagIvaUrl8));
                    addView(mSoundTipView);
                } else if (!TextUtils.isEmpty(styleName8) && styleName8.equals("iva-tip-wave")) {
                    mViewKind = 2;
                    mWaveTipView = new WaveTipView(context, mIvaType);
                    mWaveTipView.setColorValue(colorValue);
                    mWaveTipView.bindIcon(tagIvaUrl8, new TagUrlCallbackSecond(this, resultsEight, eventManager, ivaInfoData, tagIvaUrl8));
                    mWaveTipView.bindTitle(tagTitle8, new TagInfoCallback(this, resultsEight, eventManager, ivaInfoData, tagIvaUrl8));
                    addView(mWaveTipView);
                } else if (mTipFlag == 0) {
                    if (!TextUtils.isEmpty(styleName8) && styleName8.equals("iva-tip-rollover")) {
                        mTipView = new RolloverTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName8) && styleName8.equals("iva-tip-swing")) {
                        mTipView = new SwingTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName8) && styleName8.equals("iva-tip-blade")) {
                        mTipView = new BladeTagView(context, mIvaType);
                    }else if (!TextUtils.isEmpty(styleName8) && styleName8.equals("iva-tip-breathe")) {
                        mTipView = new IvaBubbleView(context, mIvaType);
                    }else {
                        mTipView = new IvaTagView(context, mIvaType);
                    }
                    mTipView.setTitle(tagTitle8);
                    mTipView.setIconUrl(tagIvaUrl8);
                    mTipView.setColorValue(colorValue);
                    addView(mTipView);
                    mTipView.setOnClickListener(new TagClickListener2(this, eventManager, resultsEight, mIvaData, tagIvaUrl8));
                } else {
                    mTitleView = new TitleView(context, mIvaType);
                    mTitleView.setTitle(tagTitle8);
                    mTitleView.setColorValue(colorValue);
                    addView(mTitleView);
                    mTitleView.setOnClickListener(new TagClickListener2(this, eventManager, resultsEight, mIvaData, tagIvaUrl8));
                }
                break;
            // Type 104 is a red-packet view that may use the QR-code style. Its scaled size is
            // kept in mScaledWidth and mScaledHeight for callers.
            case 104:
                final IvaSettings redPacketResultsw = results;
                String redPacketUrlw = null;
                if (redPacketResultsw != null){

                    List<ResourceItem> iconList = redPacketResultsw.getIconList();
                    if (iconList != null && iconList.size() > 0) {
                        redPacketUrlw = String.valueOf(iconList.get(0).getUrl());
                    }
                }
                try {
                    // 二维码样式标记
                    if (!TextUtils.isEmpty(mIvaData.getSettings().getCodeInfo().getCodeType()) && mIvaData.getSettings().getCodeInfo().getCodeType() != null){
                        if ("qrcode".equals(mIvaData.getSettings().getCodeInfo().getCodeType())) {
                            mQrFlag = 1;
                        } else {
                            mQrFlag = 0;
                        }
                    }
                    // A missing settings, code info or size info throws inside the try, so the
                    // size lines after it are skipped and both sizes stay 0.
                    redPacketResultsw.setQrFlag(mQrFlag);
                    mScaledWidth = (int) (videoWidth * mIvaData.getSizeInfo().getWidthRatio());
                    mScaledHeight = (int) (videoHeight * mIvaData.getSizeInfo().getHeightRatio());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The view is built after the try, so it always receives the final flag value,
                // which is 0 when reading the code type failed.
                mRedPacketView = new RedPacketView(context, mQrFlag);
                if (mQrFlag == 0 || mQrFlag == 1) {
                    // Sets a fixed title whose two lines are separated by a newline.
                    mRedPacketView.setTitle("\u7ea2\u5305\u51fa\u73b0\n\u70b9\u51fb\u901f\u62a2");
                }
                mRedPacketView.setSize(mScaledWidth, mScaledHeight);
                mRedPacketView.setIconUrl(redPacketUrlw);
                if (mIvaData.getSizeInfo() != null) {
                    mRedPacketView.setRemainingMillis(Math.round(mIvaData.getSizeInfo().getDuration()));
                }

                addView(mRedPacketView);
                mRedPacketView.setOnClickListener(new GuardedNullTagClickListener(this, eventManager, redPacketResultsw, mIvaData));
                break;
        }
    }

    /**
     * Delegates to the card's own availability check. It returns false only when no card is held.
     */
    public boolean isAvailable() {
        if (null != mIvaData) {
            return mIvaData.isAvailable();
        }

        return false;
    }

    /**
     * Returns the kind chosen in the constructor; the values are described on mViewKind.
     */
    public int getViewKind() {
        return mViewKind;
    }

    /**
     * Starts the built child's animation by calling onLayoutFinished on the view the constructor
     * made for this type. The tag types check mTipView because the sound, wave and title-only
     * paths leave it null. Types 102 and 103 have no case here, so nothing is started for them.
     */
    public void startAnimation() {
        switch (mIvaType) {
            case 3:
                mFadeImageView.onLayoutFinished();
                break;
            case 8:
                if (mTipFlag == 0 && mTipView != null) {
                    mTipView.onLayoutFinished();
                }
                break;
            case 4:
                mPictureView.onLayoutFinished();
                break;
            case 5:
                // This must follow the constructor's branch, because only one of the two swipe
                // views exists.
                if (mStateFlag == 0){
                    mSwipeView.onLayoutFinished();
                }else {
                    mAltView.onLayoutFinished();
                }
                break;
            case 1:
            case 2:
                if (mTipFlag == 0 && mTipView != null) {
                    mTipView.onLayoutFinished();
                }
                break;
            case 9:
                if (mTipFlag == 0 && mTipView != null) {
                    mTipView.onLayoutFinished();
                }
                // 类型 9 继续执行 101 的逻辑
            case 101:
                if (mTipFlag == 0 && mTipView != null) {
                    mTipView.onLayoutFinished();
                }
                break;
            // Both red-packet types store their view in mRedPacketView.
            case 104:
            case 10004:
                mRedPacketView.onLayoutFinished();
                break;
        }
    }

    /**
     * Never returns null. Without card data, a new empty CardInfo is returned, and it is not
     * stored.
     */
    public CardInfo getIvaData() {
        if (mIvaData != null) {
            return mIvaData;
        }
        return new CardInfo();
    }

    public int getIvaType(){
        return mIvaType;
    }

    public CollectCardView getPictureView() {
        return mPictureView;
    }

    public RedPacketView getRedPacketView(){
        return mRedPacketView;
    }

    public BaseTagView getTipView(){
        return mTipView;
    }

    public TitleView getTitleView(){
        return mTitleView;
    }

    /**
     * Returns the sound view when mViewKind is 1. For any other kind it returns the wave field,
     * which is null unless the wave style was built.
     */
    public View getSoundOrWaveView(){
        if (mViewKind == 1){
            return mSoundTipView;
        }else {
            return mWaveTipView;
        }
    }

    public PlainIvaView getFadeImageView(){
        return mFadeImageView;
    }

    /**
     * Plays the animation chosen from the type-3 image style. It does nothing for other types,
     * where mFadeImageView is null.
     */
    public void applyViewKind() {
        if (mFadeImageView != null) {
            mFadeImageView.playAnimation(mViewKind);
        }
    }

    public ImageCardView getAltView(){
        return mAltView;
    }

    /**
     * Only type 104 sets this value; it is 0 otherwise.
     */
    public int getScaledHeight(){
        return mScaledHeight;
    }

    /**
     * Only type 3 sets this value, and only when its size info is present.
     */
    public int getPixelWidth(){
        return mPixelWidth;
    }

    public int getPixelHeight(){
        return mPixelHeight;
    }

    /**
     * Returns 1 only for a type-5 card whose swipe state is "true".
     */
    public int getStateFlag(){
        return mStateFlag;
    }
}
