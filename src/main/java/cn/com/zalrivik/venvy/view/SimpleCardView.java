package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.dialog.AnimType;
import cn.com.zalrivik.venvy.dialog.BaseDialog;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.model.tag.IvaSettings;
import cn.com.zalrivik.venvy.model.tag.LinkItem;
import cn.com.zalrivik.venvy.model.tag.ResourceItem;
import cn.com.zalrivik.venvy.util.ResourceUtils;

/**
 * A card of picture, title, description and an action button (the cards of info, product, figure/site/
 * goods, red-packet and coupon tags). The card is 215 design units wide (scale = height / 375). The
 * button opens the card's link (in its detail dialog, else through the overlay's link listener), else it
 * forwards the card's data.
 */
class SimpleCardView extends BaseCardView {
    final LinearLayout panel;
    final ImageView picture;
    final TextView titleText;
    final TextView descText;
    final TextView actionButton;
    IvaSettings settings;
    String link;
    int cardType;

    SimpleCardView(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(0xE6FFFFFF);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_card_default"));
        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setTextColor(Color.BLACK);
        descText = new TextView(context);
        descText.setTextSize(13);
        descText.setTextColor(Color.DKGRAY);
        actionButton = new TextView(context);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setText(buttonText());
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
        panel.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        panel.addView(titleText);
        panel.addView(descText);
        panel.addView(actionButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        attachContent(panel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    String buttonText() {
        return "查看详情";
    }

    /** The BaseDialog type the card's link opens in (1 product panel, 3 link page, 4 card page; the
     * dialog gets the card's title, text and pictures), or 0: the overlay's web page. */
    int detailDialog() {
        return 0;
    }

    @Override
    public void resize(float width, float height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        params.width = (int) (215 * height / 375f);
        panel.setLayoutParams(params);
        try {
            actionButton.setBackgroundColor(Color.parseColor(ThemeColor.getColor()));
        } catch (Exception ignored) {
            actionButton.setBackgroundColor(Color.GRAY);
        }
        super.resize(width, height);
    }

    @Override
    public void setData(IvaSettings settings) {
        this.settings = settings;
        // The card's tag id: setCloudLabel gives it to types 4 and 5 only; the tag's id (settings) is
        // the one the tap passes there.
        if (cardTagId == null) {
            cardTagId = settings.getId();
        }
        titleText.setText(settings.getTitle());
        descText.setText(settings.getDescription());
        String image = firstUrl(settings.getResourceItems());
        if (TextUtils.isEmpty(image)) {
            image = firstUrl(settings.getIconList());
        }
        if (!TextUtils.isEmpty(image)) {
            Glide.with(cardContext).load(image).into(picture);
        }
        link = null;
        if (settings.getLinkInfo() != null) {
            link = settings.getLinkInfo().getPrimaryUrl();
            if (TextUtils.isEmpty(link)) {
                link = settings.getLinkInfo().getFallbackUrl();
            }
        }
        List<LinkItem> links = settings.getLinks();
        if (TextUtils.isEmpty(link) && links != null && !links.isEmpty()) {
            link = links.get(0).getUrl();
        }
    }

    @Override
    public void bindCard(IvaSettings settings, int type) {
        cardType = type;
        setData(settings);
    }

    @Override
    public void loadIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(cardContext).load(url).into(picture);
        }
    }

    /** The answer to a grab or a taking shows in place of the card's text. */
    @Override
    public void showAnswer(String words) {
        descText.setText(words);
    }

    private static String firstUrl(List<ResourceItem> items) {
        return items == null || items.isEmpty() ? null : items.get(0).getUrl();
    }

    /** The card's button: its link when it has one, else its data is forwarded to the server. */
    void onAction() {
        if (actionEventListener != null) {
            actionEventListener.onAction();
        }
        if (!TextUtils.isEmpty(link) && detailDialog() != 0) {
            BaseDialog dialog = BaseDialog.create(cardContext, detailDialog());
            List<String> pictures = new ArrayList<>();
            if (settings.getResourceItems() != null) {
                for (ResourceItem item : settings.getResourceItems()) {
                    pictures.add(item.getUrl());
                }
            }
            dialog.setContent(settings.getTitle(), settings.getDescription(), pictures);
            dialog.setUrl(link);
            dialog.useDefaultDuration().setTransition(AnimType.Flipv);
            dialog.show();
        } else if (!TextUtils.isEmpty(link)) {
            if (linkClickListener != null) {
                linkClickListener.onLinkClick(link);
            }
        } else if (linkForwardListener != null && settings != null) {
            linkForwardListener.onLinkForward("{\"type\":\"card\",\"id\":\"" + settings.getId() + "\",\"tagId\":\"" + cardTagId + "\"}");
        }
    }
}
