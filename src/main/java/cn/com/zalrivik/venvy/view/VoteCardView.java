/*
 * Builds a vote card that either offers a vote button per option or shows each option's share of
 * the votes, with every size scaled from the card height. onSizeChanged fixes the scale, shows a
 * spinner layer and calls loadData; setData then chooses buttons or results from the parsed end
 * time and a stored per-tool marker, and wires the ad image and its link. A tap on a vote button
 * raises that option's count locally, stores markers, forwards a JSON vote message through
 * linkForwardListener and rebuilds the card as results. onVoteUpdate merges pushed counts into the
 * held settings and redraws the results on the main thread when the pushed total is larger, and
 * onStop persists the voted state. Both builders create fresh child views, except the shared
 * voteAdImage, and overwrite the shared arrow, scroll and list fields, so contentLayout is emptied
 * before either runs.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.tag.LinkItem;
import cn.com.zalrivik.venvy.model.tag.ResourceItem;
import cn.com.zalrivik.venvy.model.update.VoteUpdate;
import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.model.vote.VoteOption;
import cn.com.zalrivik.venvy.util.AnimUtils;
import cn.com.zalrivik.venvy.util.CommonUtils;
import cn.com.zalrivik.venvy.util.PrefsUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class VoteCardView extends BaseCardView {
    /**
     * Parent of everything the two builders add. It sits above loadingLayout inside rootLayout, so
     * switching the two layers' visibility swaps the spinner for the card.
     */
    FrameLayout contentLayout = new FrameLayout(mContext);
    /** 根布局 */
    private FrameLayout rootLayout = new FrameLayout(mContext);
    /** 根布局参数 */
    private RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    /** 内容布局参数 */
    private FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /** 加载布局 */
    private FrameLayout loadingLayout = new FrameLayout(mContext);
    /** 加载布局参数 */
    private FrameLayout.LayoutParams loadingParams;
    /** 加载图片 */
    private ImageView loadingImage;
    /** 加载图片参数 */
    private FrameLayout.LayoutParams loadingImageParams;
    /** 投票广告图 */
    ImageView voteAdImage;
    /** 缩放比例 */
    float scale = 1;
    /** 高 */
    private float height = 0;
    /** 已开始投票 */
    boolean alreadyVoting = false;
    /**
     * Places voteAdImage along the bottom of the card. Each builder assigns a fresh instance.
     */
    private FrameLayout.LayoutParams iconParams;
    private ImageView listBackground;
    private TextView titleView;
    /** 上箭头 */
    ImageView upArrow;
    /** 下箭头 */
    ImageView downArrow;
    private LinearLayout voteListContainer;
    /**
     * Replaced on every build. The arrow tap listeners read this field when tapped, so they act on
     * the scroll view from the most recent build.
     */
    VoteScrollView voteScrollView;
    private FrameLayout upClickArea;
    private FrameLayout downClickArea;
    /**
     * Settings from the last non-null setData. onVoteUpdate matches the pushed tool id against it
     * and writes merged counts and titles into its options.
     */
    IvaSettings reponse;
    /** 点击投票事件的标签Id */
    private String mTagId = null;
    /**
     * URL of the first link from setData. It is reset to null on each setData that builds, so a
     * link from earlier data is not opened.
     */
    String voteAdUrl = null;
    /**
     * Sum of the option counts taken at setData. onVoteUpdate redraws only when a pushed sum
     * exceeds it: with totalVotes 10, a push summing to 11 redraws, and one summing to 10 does
     * nothing.
     */
    int totalVotes = 0;
    /**
     * Current time truncated to whole seconds. If parsing fails, it keeps its previous value.
     */
    Date currentDate;
    /**
     * Parsed server end time. On a parse failure it keeps its previous value, which is null before
     * the first successful parse.
     */
    Date endDate;

    public VoteCardView(Context context) {
        super(context);

        /**
         * 进度条布局
         */
        loadingLayout.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Spinner image, centred in the loading layer.
        loadingImage = new ImageView(mContext);
        loadingImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        // Started in the constructor, so the spinner is already turning when onSizeChanged first
        // shows the loading layer.
        loadingImage.startAnimation(AnimUtils.getRotateAnimation());
        /**
         * 投票广告图
         */
        voteAdImage = new ImageView(mContext);
        // Default ad icon, shown until setData loads the ad image into it. The same view instance
        // is reattached by every build.
        voteAdImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_vote_ad"));
        /** 增加布局和参数 */
        rootLayout.addView(loadingLayout, loadingParams);
        // The loading layer is added first and the content second, so content draws on top.
        // Visibility alone decides which layer is seen.
        rootLayout.addView(contentLayout, contentParams);
        // rootLayout is handed to the base class with rootParams, and onSizeChanged later resizes
        // it through those same params.
        addCardView(rootLayout, rootParams);
    }

    /**
     * Builds a selector from three drawable resource ids, where -1 leaves that state without a
     * drawable. StateListDrawable uses the first state set that the view's state matches. Combined
     * sets therefore come before single ones, and the empty set, which matches anything, is the
     * fallback. A pressed, enabled, unfocused view skips the first entry and gets the pressed
     * drawable from the second. A focused, enabled view gets the disable drawable from the first
     * entry.
     */
    private static StateListDrawable createStateDrawable(Context context, int normal, int pressed,
            int disable) {
        StateListDrawable shape = new StateListDrawable();
        Drawable nor = normal == -1 ? null : context.getResources().getDrawable(normal);
        Drawable pre = pressed == -1 ? null : context.getResources().getDrawable(pressed);
        Drawable dis = disable == -1 ? null : context.getResources().getDrawable(disable);
        shape.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
                dis);// 两个状态的，
        shape.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                pre);
        shape.addState(new int[] { android.R.attr.state_focused }, dis);// 单个的状态
        shape.addState(new int[] { android.R.attr.state_pressed }, pre);
        // Reached only when neither pressed nor focused matched, so a plain enabled view shows the
        // normal drawable.
        shape.addState(new int[] { android.R.attr.state_enabled }, nor);
        shape.addState(new int[] {}, nor);// normal 放在最后一个
        return shape;
    }

    @Override
    public final void setTagId(String tagId) {
        super.setTagId(tagId);
        // The id is also kept locally. onVoteUpdate filters pushed updates on it, and the vote
        // message sent on a tap carries it.
        currentTag = tagId;
    }

    @Override
    public final void onSizeChanged(float w, float h) {
        height = h;
        // A height of 0 gives scale 0 and zero widths. setData then builds nothing, because it
        // checks height before building.
        scale = height / 375f;
        rootParams.width = (int) (225 * scale);
        rootLayout.setLayoutParams(rootParams);
        contentParams.width = (int) (225 * scale);
        contentLayout.setLayoutParams(contentParams);
        loadingParams.width = (int) (225 * scale);
        loadingLayout.setLayoutParams(loadingParams);
        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Tag id received through setTagId, or null before the first call.
     */
    private String currentTag = null;

    @Override
    public final void onVoteUpdate(VoteUpdate update) {
        // Pushes are ignored until the viewer has tapped a vote here. They are also ignored for
        // other tags or tools.
        if (alreadyVoting && update.getTagId().equals(currentTag)
                && update.getToolId().equals(reponse.getId())) {
            /*
             * 动态更新列表
             */
            int incomingTotal = 0;
            // Merging happens only when the pushed and held lists have the same number of options.
            // A push with a different count leaves everything untouched.
            if (reponse.getVoteInfo().getOptions().size() == update.getOptions().size()) {
                for (int i = 0; i < update.getOptions().size(); i++) {
                    // Each pushed count must parse as an int. Its sum becomes the total compared
                    // with totalVotes.
                    incomingTotal = incomingTotal + Integer.parseInt(update.getOptions().get(i).getCount());
                    // Options are matched by id, not by position, so the pushed order may differ
                    // from the held one. Both the count and the title are copied over.
                    for (int j = 0; j < reponse.getVoteInfo().getOptions().size(); j++) {
                        if (update.getOptions().get(i).getId()
                                .equals(reponse.getVoteInfo().getOptions().get(j).getId())) {
                            reponse.getVoteInfo().getOptions().get(j)
                                    .setCount(update.getOptions().get(i).getCount());
                            reponse.getVoteInfo().getOptions().get(j)
                                    .setTitle(update.getOptions().get(i).getTitle());
                        }
                    }
                }
                // Only a larger total triggers a redraw. An equal or smaller total still updates
                // reponse, but the screen is not rebuilt.
                if (incomingTotal > totalVotes) {
                    // Posting to the main looper runs the rebuild on the UI thread, whichever
                    // thread delivered the update.
                    new Handler(mContext.getMainLooper())
                            .post(new Runnable() {

                                @Override
                                public void run() {
                                    // Cleared first, as the vote tap does: showVoteList adds
                                    // voteAdImage again, and Android refuses a view that already
                                    // has a parent.
                                    contentLayout.removeAllViews();
                                    try {
                                        // isShow false rebuilds the rows without the slide-in
                                        // animation.
                                        showVoteList(reponse, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
            }
        }
    }

    @Override
    public final void setData(IvaSettings data) {
        if (height != 0) {
            // Removes the previous build, including voteAdImage, so it can be reattached.
            contentLayout.removeAllViews();
            voteAdUrl = null;
            if (data != null) {
                // A non-empty option list on the settings replaces the vote info's own options
                // before counting and drawing.
                if (data.getOptions().size() > 0) {
                    data.getVoteInfo().setOptions(data.getOptions());
                }
                reponse = data;
                totalVotes = 0;
                // Every count must parse as an int here, because this sum is not guarded.
                for (int i = 0; i < reponse.getVoteInfo().getOptions().size(); i++) {
                    totalVotes += Integer
                            .parseInt(reponse.getVoteInfo().getOptions().get(i)
                                    .getCount());
                }
                // The tool id is the key for the voted marker that onStop writes and that is read
                // just below.
                mTagId = data.getId();
                voteTagId = data.getId() + "_vote";
                // Zero is treated as not having voted, which keeps the buttons available while
                // voting is open.
                long lastVoted = PrefsUtil.getLong(mContext, mTagId, mTagId);
                /**
                 * 系统时间
                 */
                long now = System.currentTimeMillis();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // Formatting to whole seconds and parsing back drops milliseconds. A reading
                    // with 789 ms comes back with 0 ms.
                    currentDate = sdf1.parse(sdf1.format(now));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                /**
                 * 投票服务器结束时间
                 */
                String endTime = data.getVoteInfo().getVoteTime()
                        .getEndTime().replace("Z", " UTC");
                // The end time's trailing "Z" was replaced with " UTC", so the space and zone at
                // the end of this pattern match it.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS Z");

                try {
                    endDate = sdf.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 投票未结束且未投过票时展示投票按钮，否则展示投票结果
                if (!CommonUtils.isAfter(currentDate, endDate) && lastVoted == 0) {
                    try {
                        // Buttons appear only while the current time is not after the end time,
                        // according to CommonUtils.isAfter, and no voted marker is stored.
                        showVoteButtons(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resetting this makes onVoteUpdate and onStop ignore this tool until a vote
                    // tap sets it again.
                    alreadyVoting = false;
                } else {
                    try {
                        // Results with the slide-in animation. alreadyVoting is left as it was in
                        // this branch.
                        showVoteList(data, true);
                    } catch (Exception e) {
                    }
                }

            }
            /**
             * 投票广告
             */
            List<ResourceItem> resources = data != null ? data.getResourceItems() : null;
            // The ad image comes from the second resource item, so lists with fewer than two
            // resources leave the default icon in place.
            if (resources != null && resources.size() > 0) {
                if (resources.size() >= 2) {
                    String imageUrl = resources.get(1).getUrl();
                    if (resources.get(1).getMonitor() != null && !resources.get(1).getMonitor().getUrl().equals("")) {
                        // Each non-empty monitor URL goes to a UrlPinger on its own thread,
                        // keeping the request off the UI thread.
                        new Thread(new UrlPinger(this, resources.get(1).getMonitor().getUrl())).start();
                    }
                    if (resources.get(1).getExtraMonitor() != null
                            && !resources.get(1).getExtraMonitor().getUrl().equals("")) {
                        new Thread(new UrlPinger(this, resources.get(1).getExtraMonitor().getUrl())).start();
                    }
                    // Centre-crop fills the 190 by 76 ad slot without stretching.
                    voteAdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // Glide shows the default ad icon while the image loads.
                        Glide.with(mContext).load(imageUrl).placeholder(
                                ResourceUtils.getImageId(mContext, "venvy_iva_sdk_icon_vote_ad")).into(voteAdImage);
                    }
                }
            }
            List<LinkItem> switchs = data != null ? data.getLinks() : null;
            if (switchs != null && switchs.size() > 0) {
                // Only the first link is used. With no links, voteAdUrl stays null and the ad
                // ignores taps.
                voteAdUrl = switchs.get(0).getUrl();
            }
            // The listener reads voteAdUrl when tapped, so a later setData changes the target
            // without a new listener.
            voteAdImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (voteAdUrl != null) {
                        ViewUtils.openUrl(mContext, voteAdUrl);
                    }

                }
            });
        }
        // Runs even when height is 0, so the content layer shows whether or not anything was
        // built.
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // alreadyVoting is set only by a vote tap and cleared when setData shows buttons. So the
        // marker is written only for a tool the viewer voted on.
        if (!TextUtils.isEmpty(mTagId) && alreadyVoting) {
            // Stores a time under the tag id once the user has voted. Any later setData for the
            // same id then shows results instead of buttons.
            PrefsUtil.putLong(mContext, mTagId,
                    mTagId, System.currentTimeMillis());
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 500L);
    }
    /** 上一次投票按钮关联的TagId */
    private String voteTagId = null;

    /**
     * Draws the results view. isShow adds a slide-in animation to each row. It adds children to
     * contentLayout without clearing it, so callers empty contentLayout first.
     */
    private void showVoteList(final IvaSettings position, boolean isShow) {

        // 获取票数信息
        final VoteInfo titleVoteInfo = position.getVoteInfo();

        listBackground = new ImageView(mContext);
        // Half-transparent dark backdrop, 211 units wide and offset 15 units from the left, behind
        // the whole list.
        listBackground.setBackgroundColor(Color.parseColor("#801c1c1c"));

        android.widget.FrameLayout.LayoutParams listBackgroundParams = new android.widget.FrameLayout.LayoutParams(
                (int) (211 * scale), FrameLayout.LayoutParams.MATCH_PARENT);
        listBackgroundParams.leftMargin = (int) (15 * scale);
        listBackgroundParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(listBackground, listBackgroundParams);

        // 投票主图
        iconParams = new android.widget.FrameLayout.LayoutParams(
                (int) (190 * scale), (int) (76 * scale), Gravity.BOTTOM);
        iconParams.leftMargin = (int) (25 * scale);
        iconParams.rightMargin = (int) (10 * scale);
        iconParams.bottomMargin = 0;
        // Reattaches the shared ad view at the bottom of the card.
        contentLayout.addView(voteAdImage, iconParams);

        // 投票标题
        String toolTitle = position.getTitle();

        titleView = new TextView(mContext);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(toolTitle);
        titleView.setTextColor(Color.parseColor("#E6FFFFFF"));
        // The title gets at most two lines inside a band 50 units tall at the top.
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        android.widget.FrameLayout.LayoutParams mLayoutParam = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (int) (50 * scale));
        mLayoutParam.leftMargin = (int) (25 * scale);
        mLayoutParam.rightMargin = (int) (10 * scale);
        mLayoutParam.topMargin = (int) (4 * scale); // 为增加距离这里设置间距
        mLayoutParam.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, mLayoutParam);

        // 上箭头
        upArrow = new ImageView(mContext);
        upArrow.setClickable(true);
        // The up arrow uses the arrow-up image as its normal state and the other image when
        // pressed or focused.
        upArrow.setBackgroundDrawable(createStateDrawable(mContext,
                ResourceUtils.getImageId(mContext, "venvy_iva_sdk_arrow_up"), ResourceUtils.getImageId(mContext,
                        "venvy_iva_sdk_normal_arrow_up"), ResourceUtils.getImageId(mContext,
                        "venvy_iva_sdk_normal_arrow_up")));
        android.widget.FrameLayout.LayoutParams upArrowParams = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale));
        upArrowParams.topMargin = (int) (50 * scale);
        upArrowParams.leftMargin = (int) (15 * scale);
        upArrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upArrow, upArrowParams);
        // 上箭头点击区域
        upClickArea = new FrameLayout(mContext);
        upClickArea.setClickable(true);
        upClickArea.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams upClickParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        upClickParams.width = (int) (40 * scale);
        upClickParams.height = (int) (40 * scale);
        upClickParams.topMargin = (int) (25 * scale);
        upClickParams.leftMargin = (int) (15 * scale);
        upClickParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upClickArea, upClickParams);
        // 下箭头
        downArrow = new ImageView(mContext);
        downArrow.setClickable(true);
        downArrow.setBackgroundResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_normal_arrow_down"));

        android.widget.FrameLayout.LayoutParams downArrowParams = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale),
                Gravity.BOTTOM);
        downArrowParams.bottomMargin = (int) (91 * scale);
        downArrowParams.leftMargin = (int) (15 * scale);
        downArrowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(downArrow, downArrowParams);
        // 下箭头点击区域
        downClickArea = new FrameLayout(mContext);
        downClickArea.setClickable(true);
        downClickArea.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams downClickParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        downClickParams.width = (int) (40 * scale);
        downClickParams.height = (int) (40 * scale);
        downClickParams.bottomMargin = (int) (71 * scale);
        downClickParams.leftMargin = (int) (15 * scale);
        downClickParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(downClickArea, downClickParams);

        // In the results view, the up tap calls VoteScrollView.scrollUp. When that scroll reports
        // its end, the up arrow is shown and the down arrow hidden.
        upClickArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    voteScrollView.scrollUp(new OnScrollListener() {
                        public void end() {
                            upArrow.setVisibility(View.VISIBLE);
                            downArrow.setVisibility(View.INVISIBLE);
                        }
                    });
                } catch (Exception e) {
                }
            }

        });

        downClickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The down tap mirrors this, leaving only the down arrow visible at the end of the
                // scroll.
                voteScrollView.scrollDown(new OnScrollListener() {
                    public void end() {
                        upArrow.setVisibility(View.INVISIBLE);
                        downArrow.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        // A fresh scroll view is made on each build. It is 203 units tall, sits between the title
        // band and the ad area, and has no scroll bar.
        voteScrollView = new VoteScrollView(mContext);
        voteScrollView.setVerticalScrollBarEnabled(false);
        ViewUtils.setupScrollView(voteScrollView);

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams((int) (210 * scale),
                (int) (203 * scale));
        scrollParams.topMargin = (int) (62 * scale);
        scrollParams.leftMargin = (int) (15 * scale);
        scrollParams.bottomMargin = (int) (91 * scale);
        contentLayout.addView(voteScrollView, scrollParams);
        // scrollView的子view
        this.voteListContainer = new LinearLayout(mContext);
        voteListContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        voteScrollView.addView(voteListContainer, linearLayoutParams);

        // Position callbacks from the scroll view hide the arrow for an edge it has reached and
        // show both arrows in between.
        voteScrollView.setScrollViewListener(new ScrollViewListener() {

            @Override
            public void setWatchingTop() {
                upArrow.setVisibility(View.INVISIBLE);
                downArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void setWatching() {
                upArrow.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void setWatchingBottom() {
                upArrow.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.INVISIBLE);
            }

        });

        // 选项列表
        List<VoteOption> voteListItem = titleVoteInfo.getOptions();
        // 排序
        Collections.sort(voteListItem, new VoteItemComparator());
        // Taken after sorting, which reorders voteListItem in place.
        int voteItemsCount = voteListItem.size();
        // Four rows or fewer fit in the scroll area, so both arrows stay hidden, and their tap areas.
        if (voteItemsCount <= 4) {
            upArrow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.INVISIBLE);
            upClickArea.setVisibility(View.INVISIBLE);
            downClickArea.setVisibility(View.INVISIBLE);
        }

        // 获取票数总数
        int itemsTotals = 0;
        // The percentage base. A count that fails to parse contributes 0 instead of stopping the
        // build.
        for (int i = 0; i < voteItemsCount; i++) {
            int itemcount = 0;
            try {
                itemcount = Integer.parseInt(titleVoteInfo.getOptions()
                        .get(i).getCount());
            } catch (Exception e) {
            }
            itemsTotals = itemsTotals + itemcount;
        }
        // Locale.US keeps the decimal point a '.', so Float.parseFloat below can read the
        // formatted ratio back.
        DecimalFormat fnum = new DecimalFormat(".0000", new DecimalFormatSymbols(Locale.US));

        for (int i = 0; i < voteItemsCount; i++) {
            FrameLayout recycleItemLayout = new FrameLayout(mContext);
            RelativeLayout.LayoutParams recycleItemLinearParams = null;
            // The last row is 45.75 units tall, and the others are 52.75 units, which is 45.75
            // plus a 7-unit gap. At scale 1, four rows take 3 × 52 + 45 = 201 units, within the
            // 203-unit scroll area. With three rows, none takes the short height, so they total
            // 156.
            if ((i == 3 && voteItemsCount == 4)
                    || (voteItemsCount > 4 && i == voteItemsCount - 1)) {
                recycleItemLinearParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (45.75 * scale));
            } else {
                recycleItemLinearParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (52.75 * scale));
            }
            voteListContainer.addView(recycleItemLayout,
                    recycleItemLinearParams);
            FrameLayout recycleItemLayout1 = new FrameLayout(mContext);
            // The inner frame is fixed at 45.75 units, so the taller outer rows leave the gap
            // below it.
            recycleItemLayout.addView(
                    recycleItemLayout1,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) (45.75 * scale)));
            ImageView headerImage = null;
            headerImage = new ImageView(mContext);
            headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String imageUrl = null;
            imageUrl = titleVoteInfo.getOptions().get(i).getImageUrl();
            // DiskCacheStrategy.SOURCE keeps the downloaded source on disk. The small loading
            // image shows until it arrives.
            Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(
                    ResourceUtils.getImageId(mContext, "venvy_iva_sdk_small_loading")).into(headerImage);

            FrameLayout.LayoutParams headerImageParams = new FrameLayout.LayoutParams(
                    (int) (45.75 * scale) - 2, (int) (45.75 * scale) - 2);
            headerImageParams.leftMargin = (int) (10 * scale);
            headerImageParams.topMargin = 1;
            headerImageParams.bottomMargin = 1;
            recycleItemLayout1.addView(headerImage, headerImageParams);

            boolean alreadyVotedId = false;
            int backgroundColor = 0;
            Animation animation = null;
            // A stored string under the option id marks the option the viewer picked. The vote tap
            // writes it.
            alreadyVotedId = PrefsUtil.getString(mContext,
                    titleVoteInfo.getOptions().get(i).getId()) != null;
            if (alreadyVotedId) {
                // 选中
                backgroundColor = Color.parseColor("#ed6a29");
            } else {
                // A 10 ms alpha animation with fillAfter leaves unpicked option images at 40%
                // opacity.
                animation = new AlphaAnimation(1.0f, 0.4f);
                animation.setDuration(10);
                animation.setFillAfter(true);
                headerImage.startAnimation(animation);
                // Unpicked rows get a faint stroke, and the picked row gets the full orange
                // stroke.
                backgroundColor = Color.parseColor("#66ed6a29");
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            // 设置背景
            gradientDrawable.setStroke(1, backgroundColor);
            recycleItemLayout1.setBackgroundDrawable(gradientDrawable);
            // Only the first row gets this extra icon, at its bottom left.
            if (i == 0) {
                ImageView singleDimImage = new ImageView(mContext);
                singleDimImage.setImageResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_mgtv_icon_dim"));
                FrameLayout.LayoutParams singleDimItemCountParams = new FrameLayout.LayoutParams(
                        (int) (16 * scale), (int) (16 * scale));
                singleDimItemCountParams.gravity = Gravity.BOTTOM
                        | Gravity.LEFT;
                singleDimItemCountParams.leftMargin = (int) (39 * scale);
                recycleItemLayout1.addView(singleDimImage,
                        singleDimItemCountParams);
            }
            // 选项名称
            String addVoteItemName = null;
            TextView tv_voteItemName = new TextView(mContext);
            tv_voteItemName.getPaint().setFakeBoldText(true);
            addVoteItemName = voteListItem.get(i).getTitle();

            // Names longer than five characters show their first five followed by "...".
            if (addVoteItemName.length() > 5) {
                addVoteItemName = addVoteItemName.substring(0, 5) + "...";
            }
            tv_voteItemName.setText(addVoteItemName);
            tv_voteItemName.setTextColor(Color.parseColor("#EAEAEA"));
            tv_voteItemName.setSingleLine(true);
            tv_voteItemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            android.widget.FrameLayout.LayoutParams voteItemNameParams = new android.widget.FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, (int) (22 * scale));

            voteItemNameParams.leftMargin = (int) (76.02 * scale);
            voteItemNameParams.topMargin = (int) (4 * scale); // 为增加距离这里设置间距
            voteItemNameParams.rightMargin = (int) (10 * scale);
            voteItemNameParams.gravity = Gravity.LEFT | Gravity.TOP;
            recycleItemLayout1.addView(tv_voteItemName, voteItemNameParams);

            // 选项票数
            TextView itemCount = new TextView(mContext);
            itemCount.setGravity(Gravity.BOTTOM);
            tv_voteItemName.getPaint().setFakeBoldText(true);
            // Shows the count in the compact form from formatVoteCount.
            itemCount.setText(formatVoteCount(voteListItem.get(i)
                    .getCount()));
            itemCount.setTextColor(Color.parseColor("#EAEAEA"));
            itemCount.setLines(1);
            itemCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            FrameLayout.LayoutParams itemCountParams = new FrameLayout.LayoutParams((int) (160 * scale),
                    (int) (22 * scale));
            itemCountParams.leftMargin = (int) (76.02 * scale);
            itemCountParams.bottomMargin = (int) (4 * scale); // 为增加距离这里设置间距
            itemCountParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            recycleItemLayout1.addView(itemCount, itemCountParams);

            // 选项所占比例
            float percent = 0;
            // The row slides in from 210 scaled units to the left over 500 ms.
            if (isShow) {
                Animation translateAnimation = new TranslateAnimation(
                        (int) (-210 * scale), 0, 0, 0);
                translateAnimation.setDuration(500);
                final AnimationSet visitedItemAnimationSet = new AnimationSet(
                        true);
                visitedItemAnimationSet.addAnimation(translateAnimation);
                visitedItemAnimationSet.setFillEnabled(true);
                recycleItemLayout1.setAnimation(visitedItemAnimationSet);
                visitedItemAnimationSet.startNow();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 1000);
            }
            // With a total of zero, every row shows 0 rather than dividing by zero.
            if (itemsTotals != 0) {
                int itemcount = 0;
                try {
                    itemcount = Integer.parseInt(titleVoteInfo.getOptions()
                            .get(i).getCount());
                } catch (Exception e) {
                }
                // The ratio is rounded to four decimals by format and parse. For example, 1 vote
                // out of 3 gives ".3333", which becomes 0.3333 and then 33.33 below.
                percent = Float.parseFloat(fnum.format((float) itemcount / itemsTotals));
            }

            // 百分比
            PercentTextView percentView = new PercentTextView(mContext);
            // PercentTextView receives the share on a 0 to 100 scale.
            percentView.setPercent(percent * 100);
            percentView.prepare();
            percentView.start();
            percentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            percentView.setTextColor(Color.parseColor("#ffffff"));
            percentView.setLines(1);
            percentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            FrameLayout.LayoutParams percentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            percentParams.rightMargin = (int) (7 * scale);
            percentParams.bottomMargin = (int) (5 * scale);
            percentParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            recycleItemLayout1.addView(percentView, percentParams);
        }
    }

    /**
     * Turns a count string into a short label. Below 10000 it shows the plain count plus "票". Up
     * to 100000000 it shows ten-thousands with two decimals plus "万票", and beyond that
     * hundred-millions plus "亿票". For example, 25000 becomes "2.50万票" and 150000000 becomes
     * "1.50亿票".
     */
    private static String formatVoteCount(String itemCount) {
        String formatCount = "0";
        try {
            // A count that is not a number makes Long.valueOf throw. The catch then leaves the
            // label at "0".
            if (Long.valueOf(itemCount) < 10000) {
                formatCount = itemCount + "票";
            } else if (Long.valueOf(itemCount) >= 10000
                    && Long.valueOf(itemCount) < 100000000) {
                DecimalFormat df = new DecimalFormat("######0.00");
                double count = (double) Long.valueOf(itemCount)
                        / 10000;
                formatCount = df.format(count) + "万票";
            } else if (Long.valueOf(itemCount) >= 100000000) {
                DecimalFormat df = new DecimalFormat("#0.00");
                double count = (double) Long.valueOf(itemCount)
                        / 100000000;
                formatCount = df.format(count) + "亿票";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatCount;
    }

    /**
     * Slides the scroll view 210 scaled units to the right over 500 ms. This moves the list but
     * not the title, arrows or ad.
     */
    public final void slideOutList() {
        Animation translateAnimation = new TranslateAnimation(0, scale * 210, 0,
                0);
        translateAnimation.setDuration(500);
        final AnimationSet visitedItemAnimationSet = new AnimationSet(true);
        visitedItemAnimationSet.addAnimation(translateAnimation);
        visitedItemAnimationSet.setFillEnabled(true);
        voteScrollView.setAnimation(visitedItemAnimationSet);
        visitedItemAnimationSet.startNow();
    }
    /**
     * Draws the voting view: the same frame as the results view, but with a vote button on each
     * row and without sorting or percentages. Callers empty contentLayout before calling it.
     */
    private void showVoteButtons(final IvaSettings position) {
        // 获取票数信息
        final VoteInfo titleVoteInfo = position.getVoteInfo();

        listBackground = new ImageView(mContext);
        listBackground.setBackgroundColor(Color.parseColor("#801c1c1c"));

        android.widget.FrameLayout.LayoutParams listBackgroundParams = new android.widget.FrameLayout.LayoutParams(
                (int) (211 * scale), FrameLayout.LayoutParams.MATCH_PARENT);
        listBackgroundParams.leftMargin = (int) (15 * scale);
        listBackgroundParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(listBackground, listBackgroundParams);

        // 投票主图
        iconParams = new android.widget.FrameLayout.LayoutParams(
                (int) (190 * scale), (int) (76 * scale), Gravity.BOTTOM);
        iconParams.leftMargin = (int) (25 * scale);
        iconParams.rightMargin = (int) (10 * scale);
        iconParams.bottomMargin = 0;
        contentLayout.addView(voteAdImage, iconParams);

        // 投票标题
        String toolTitle = position.getTitle();

        titleView = new TextView(mContext);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(toolTitle);
        titleView.setTextColor(Color.parseColor("#E6FFFFFF"));
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        android.widget.FrameLayout.LayoutParams mLayoutParam = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (int) (50 * scale));
        mLayoutParam.leftMargin = (int) (25 * scale);
        mLayoutParam.rightMargin = (int) (10 * scale);
        mLayoutParam.topMargin = (int) (4 * scale); // 为增加距离这里设置间距
        mLayoutParam.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, mLayoutParam);

        // 上箭头
        upArrow = new ImageView(mContext);
        upArrow.setClickable(true);
        upArrow.setBackgroundDrawable(createStateDrawable(mContext,
                ResourceUtils.getImageId(mContext, "venvy_iva_sdk_arrow_up"), ResourceUtils.getImageId(mContext,
                        "venvy_iva_sdk_normal_arrow_up"), ResourceUtils.getImageId(mContext,
                        "venvy_iva_sdk_normal_arrow_up")));
        android.widget.FrameLayout.LayoutParams upArrowParams = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale));
        upArrowParams.topMargin = (int) (50 * scale);
        upArrowParams.leftMargin = (int) (15 * scale);
        upArrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upArrow, upArrowParams);
        // 上箭头点击区域
        upClickArea = new FrameLayout(mContext);
        upClickArea.setClickable(true);
        upClickArea.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams upClickParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        upClickParams.width = (int) (40 * scale);
        upClickParams.height = (int) (40 * scale);
        upClickParams.topMargin = (int) (25 * scale);
        upClickParams.leftMargin = (int) (15 * scale);
        upClickParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(upClickArea, upClickParams);
        // 下箭头
        downArrow = new ImageView(mContext);
        downArrow.setClickable(true);
        downArrow.setBackgroundResource(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_normal_arrow_down"));

        android.widget.FrameLayout.LayoutParams downArrowParams = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) (8 * scale),
                Gravity.BOTTOM);
        downArrowParams.bottomMargin = (int) (91 * scale);
        downArrowParams.leftMargin = (int) (15 * scale);
        downArrowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(downArrow, downArrowParams);
        // 下箭头点击区域
        downClickArea = new FrameLayout(mContext);
        downClickArea.setClickable(true);
        downClickArea.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams downClickParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        downClickParams.width = (int) (40 * scale);
        downClickParams.height = (int) (40 * scale);
        downClickParams.bottomMargin = (int) (71 * scale);
        downClickParams.leftMargin = (int) (15 * scale);
        downClickParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(downClickArea, downClickParams);

        upClickArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Unlike the results view, the arrows here scroll by a fixed 70 scaled units,
                    // about one 52.75-unit row plus part of the next.
                    voteScrollView.smoothScrollBy(0, -(int) (70 * scale));
                } catch (Exception e) {
                }
            }

        });

        downClickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                voteScrollView.smoothScrollBy(0, (int) (70 * scale));
            }
        });

        voteScrollView = new VoteScrollView(mContext);
        voteScrollView.setVerticalScrollBarEnabled(false);
        ViewUtils.setupScrollView(voteScrollView);

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams((int) (210 * scale),
                (int) (203 * scale));
        scrollParams.topMargin = (int) (62 * scale);
        scrollParams.leftMargin = (int) (15 * scale);
        scrollParams.bottomMargin = (int) (91 * scale);
        contentLayout.addView(voteScrollView, scrollParams);
        // scrollView的子view
        this.voteListContainer = new LinearLayout(mContext);
        voteListContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        voteScrollView.addView(voteListContainer, linearLayoutParams);

        voteScrollView.setScrollViewListener(new ScrollViewListener() {

            @Override
            public void setWatchingTop() {
                upArrow.setVisibility(View.INVISIBLE);
                downArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void setWatching() {
                upArrow.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void setWatchingBottom() {
                upArrow.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.INVISIBLE);
            }

        });

        // 选项列表
        List<VoteOption> voteListItem = titleVoteInfo.getOptions();
        // Rows keep the order the options arrive in, because this view does not sort.
        int voteItemsCount = titleVoteInfo.getOptions().size();
        // Four rows or fewer fit in the scroll area, so both arrows stay hidden, and their tap areas.
        if (voteItemsCount <= 4) {
            upArrow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.INVISIBLE);
            upClickArea.setVisibility(View.INVISIBLE);
            downClickArea.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < voteItemsCount; i++) {
            FrameLayout recycleItemLayout = new FrameLayout(mContext);
            RelativeLayout.LayoutParams recycleItemLinearParams = null;
            if ((i == 3 && voteItemsCount == 4)
                    || (voteItemsCount > 4 && i == voteItemsCount - 1)) {
                recycleItemLinearParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (45.75 * scale));
            } else {
                recycleItemLinearParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (52.75 * scale));
            }
            voteListContainer.addView(recycleItemLayout,
                    recycleItemLinearParams);
            FrameLayout recycleItemLayout1 = new FrameLayout(mContext);
            recycleItemLayout.addView(
                    recycleItemLayout1,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) (45.75 * scale)));
            ImageView headerImage = null;
            headerImage = new ImageView(mContext);
            headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String imageUrl = null;
            imageUrl = titleVoteInfo.getOptions().get(i).getImageUrl();
            Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(ResourceUtils.getImageId(mContext, "venvy_iva_sdk_small_loading")).into(headerImage);

            FrameLayout.LayoutParams headerImageParams = new FrameLayout.LayoutParams(
                    (int) (45.75 * scale) - 2, (int) (45.75 * scale) - 2);
            headerImageParams.leftMargin = (int) (10 * scale);
            headerImageParams.topMargin = 1;
            headerImageParams.bottomMargin = 1;
            recycleItemLayout1.addView(headerImage, headerImageParams);

            int backgroundColor = 0;
            // Every row gets the faint stroke, since no option is picked yet.
            backgroundColor = Color.parseColor("#66ed6a29");
            GradientDrawable gradientDrawable = new GradientDrawable();
            // 设置背景
            gradientDrawable.setStroke(1, backgroundColor);
            recycleItemLayout1.setBackgroundDrawable(gradientDrawable);

            // 选项名称
            String addVoteItemName = null;
            TextView tv_voteItemName = new TextView(mContext);
            tv_voteItemName.getPaint().setFakeBoldText(true);
            addVoteItemName = voteListItem.get(i).getTitle();

            if (addVoteItemName.length() > 5) {
                // In this view a name longer than five characters keeps only its first four,
                // followed by "...".
                addVoteItemName = addVoteItemName.substring(0, 4) + "...";
            }
            tv_voteItemName.setText(addVoteItemName);
            tv_voteItemName.setTextColor(Color.parseColor("#EAEAEA"));
            tv_voteItemName.setSingleLine(true);
            tv_voteItemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            android.widget.FrameLayout.LayoutParams voteItemNameParams = new android.widget.FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, (int) (22 * scale));

            voteItemNameParams.leftMargin = (int) (76.02 * scale);
            voteItemNameParams.topMargin = (int) (4 * scale); // 为增加距离这里设置间距
            voteItemNameParams.rightMargin = (int) (10 * scale);
            voteItemNameParams.gravity = Gravity.LEFT | Gravity.TOP;
            recycleItemLayout1.addView(tv_voteItemName, voteItemNameParams);

            // 选项票数
            TextView itemCount = new TextView(mContext);
            itemCount.setGravity(Gravity.BOTTOM);
            tv_voteItemName.getPaint().setFakeBoldText(true);
            itemCount.setText("????\u7968");
            itemCount.setTextColor(Color.parseColor("#EAEAEA"));
            itemCount.setLines(1);
            itemCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            FrameLayout.LayoutParams itemCountParams = new FrameLayout.LayoutParams(
                    (int) (160 * scale), (int) (22 * scale));
            itemCountParams.leftMargin = (int) (76.02 * scale);
            itemCountParams.bottomMargin = (int) (4 * scale); // 为增加距离这里设置间距
            itemCountParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            recycleItemLayout1.addView(itemCount, itemCountParams);

            // 投票
            TextView tagName = new TextView(mContext);
            // The vote button is a 48 by 20 rounded, filled orange label at the bottom right of
            // the row, where the results view shows the percentage.
            tagName.setGravity(Gravity.CENTER);
            tagName.setClickable(true);
            tagName.setText("投票");
            tagName.setTextColor(Color.parseColor("#EAEAEA"));
            tagName.setLines(1);
            tagName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            GradientDrawable gradientDrawable1 = new GradientDrawable();
            gradientDrawable1.setCornerRadius(5);
            // 设置背景
            gradientDrawable1.setStroke(1, Color.parseColor("#ed6a29"));
            gradientDrawable1.setColor(Color.parseColor("#ed6a29"));
            tagName.setBackgroundDrawable(gradientDrawable1);

            FrameLayout.LayoutParams tagNameParams = new FrameLayout.LayoutParams(
                    (int) (48 * scale), (int) (20 * scale));
            tagNameParams.rightMargin = (int) (7 * scale);
            tagNameParams.bottomMargin = (int) (5 * scale);
            tagNameParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            recycleItemLayout1.addView(tagName, tagNameParams);
            int currentCount = 0;
            try {
                currentCount = Integer.parseInt(titleVoteInfo.getOptions().get(i)
                        .getCount());
            } catch (Exception ex) {
            }
            // 投票后该选项的票数
            final String httpUrl = "" + (currentCount + 1);
            // Captured so the click handler can find its option after the loop has moved on.
            final int itemNumber = i;

            tagName.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Records the vote locally before anything is sent. The option's count becomes
                    // the precomputed value, and the option id is stored as the picked marker that
                    // showVoteList reads.
                    VoteOption chosen = titleVoteInfo.getOptions().get(itemNumber);
                    chosen.setCount(httpUrl);
                    // Enables onVoteUpdate for this tool and makes onStop store the per-tool voted
                    // marker.
                    alreadyVoting = true;
                    // The chosen option is kept (its marker in the result list) and the vote is sent.
                    PrefsUtil.putString(mContext, chosen.getId(), chosen.getId());
                    // linkForwardListener comes from the base class. When it is null, no message
                    // is sent, but the local count and markers still change.
                    if (linkForwardListener != null) {
                        linkForwardListener.onLinkForward("{\"type\":\"vote\",\"tagId\":\"" + currentTag + "\",\"toolId\":\""
                                + position.getId() + "\",\"optionId\":\"" + chosen.getId() + "\"}");
                    }
                    // Emptying the layout removes the button rows and detaches voteAdImage before
                    // the results view reattaches it.
                    contentLayout.removeAllViews();
                    try {
                        // Results are shown with the slide-in, and the picked option appears
                        // highlighted through the marker stored above.
                        showVoteList(position, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
