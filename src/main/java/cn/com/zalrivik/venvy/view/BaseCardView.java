package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.update.VoteUpdate;

/**
 * The cloud window: a card that slides in at one side of the video when a tag is tapped. It covers the
 * overlay while open; a tap beside the card closes it. Subclasses attach their content (attachContent or
 * addCardView), size it from the video height in resize/onSizeChanged(float, float), and take their data
 * in setData/loadAd/bindCard. The card is sized when it is placed (setPosition), before its data comes.
 */
public class BaseCardView extends RelativeLayout {
    protected Context cardContext;
    protected Context mContext;
    protected String cardTagId;
    protected ActionEventListener actionEventListener;
    protected LinkClickListener linkClickListener;
    protected LinkForwardListener linkForwardListener;
    protected CloseEventListener closeEventListener;
    protected ShowListener showListener;
    private View content;
    private int gravity = Gravity.RIGHT;

    public BaseCardView(Context context) {
        super(context);
        cardContext = context;
        mContext = context;
        setVisibility(GONE);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseCloudWindow();
            }
        });
    }

    /** The card's content; it keeps its own width and fills the height at the card's side. */
    public void attachContent(View view, RelativeLayout.LayoutParams params) {
        content = view;
        view.setClickable(true);
        addView(view, params);
        placeContent();
    }

    public void addCardView(View view, RelativeLayout.LayoutParams params) {
        attachContent(view, params);
    }

    private void placeContent() {
        if (content == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.addRule(gravity == Gravity.LEFT ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        content.setLayoutParams(params);
    }

    /** The overlay's size reached the card (width, height in px). */
    public void resize(float width, float height) {
        onSizeChanged(width, height);
    }

    public void onSizeChanged(float width, float height) {
    }

    /** The card was sized; its data comes through setData. */
    protected void loadData() {
    }

    public void applyLayout() {
        requestLayout();
    }

    public void setData(IvaSettings settings) {
        loadAd(settings);
    }

    public void loadAd(IvaSettings settings) {
    }

    public void bindCard(IvaSettings settings, int type) {
        setData(settings);
    }

    public void loadIcon(String url) {
    }

    public void setTagId(String tagId) {
        cardTagId = tagId;
    }

    public void onVoteUpdate(VoteUpdate update) {
    }

    public void updateCoupon(String text, String imageUrl) {
    }

    public void resetLikeHint() {
    }

    /** The service's answer to the data this card forwarded. */
    public void showAnswer(String words) {
    }

    /**
     * Opens the card at the side given by gravity (Gravity.LEFT, else right), sized to the overlay,
     * sliding in from that side; angle is the slide's start offset in degrees of a half turn (0 = from
     * the card's own width).
     */
    public void setPosition(int gravity, int angle) {
        this.gravity = gravity;
        placeContent();
        setVisibility(VISIBLE);
        View parent = (View) getParent();
        if (parent != null && parent.getHeight() > 0) {
            resize(parent.getWidth(), parent.getHeight());
        }
        if (content != null) {
            float from = gravity == Gravity.LEFT ? -1f : 1f;
            TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from * (1f + angle / 180f),
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            in.setDuration(300);
            content.startAnimation(in);
        }
        onShow();
    }

    public boolean isActive() {
        return getVisibility() == VISIBLE;
    }

    public void onCloseCloudWindow() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        onStop();
        if (closeEventListener != null) {
            closeEventListener.onClose();
        }
    }

    public void onStop() {
    }

    public void onShow() {
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public void setActionEventListener(ActionEventListener listener) {
        actionEventListener = listener;
    }

    public void setLinkClickListener(LinkClickListener listener) {
        linkClickListener = listener;
    }

    public void setLinkForwardListener(LinkForwardListener listener) {
        linkForwardListener = listener;
    }

    public void setCloseEventListener(CloseEventListener listener) {
        closeEventListener = listener;
    }

    public void setShowListener(ShowListener listener) {
        showListener = listener;
    }
}
