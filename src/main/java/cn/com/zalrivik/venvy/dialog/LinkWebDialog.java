/*
 * Shows a web page full-screen under a 45dp dark top bar that holds a back button. The views stack
 * through RelativeLayout ids: the bar is id 10, the 3dp progress bar sits below it as id 1, and
 * the WebView fills the rest below that. setUrl loads the page at once, LinkWebChromeClient drives
 * the progress bar, and the back button dismisses the dialog.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;

public final class LinkWebDialog extends BaseDialog {
   private WebView webView;

   /**
    * Package-visible so LinkWebChromeClient can show, hide and advance it.
    */
   ProgressBar progressBar;

   public LinkWebDialog(Context context, int theme) {
      super(context, theme);
      RelativeLayout topContainer = new RelativeLayout(context);
      topContainer.setBackgroundColor(Color.parseColor("#2b2b2b"));

      // Ids 10 and 1 serve only as anchors for the BELOW rules, so they must differ for each rule
      // to find its sibling.
      topContainer.setId(10);
      RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 45));
      topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      topContainer.setLayoutParams(topLayoutParams);
      ImageButton backButton = new ImageButton(context);
      backButton.setBackgroundResource(ResourceUtils.getImageId(context, "venvy_sdk_outside_link_back"));
      backButton.setLayoutParams(new RelativeLayout.LayoutParams(DimenUtil.dp2px(context, 45), DimenUtil.dp2px(context, 45)));
      backButton.setOnClickListener(new LinkBackClickListener(this));
      topContainer.addView(backButton);
      container.addView(topContainer);
      progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
      progressBar.setId(1);
      progressBar.setProgressDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "venvy_iva_sdk_webview_load_bg")));


      RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 3));
      // Places the bar under the top bar (id 10).
      bodyLayoutParams.addRule(RelativeLayout.BELOW, 10);
      progressBar.setLayoutParams(bodyLayoutParams);
      webView = new WebView(context);

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      // Anchored below the progress bar, so the page starts under the bar and never covers it.
      layoutParams.addRule(RelativeLayout.BELOW, 1);
      webView.setLayoutParams(layoutParams);

      container.addView(progressBar);
      container.addView(webView);

      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setSupportZoom(true);

      webView.requestFocus();
      webView.setWebViewClient(new LinkWebViewClient(this));
      webView.setWebChromeClient(new LinkWebChromeClient(this));
   }

   @Override
   public void setUrl(String url) {
      webView.loadUrl(url);
   }
}
