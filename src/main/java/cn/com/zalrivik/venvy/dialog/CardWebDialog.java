/*
 * Shows a card over a dark translucent backdrop: a cover picture on the left, and on the right a
 * title, a row of three pictures, scrolling text and an action button. setContent fills these from
 * a title, a text and a picture list. setUrl turns the button into a link that loads the page in a
 * WebView layered over the whole card. CardWebChromeClient drives the progress bar, and the close
 * button dismisses through DialogCloseClickListener.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.iva.widget.CornerImageView;
import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

import java.util.List;

public final class CardWebDialog extends BaseDialog {
   private LinearLayout contentLayout;

   private CornerImageView coverImage;

   private TextView titleView;

   private CornerImageView cardImageOne;

   private CornerImageView cardImageTwo;

   private CornerImageView cardImageThree;

   private TextView descView;

   private TextView actionButton;

   private WebView webView;

   /**
    * Read by the action button's click handler when it is clicked, not when setUrl runs.
    */
   private String url;

   private LinearLayout webContainer;

   /**
    * Package-visible so CardWebChromeClient can show, hide and advance it while a page loads.
    */
   ProgressBar progressBar;

   public CardWebDialog(Context context, int theme) {
      super(context, theme);
      // Replaces the grey phone background from BaseDialog with black whose alpha is 0xcd, that is
      // 205 of 255.
      container.setBackgroundColor(Color.parseColor("#cd000000"));
      contentLayout = new LinearLayout(context);
      contentLayout.setBaselineAligned(false);
      // The cover and detail panes sit side by side.
      contentLayout.setOrientation(LinearLayout.HORIZONTAL);
      contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      container.addView(contentLayout);

      RelativeLayout coverImageContainer = new RelativeLayout(context);
      // Clickable so taps on the cover area stop here instead of reaching the base container,
      // whose click listener dismisses the dialog.
      coverImageContainer.setClickable(true);
      // Width 0 with weight 2, against the right pane's weight 3, splits the row 2:3. For example,
      // 1000px gives 400px here and 600px on the right. The -1 height is MATCH_PARENT.
      coverImageContainer.setLayoutParams(new LinearLayout.LayoutParams(0x0, -1, 2.0f));
      contentLayout.addView(coverImageContainer);
      coverImage = new CornerImageView(context);
      coverImage.enableCorners();
      coverImage.enableBorder();
      coverImage.setBorderColor(Color.parseColor("#B3B3B3"));
      coverImage.setRounded(true);
      coverImage.applyStyle();
      coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
      coverImage.setBackgroundResource(ResourceUtils.getDrawableId(context, "venvy_iva_sdk_card_not_press"));
      RelativeLayout.LayoutParams coverImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      // The cover's 29dp bottom margin matches the action button's bottom margin, so the two end
      // level.
      coverImageLayoutParams.leftMargin = DimenUtil.dp2px(context, 22.5f);
      coverImageLayoutParams.rightMargin = DimenUtil.dp2px(context, 14);
      coverImageLayoutParams.topMargin = DimenUtil.dp2px(context, 17.5f);
      coverImageLayoutParams.bottomMargin = DimenUtil.dp2px(context, 29);
      coverImage.setLayoutParams(coverImageLayoutParams);
      coverImageContainer.addView(coverImage);
      RelativeLayout rightContainer = new RelativeLayout(context);
      // Clickable for the same reason as the cover pane: taps on the details must not close the
      // dialog.
      rightContainer.setClickable(true);
      rightContainer.setLayoutParams(new LinearLayout.LayoutParams(0x0, -1, 3.0f));
      contentLayout.addView(rightContainer);
      TextView close = new TextView(context);
      close.setClickable(true);
      // Ids 201, 300, 301 and 305 let siblings in rightContainer anchor to one another through the
      // RelativeLayout rules below, so each must stay unique there.
      close.setId(201);
      close.setBackgroundResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_dg_close_bg"));
      close.setTextColor(Color.WHITE);
      close.setText("关闭");
      RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      closeLayoutParams.rightMargin = DimenUtil.dp2px(context, 5.0f);
      closeLayoutParams.topMargin = DimenUtil.dp2px(context, 5.0f);
      // These pin the close button to the top-right corner.
      closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      close.setLayoutParams(closeLayoutParams);
      rightContainer.addView(close);
      // Dismisses directly, whatever the cancelable flag says.
      close.setOnClickListener(new DialogCloseClickListener(this));

      titleView = new TextView(context);
      titleView.setId(300);
      titleView.setTextColor(Color.WHITE);
      titleView.setTextSize(20.0f);
      // Draws a dark shadow with radius 2, offset by 1 in x and y, behind the white text.
      titleView.setShadowLayer(2, 1, 1, Color.parseColor("#111111"));
      // One line only, so a long title is cut off instead of pushing the picture row down.
      titleView.setSingleLine();
      titleView.setGravity(Gravity.CENTER);
      titleView.setPadding(DimenUtil.dp2px(context, 5.0f), 0, DimenUtil.dp2px(context, 5.0f), 0);
      titleView.getPaint().setFakeBoldText(true);
      RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      titleLayoutParams.topMargin = DimenUtil.dp2px(context, 17.5f);
      titleLayoutParams.rightMargin = DimenUtil.dp2px(context, 18.5f);
      titleLayoutParams.bottomMargin = DimenUtil.dp2px(context, 10);
      titleView.setLayoutParams(titleLayoutParams);
      rightContainer.addView(titleView);

      actionButton = new TextView(context);
      actionButton.setClickable(true);
      // The fill and the 1px stroke both take the theme color, which must be a string
      // Color.parseColor accepts, or it throws IllegalArgumentException.
      int borderColor = Color.parseColor(ThemeColor.getColor());
      int backgroundColor = Color.parseColor(ThemeColor.getColor());
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(backgroundColor);
      gradientDrawable.setCornerRadius(5);
      gradientDrawable.setStroke(1, borderColor);
      actionButton.setBackgroundDrawable(gradientDrawable);
      actionButton.setId(305);
      actionButton.setTextColor(Color.WHITE);
      actionButton.setTextSize(15);
      RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      actionLayoutParams.bottomMargin = DimenUtil.dp2px(context, 29);
      // Pinned to the bottom-left of the right pane. It has no text or click listener until setUrl
      // runs.
      actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      actionButton.setLayoutParams(actionLayoutParams);
      rightContainer.addView(actionButton);

      LinearLayout cardImageContainer = new LinearLayout(context);
      cardImageContainer.setId(301);
      cardImageContainer.setOrientation(LinearLayout.HORIZONTAL);
      // height was already set by the BaseDialog constructor, because super runs first. The row
      // takes 40% of it, truncated by the int cast; for example, 0.4 * 719 = 287.6 gives 287px.
      int cardImageHeight = (int) (height * 0.4);
      RelativeLayout.LayoutParams cardImageContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardImageHeight);
      // Sits under the title (300) and ends left of the close button (201).
      cardImageContainerLayoutParams.addRule(RelativeLayout.BELOW, 300);
      cardImageContainerLayoutParams.addRule(RelativeLayout.LEFT_OF, 201);
      cardImageContainer.setLayoutParams(cardImageContainerLayoutParams);
      rightContainer.addView(cardImageContainer);
      cardImageOne = new CornerImageView(context);
      cardImageOne.enableCorners();
      cardImageOne.enableBorder();
      cardImageOne.setBorderColor(Color.parseColor("#B3B3B3"));
      cardImageOne.setRounded(true);
      cardImageOne.applyStyle();
      cardImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // A default picture stays in place until setContent loads a real one into this slot.
      cardImageOne.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_card_default_bg"));
      // Each picture has width 0 and weight 1, so the three share the row equally. The 8dp margins
      // on the inner sides leave a 16dp gap between neighbours.
      LinearLayout.LayoutParams cardImageOneLayoutParams = new LinearLayout.LayoutParams(0x0, -1, 1);
      cardImageOneLayoutParams.rightMargin = DimenUtil.dp2px(context, 8);
      cardImageOne.setLayoutParams(cardImageOneLayoutParams);

      cardImageTwo = new CornerImageView(context);
      cardImageTwo.enableCorners();
      cardImageTwo.enableBorder();
      cardImageTwo.setBorderColor(Color.parseColor("#B3B3B3"));
      cardImageTwo.setRounded(false);
      cardImageTwo.applyStyle();
      cardImageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
      cardImageTwo.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_card_default_bg"));
      LinearLayout.LayoutParams cardImageTwoLayoutParams = new LinearLayout.LayoutParams(0x0, -1, 1);
      cardImageTwoLayoutParams.rightMargin = DimenUtil.dp2px(context, 8);
      cardImageTwoLayoutParams.leftMargin = DimenUtil.dp2px(context, 8);
      cardImageTwo.setLayoutParams(cardImageTwoLayoutParams);

      cardImageThree = new CornerImageView(context);
      cardImageThree.enableCorners();
      cardImageThree.enableBorder();
      cardImageThree.setBorderColor(Color.parseColor("#B3B3B3"));
      cardImageThree.setRounded(true);
      cardImageThree.applyStyle();
      cardImageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
      cardImageThree.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_card_default_bg"));
      LinearLayout.LayoutParams cardImageThreeLayoutParams = new LinearLayout.LayoutParams(0x0, -1, 1);
      cardImageThreeLayoutParams.leftMargin = DimenUtil.dp2px(context, 8);
      cardImageThree.setLayoutParams(cardImageThreeLayoutParams);

      // The order of adding sets the left-to-right order, which setContent relies on when it maps
      // picture indexes 1 to 3.
      cardImageContainer.addView(cardImageOne);
      cardImageContainer.addView(cardImageTwo);
      cardImageContainer.addView(cardImageThree);

      descView = new TextView(context);
      descView.setTextSize(13);
      descView.setPadding(0x0, DimenUtil.dp2px(context, 10), DimenUtil.dp2px(context, 19.5f), DimenUtil.dp2px(context, 10));
      descView.setTextColor(Color.WHITE);
      descView.setShadowLayer(2, 1, 1, Color.parseColor("#111111"));
      // Lets text longer than the view scroll inside it instead of being clipped.
      descView.setMovementMethod(ScrollingMovementMethod.getInstance());
      RelativeLayout.LayoutParams descViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      // Fills the space between the picture row (301) and the action button (305).
      descViewLayoutParams.addRule(RelativeLayout.ABOVE, 305);
      descViewLayoutParams.addRule(RelativeLayout.BELOW, 301);
      descView.setLayoutParams(descViewLayoutParams);
      rightContainer.addView(descView);

      webContainer = new LinearLayout(context);
      webContainer.setClickable(true);
      webContainer.setOrientation(LinearLayout.VERTICAL);
      // Hidden until the action button is pressed. It is added after contentLayout, so it draws on
      // top of the card, and being clickable and full-size it takes the taps that would otherwise
      // dismiss the dialog.
      webContainer.setVisibility(View.GONE);
      webContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      container.addView(webContainer);
      // The horizontal style gives a determinate bar that setProgress can fill. Its 3dp height is
      // set just below.
      progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
      progressBar.setProgressDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "venvy_iva_sdk_webview_load_bg")));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 3));
      progressBar.setLayoutParams(params);
      webContainer.addView(progressBar);
      webView = new WebView(context);
      webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      webContainer.addView(webView);
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setSupportZoom(true);
      webView.requestFocus();
      // Setting the clients before any load lets the first page's progress reach progressBar.
      webView.setWebViewClient(new CardWebViewClient(this));
      webView.setWebChromeClient(new CardWebChromeClient(this));
   }

   /** The card's details: its title, its text, its first picture as the cover and the next three as its cards. */
   @Override
   public final void setContent(String title, String text, List<String> pictures) {
      titleView.setText(title);
      descView.setText(text);
      CornerImageView[] images = {coverImage, cardImageOne, cardImageTwo, cardImageThree};
      // Pictures pair with views by index: 0 goes to the cover and 1 to 3 to the row. Extra
      // pictures are ignored, and missing ones leave the default drawable; with two URLs, only the
      // cover and the first card change. A null list throws NullPointerException. Glide loads each
      // image asynchronously and sets it when it is ready.
      for (int i = 0; i < images.length && i < pictures.size(); i++) {
         Glide.with(context).load(pictures.get(i)).into(images[i]);
      }
   }

   @Override
   public final void setUrl(String url) {
      // The action button opens the page in the web container over the card's details.
      super.setUrl(url);
      // The URL is only stored here, so nothing is fetched until the button is pressed. Calling
      // setUrl again replaces both the URL and the listener.
      this.url = url;
      actionButton.setText("查看详情");
      actionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Reads the field at click time, so the most recent URL given to setUrl is the one
            // loaded.
            webView.loadUrl(CardWebDialog.this.url);
            webContainer.setVisibility(View.VISIBLE);
         }
      });
   }
}
