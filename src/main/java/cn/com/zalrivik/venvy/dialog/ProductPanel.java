/*
 * Builds a two-pane product dialog on top of BaseDialog. The left half holds a picture gallery
 * with a page indicator. The right half holds a close button, a shop tag, the product name, a
 * scrollable description and a bottom title. A hidden web container with a progress bar and a
 * WebView sits in the same container. setContent fills the text and the gallery, and setUrl turns
 * the bottom title into the control that reveals the web container and loads the page.
 * ProductChromeClient reads progressBar directly from this panel to show load progress.
 */
package cn.com.zalrivik.venvy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.DimenUtil;
import cn.com.zalrivik.venvy.util.ResourceUtils;
import cn.com.zalrivik.venvy.util.VersionUtil;
import cn.com.zalrivik.venvy.view.CirclePageIndicator;
import cn.com.zalrivik.venvy.view.GalleryView;

import java.util.List;

public final class ProductPanel extends BaseDialog {

    /**
     * Field initializers run after super(...) returns, so context here is the inherited value as
     * the base constructor set it; this row splits the dialog into the two panes.
     */
    private LinearLayout contentRow = new LinearLayout(context);
    private RelativeLayout rightPane;
    private GalleryView gallery;
    private CirclePageIndicator pageIndicator;
    private TextView bottomTitle;
    private ImageView shopTagIcon;
    private TextView productName;
    private TextView description;

    /**
     * Package-visible so ProductChromeClient can show, hide and advance it.
     */
    ProgressBar progressBar;
    private WebView webView;
    private LinearLayout webContainer;

    public ProductPanel(Context parentContext, int style) {
        super(parentContext, style);
        contentRow.setBaselineAligned(false);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.addView(contentRow);//添加到父容器

        /**
         * 添加左边画廊
         */
        RelativeLayout galleryContainer = new RelativeLayout(context);
        // Clickable, so touches on the gallery pane are consumed here rather than passed to views
        // beneath it; the right pane does the same.
        galleryContainer.setClickable(true);
        // Width 0 with weight 1, as on the right pane, so the two panes split the row's width
        // equally.
        galleryContainer.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        contentRow.addView(galleryContainer);
        /**
         * 添加右侧内容
         */
        rightPane = new RelativeLayout(context);
        rightPane.setBackgroundColor(Color.BLUE);
        rightPane.setClickable(true);
        rightPane.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        contentRow.addView(rightPane);

        //左侧容器
        gallery = new GalleryView(context);
        gallery.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        galleryContainer.addView(gallery);

        pageIndicator = new CirclePageIndicator(context);
        pageIndicator.fo();
        pageIndicator.setPadding(DimenUtil.dpToPx(context, 10), DimenUtil.dpToPx(context, 10), DimenUtil.dpToPx(context, 10), DimenUtil.dpToPx(context, 10));
        // WRAP_CONTENT width with MATCH_PARENT height and left alignment, so the indicator runs
        // down the gallery's left edge, 15 dp in from it.
        RelativeLayout.LayoutParams pageIndicatorRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pageIndicatorRLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pageIndicatorRLP.leftMargin = DimenUtil.dpToPx(context, 15);
        pageIndicatorRLP.rightMargin = DimenUtil.dpToPx(context, 15);
        pageIndicator.setLayoutParams(pageIndicatorRLP);
        galleryContainer.addView(pageIndicator);

        /**添加右侧底部阴影*/
        View placeholder = new View(context);
        placeholder.setBackgroundResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_shadow_link_bg"));
        RelativeLayout.LayoutParams placeholderRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 73));
        placeholderRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        placeholderRLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Refers to bottomTitle's id 200. RelativeLayout resolves rules at layout time, so this
        // view can be added before the title gets that id. The 73 dp shadow spans from the title's
        // left edge to the pane's right edge at the bottom.
        placeholderRLP.addRule(RelativeLayout.ALIGN_LEFT, 200);
        placeholder.setLayoutParams(placeholderRLP);
        rightPane.addView(placeholder);

        bottomTitle = new TextView(context);
        // The fixed id 200 is what the shadow's ALIGN_LEFT rule and dgnameLayout's ABOVE rule
        // point at.
        bottomTitle.setId(200);
        bottomTitle.setSingleLine();
        bottomTitle.setGravity(Gravity.CENTER);
        bottomTitle.setTextColor(Color.WHITE);
        bottomTitle.setTextSize(15);
        bottomTitle.setShadowLayer(2, 1, 1, Color.parseColor("#111111"));
        RelativeLayout.LayoutParams bottomTitleRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 43));
        bottomTitleRLP.leftMargin = DimenUtil.dpToPx(context, 50);
        bottomTitleRLP.rightMargin = DimenUtil.dpToPx(context, 50);
        bottomTitleRLP.bottomMargin = DimenUtil.dpToPx(context, 30);
        bottomTitleRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomTitle.setLayoutParams(bottomTitleRLP);
        rightPane.addView(bottomTitle);

        //右侧关闭按钮
        ImageButton close = new ImageButton(context);
        // Id 201 anchors dgnameLayout's BELOW rule.
        close.setId(201);
        // View.setBackground exists from API 16; older versions clear the default button
        // background through resource id 0 instead.
        if (VersionUtil.isSdkAtLeast(16)) {
            close.setBackground(null);
        } else {
            close.setBackgroundResource(0);
        }
        close.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_dg_close_bg"));
        RelativeLayout.LayoutParams closeRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeRLP.rightMargin = DimenUtil.dpToPx(context, 8);
        closeRLP.topMargin = DimenUtil.dpToPx(context, 8);
        closeRLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeRLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(closeRLP);
        rightPane.addView(close);
        close.setOnClickListener(new ProductCloseListener(this));

        /**右侧商品介绍*/
        LinearLayout dgnameLayout = new LinearLayout(context);
        dgnameLayout.setOrientation(LinearLayout.VERTICAL);
        // Fills the space between the close button (201) and the bottom title (200); the -20 dp
        // top margin pulls it 20 dp up into the close button's row, and the 20 dp bottom margin
        // keeps it off the title.
        RelativeLayout.LayoutParams dgnameLayoutRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dgnameLayoutRLP.bottomMargin = DimenUtil.dpToPx(context, 20);
        dgnameLayoutRLP.topMargin = DimenUtil.dpToPx(context, -20);
        dgnameLayoutRLP.addRule(RelativeLayout.BELOW, 201);
        dgnameLayoutRLP.addRule(RelativeLayout.ABOVE, 200);
        dgnameLayout.setLayoutParams(dgnameLayoutRLP);
        rightPane.addView(dgnameLayout);

        shopTagIcon = new ImageView(context);
        shopTagIcon.setImageResource(ResourceUtils.getImageId(context, "venvy_iva_sdk_dg_shop_tag"));
        LinearLayout.LayoutParams shopTagIconLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        shopTagIconLLP.leftMargin = DimenUtil.dpToPx(context, 20);
        shopTagIcon.setLayoutParams(shopTagIconLLP);
        dgnameLayout.addView(shopTagIcon);

        productName = new TextView(context);
        productName.setTextColor(Color.WHITE);
        productName.setTextSize(24);
        productName.setShadowLayer(2, 1, 1, Color.parseColor("#111111"));
        // The name is capped at two lines; the bold comes from the paint's fake-bold flag, not
        // from a bold typeface.
        productName.setMaxLines(2);
        productName.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams productNameLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        productNameLLP.topMargin = DimenUtil.dpToPx(context, 15);
        productNameLLP.bottomMargin = DimenUtil.dpToPx(context, 20);
        productNameLLP.leftMargin = DimenUtil.dpToPx(context, 20);
        productNameLLP.rightMargin = DimenUtil.dpToPx(context, 20);
        productName.setLayoutParams(productNameLLP);
        dgnameLayout.addView(productName);

        description = new TextView(context);
        description.setTextColor(Color.WHITE);
        description.setTextSize(13);
        description.setShadowLayer(2, 1, 1, Color.parseColor("#111111"));
        // setLineSpacing takes (extra, multiplier): each line gets 1.2 px extra on top of 1.2
        // times the normal spacing.
        description.setLineSpacing(1.2f, 1.2f);
        // A scrolling movement method lets the description scroll inside its own box when the text
        // is taller than the space left under the name.
        description.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout.LayoutParams descriptionLLP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        descriptionLLP.bottomMargin = DimenUtil.dpToPx(context, 20);
        descriptionLLP.leftMargin = DimenUtil.dpToPx(context, 20);
        descriptionLLP.rightMargin = DimenUtil.dpToPx(context, 20);
        description.setLayoutParams(descriptionLLP);
        dgnameLayout.addView(description);

        /**
         * 处理webView
         */
        webContainer = new LinearLayout(context);
        webContainer.setClickable(true);
        webContainer.setOrientation(LinearLayout.VERTICAL);
        // Starts GONE; only the click listener set by setUrl makes it visible, and nothing in this
        // class hides it again.
        webContainer.setVisibility(View.GONE);
        webContainer.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.addView(webContainer);

        // Horizontal style gives a determinate bar, 3 dp high, that ProductChromeClient fills from
        // 0 to 100 above the WebView.
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);//进度条
        // Context.getDrawable exists from API 21; earlier versions load the same named drawable
        // through Resources.
        if (VersionUtil.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            progressBar.setProgressDrawable(context.getDrawable(ResourceUtils.getDrawableId(context, "venvy_iva_sdk_webview_load_bg")));
        } else {
            progressBar.setProgressDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "venvy_iva_sdk_webview_load_bg")));
        }
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 3));
        progressBar.setLayoutParams(progressBarParams);
        webContainer.addView(progressBar);

        webView = new WebView(context);
        LinearLayout.LayoutParams webViewLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLLP);
        // MATCH_PARENT height inside the vertical container lets the WebView take the space under
        // the 3 dp bar.
        webContainer.addView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        webView.requestFocus();
        // ProductWebClient hands page starts to the default handling; ProductChromeClient drives
        // progressBar.
        webView.setWebViewClient(new ProductWebClient(this));
        webView.setWebChromeClient(new ProductChromeClient(this));
    }

    /** Shows a product: its pictures in the gallery (a dot each), its name and its description. */
    @Override
    public final void setContent(String name, String text, List<String> pictures) {
        // pictures must be non-null because its size is read for the indicator; an empty list sets
        // a count of zero.
        productName.setText(name);
        description.setText(text);
        gallery.setPictures(pictures);
        pageIndicator.setCount(pictures.size());
    }

    /** The product's page: the bottom title opens it in the web container over the product. */
    @Override
    public final void setUrl(final String url) {
        // Each call replaces the title's text and click listener, so only the last URL set is
        // loaded; the listener captures the final url.
        bottomTitle.setText("立即购买");
        bottomTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is shown before the load starts; repeat taps reload the same URL.
                webContainer.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        });
    }
}
