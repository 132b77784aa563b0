/*
 * Root overlay that stacks, bottom to top, a hidden-chain layer, a bottom layer, a show-chain
 * layer, the hint bubble, the tag chat container and one card window. showCloudWindow swaps in the
 * card that matches an ivaType. The same ivaType then selects how showTagContent, setCloudText,
 * setCloudLabel and updateCouponWindow feed that card. Events from the card and the container
 * return through adapter classes that read this view's package-private listener fields when they
 * fire. The remaining methods add, remove, clear, show or hide the views in each layer.
 */
package cn.com.zalrivik.venvy.overlay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.iva.ChatInputLayout;
import cn.com.zalrivik.venvy.model.update.VoteUpdate;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.util.NetworkUtils;
import cn.com.zalrivik.venvy.view.AdContainer;
import cn.com.zalrivik.venvy.view.BaseCardView;
import cn.com.zalrivik.venvy.view.CouponCardView;
import cn.com.zalrivik.venvy.view.ImageAdView;
import cn.com.zalrivik.venvy.view.LikeAdView;
import cn.com.zalrivik.venvy.view.LiveCardView;
import cn.com.zalrivik.venvy.view.NoticeCardView;
import cn.com.zalrivik.venvy.view.ProductCardView;
import cn.com.zalrivik.venvy.view.ShowListener;
import cn.com.zalrivik.venvy.view.TagCardView;
import cn.com.zalrivik.venvy.view.VoteCardView;
import cn.com.zalrivik.venvy.view.WebAdView;

/**
 * <p>
 * 云窗放置的View类
 */
public final class ShowTagLayout extends RelativeLayout {
    private Context mContext;
    private HintBubbleView hintView;
    /**
     * Starts as a plain BaseCardView and is replaced by showCloudWindow, which adds it back as the
     * topmost child.
     */
    private BaseCardView cloudWindow;
    private ChatInputLayout tagContainer;
    private RelativeLayout hideChainLayer;
    private RelativeLayout showChainLayer;
    /**
     * Package-private so that ClearBottomLayerRunnable can empty it.
     */
    RelativeLayout bottomLayer;

    /**
     * Read by the adapters at event time; a null field turns that event into a no-op.
     */
    SearchListener searchListener;
    EventListener eventListener;
    LinkListener linkListener;
    CloseListener closeListener;
    ForwardListener forwardListener;
    ActionListener actionListener;
    ShowListener showListener;
    /**
     * Zero until showHint first accepts a hint.
     */
    long lastShowTime = 0;

    public ShowTagLayout(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        hideChainLayer = new RelativeLayout(mContext);
        hideChainLayer.setBackgroundColor(Color.TRANSPARENT);
        hideChainLayer.setId(900);
        hideChainLayer.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        showChainLayer = new RelativeLayout(mContext);
        showChainLayer.setBackgroundColor(Color.TRANSPARENT);
        showChainLayer.setId(800);
        bottomLayer = new RelativeLayout(mContext);
        bottomLayer.setBackgroundColor(Color.TRANSPARENT);
        hintView = new HintBubbleView(mContext);
        hintView.setTag(1234);
        hintView.setVisibility(GONE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(ALIGN_PARENT_LEFT);
        hintParams.addRule(ALIGN_PARENT_TOP);
        hintParams.setMargins(20, 20, 0, 0);
        // Offline state is read only here: the layout starts INVISIBLE when offline and VISIBLE
        // otherwise.
        boolean isOffline = NetworkUtils.isOffline(context);
        cloudWindow = new BaseCardView(mContext);
        tagContainer = new ChatInputLayout(mContext);
        // Container sends go to searchListener and logo clicks go to eventListener.
        tagContainer.setSendListener(new TagInfoListenerAdapter(this));
        tagContainer.setLogoListener(new TagEventAdapter(this));
        // The order of adding fixes the drawing order, so hideChainLayer draws lowest and
        // cloudWindow draws on top.
        addView(hideChainLayer);
        addView(bottomLayer);
        addView(showChainLayer);
        addView(hintView);
        addView(tagContainer);
        addView(cloudWindow);
        // The three layers fill this view, and the hint sits 20 px from its top-left corner.
        hintView.setLayoutParams(hintParams);
        showChainLayer.setLayoutParams(params);
        bottomLayer.setLayoutParams(params);
        hideChainLayer.setLayoutParams(params);
        setLayoutParams(params);
        if (isOffline) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);

        }
    }

    /**
     * Closes the card only for the ivaType values that showCloudWindow handles; any other code is
     * ignored.
     */
    public final void closeByErrorCode(int errorCode) {
        if (8 == errorCode || 9 == errorCode || 101 == errorCode
                || 102 == errorCode || 103 == errorCode
                || 4 == errorCode || 5 == errorCode || 104 == errorCode
                || 10004 == errorCode) {
            cloudWindow.onCloseCloudWindow();
        } else if (1 == errorCode) {
            cloudWindow.onCloseCloudWindow();
        }

    }

    /**
     * Posts the change to this view's queue, so it applies after work already queued and may be
     * requested from another thread.
     */
    public final void setVisibilityDeferred(int visibility) {
        post(new SetVisibilityRunnable(this, visibility));
    }

    /**
     * ViewGroup.getChildAt returns null for an index out of range; a new detached View is returned
     * only when the layer is null.
     */
    public final View getBottomChildAt(int index) {
        if (null != bottomLayer) {
            return bottomLayer.getChildAt(index);
        }
        return new View(mContext);
    }

    public final View getShowChildAt(int index) {
        if (null != showChainLayer) {
            return showChainLayer.getChildAt(index);
        }
        return new View(mContext);
    }

    /**
     * Picks the card for ivaType: 5 gives VoteCardView when voteType is 1 and ProductCardView
     * otherwise, and 104 gives LiveCardView only when liveModule is 1. Any other ivaType keeps the
     * old card, which is removed and added back. Each call then attaches new adapters, adds the
     * card on top and positions it.
     */
    public final void showCloudWindow(int gravity, int angle, int ivaType, int voteType, int liveModule) {
        removeView(cloudWindow);
        if (8 == ivaType) {
            cloudWindow = new WebAdView(mContext);
        } else if (101 == ivaType || 102 == ivaType || 103 == ivaType) {
            cloudWindow = new AdContainer(mContext);
        } else if (4 == ivaType) {
            cloudWindow = new ImageAdView(mContext);
        } else if (5 == ivaType) {
            if (voteType == 1) {
                cloudWindow = new VoteCardView(mContext);
            } else {
                cloudWindow = new ProductCardView(mContext);
            }
        } else if (104 == ivaType) {
            if (liveModule == 1) {
                cloudWindow = new LiveCardView(mContext);
            } else {
                cloudWindow = new TagCardView(mContext);
            }
        } else if (10004 == ivaType) {
            cloudWindow = new CouponCardView(mContext);
        } else if (1 == ivaType) {
            cloudWindow = new NoticeCardView(mContext);
        } else if (9 == ivaType) {
            cloudWindow = new LikeAdView(mContext);
        }

        cloudWindow.setActionEventListener(new ActionEventAdapter(this));
        cloudWindow.setLinkClickListener(new LinkClickAdapter(this));
        cloudWindow.setLinkForwardListener(new LinkForwardAdapter(this));
        cloudWindow.setCloseEventListener(new CloseEventAdapter(this));
        cloudWindow.setShowListener(new ShowStateAdapter(this));
        addView(cloudWindow);
        if (null != cloudWindow) {
            cloudWindow.setPosition(gravity, angle);
        }
    }

    /**
     * Accepts the first call, then only calls made over 60 000 ms after the last accepted one.
     * HintBubbleView adds its own 10 s limit, so the text may change without animating if a tap or
     * showHintNow expanded it recently.
     */
    public final void showHint(int proType, String content) {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastShowTime == 0) {
            hintView.setText(content);
            hintView.showHint(proType);
            lastShowTime = currentTimeMillis;
        } else if (currentTimeMillis - lastShowTime > 1000 * 60) {
            hintView.setText(content);
            hintView.showHint(proType);
            lastShowTime = currentTimeMillis;
        }
    }

    /**
     * Only ivaType 10004 passes its text and image URL on to the current card.
     */
    public final void updateCouponWindow(int ivaType, String text, String imageUrl) {
        if (10004 == ivaType) {
            cloudWindow.updateCoupon(text, imageUrl);
        }
    }

    /**
     * Types 101 to 103 call bindCard with ivaType, type 4 calls bindCard with proType, and the
     * other listed types call setData. Null settings and unlisted types do nothing. The card must
     * come from showCloudWindow with the same ivaType.
     */
    public final void showTagContent(IvaSettings ivaSettings, int ivaType, int proType) {
        if (null != ivaSettings) {
            if (8 == ivaType) {
                cloudWindow.setData(ivaSettings);
            } else if (9 == ivaType) {
                cloudWindow.setData(ivaSettings);
            } else if (101 == ivaType || 102 == ivaType
                    || 103 == ivaType) {
                cloudWindow.bindCard(ivaSettings, ivaType);
            } else if (4 == ivaType) {
                cloudWindow.bindCard(ivaSettings, proType);
            } else if (5 == ivaType) {
                cloudWindow.setData(ivaSettings);
            } else if (104 == ivaType) {
                cloudWindow.setData(ivaSettings);
            } else if (10004 == ivaType) {
                cloudWindow.setData(ivaSettings);
            } else if (1 == ivaType) {
                cloudWindow.setData(ivaSettings);
            }
        }
    }

    /**
     * The setters only store the reference; a later call replaces the earlier one, and null
     * disables the event.
     */
    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    public final void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public final void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public final void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public final void setForwardListener(ForwardListener listener) {
        this.forwardListener = listener;
    }

    public final void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Loads an icon URL only for ivaType 101 to 103, 8 or 1; a null or empty URL or a null card
     * changes nothing.
     */
    public final void setCloudText(String url, int ivaType) {
        switch (ivaType) {
            case 101:
            case 102:
            case 103:
                if (cloudWindow == null || TextUtils.isEmpty(url)) {
                    return;
                }
                cloudWindow.loadIcon(url);
                break;
            case 8:
                if (cloudWindow == null || TextUtils.isEmpty(url)) {
                    return;
                }
                cloudWindow.loadIcon(url);
                break;
            case 1:
                if (cloudWindow != null && !TextUtils.isEmpty(url)) {
                    cloudWindow.loadIcon(url);
                }
                break;
            default:
                break;
        }
    }

    public final void loadHintImage(String imageUrl) {
        hintView.loadHintImage(imageUrl);
    }

    public final void setCloudData(VoteUpdate cloudInfo) {
        if (cloudWindow != null) {
            cloudWindow.onVoteUpdate(cloudInfo);
        }
    }

    /**
     * The service's words on what the open card forwarded.
     */
    public final void setCloudAnswer(String words) {
        if (cloudWindow != null) {
            cloudWindow.showAnswer(words);
        }
    }

    /**
     * Only ivaType 4 or 5 sets a tag id on the card.
     */
    public final void setCloudLabel(int ivaType, String tagId) {
        if (4 == ivaType) {
            cloudWindow.setTagId(tagId);
        } else if (5 == ivaType) {
            cloudWindow.setTagId(tagId);
        }
    }

    public final void addContainerView(View holderView) {
        if (null != tagContainer && null != holderView) {
            tagContainer.addMessageView(holderView);
        }
    }

    public final void removeContainerView(View holderView) {
        if (null != tagContainer && null != holderView) {
            tagContainer.removeMessageView(holderView);
        }
    }

    /**
     * Bypasses both the 60 s and the 10 s limits, and needs only 1080 ms since the bubble last
     * closed.
     */
    public final void showHintNow() {
        hintView.showHintIfIdle();
    }

    public final void hideTagContainer() {
        if (tagContainer != null) {
            tagContainer.setVisibility(GONE);
        }
    }

    public final void showTagContainer() {
        if (tagContainer != null) {
            tagContainer.setVisibility(VISIBLE);
        }
    }

    public final boolean isCloudActive() {
        return cloudWindow.isActive();
    }

    /**
     * Empties the chat messages and all three layers; the card and the hint bubble are left alone.
     */
    public final void clearAllLayers() {
        if (tagContainer != null) {
            tagContainer.clearMessages();
        }
        if (showChainLayer != null) {
            showChainLayer.removeAllViews();
        }
        if (null != bottomLayer) {
            bottomLayer.removeAllViews();
        }
        if (hideChainLayer != null) {
            hideChainLayer.removeAllViews();
        }
    }

    /**
     * Empties the layer only when the posted task runs, so views added on the same thread before
     * then are removed too.
     */
    public final void clearBottomLayer() {
        if (null != bottomLayer) {
            bottomLayer.post(new ClearBottomLayerRunnable(this));
        }
    }

    public final void stopTagContainer() {
        if (tagContainer != null) {
            tagContainer.clearMessages();
        }
    }

    public final void resetCloud() {
        if (cloudWindow != null) {
            cloudWindow.onStop();
        }
    }

    public final int getShowChildCount() {
        if (null != showChainLayer) {
            return showChainLayer.getChildCount();
        }
        return 0;
    }

    public final int getBottomChildCount() {
        if (null != bottomLayer) {
            return bottomLayer.getChildCount();
        }
        return 0;
    }

    /**
     * Each layer add and remove prints and swallows any exception, for example the
     * IllegalStateException that addView throws for a view that already has a parent, so callers
     * are not told of a failure.
     */
    public final void addHideChainView(View view) {
        try {
            hideChainLayer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeHideChainView(View view) {
        try {
            hideChainLayer.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addShowChainView(View view) {
        try {
            showChainLayer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addBottomView(View view) {
        try {
            bottomLayer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeShowChainView(View view) {
        try {
            showChainLayer.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeBottomView(View view) {
        try {
            bottomLayer.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onCloseHideChain() {
        if (hideChainLayer != null) {
            hideChainLayer.setVisibility(GONE);
        }
    }

    /**
     * The show-chain and bottom layers are hidden and shown together.
     */
    public final void onCloseShowChain() {
        if (showChainLayer != null) {
            showChainLayer.setVisibility(GONE);
        }
        if (null != bottomLayer) {
            bottomLayer.setVisibility(GONE);
        }
    }

    /**
     * Changes only the bubble's visibility; its pending auto-close still runs.
     */
    public final void onCloseWindmill() {
        hintView.setVisibility(GONE);
    }

    public final void onOpenHideChain() {
        if (hideChainLayer != null) {
            hideChainLayer.setVisibility(VISIBLE);
        }
    }

    public final void onOpenShowChain() {
        if (showChainLayer != null) {
            showChainLayer.setVisibility(VISIBLE);
        }
        if (null != bottomLayer) {
            bottomLayer.setVisibility(VISIBLE);
        }
    }

    public final void onOpenWindmill() {
        hintView.setVisibility(VISIBLE);
    }
}
